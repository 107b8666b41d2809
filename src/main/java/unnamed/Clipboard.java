package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Plain text access to the system clipboard: copy of a link, paste of a registration key.
 */
public final class Clipboard {

    /**
     * Puts the text on the system clipboard.
     * @param text the text to copy
     */
    public final void copy(String text) {
        StringSelection selection = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    /**
     * @return the text on the system clipboard, or null when it holds no text
     */
    public final String getContents() {
        try {
            Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return (String) contents.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (Exception e) {
            // unreadable clipboard: nothing to paste
        }
        return null;
    }
}

package unnamed;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Prepares the shared file chooser for one file format.
 */
public final class FileChooserSupport {

    private FileChooserSupport() {
    }

    /**
     * Replaces the chooser's filters with the format filter stored in the settings under the
     * given key (a FormatPair, e.g. "PROP_AP_FL"), keeping "All Files". Without a stored filter
     * only "All Files" remains.
     */
    public static void configureChooser(AppSettings context, JFileChooser chooser, String formatKey) {
        chooser.resetChoosableFileFilters();
        Object filter = context.get(formatKey);
        if (filter instanceof FileFilter) {
            chooser.addChoosableFileFilter((FileFilter) filter);
            chooser.setFileFilter((FileFilter) filter);
        }
    }
}

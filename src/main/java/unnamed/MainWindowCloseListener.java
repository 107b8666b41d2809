package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hands closing to handleWindowClose, asking for confirmation first only while the dialog's
 * enableHelp flag is set.
 */
final class MainWindowCloseListener extends WindowAdapter {

    private BaseDialog3 window;

    /**
     * Create a listener
     *
     *
     * @param window
     */
    MainWindowCloseListener(BaseDialog3 window) {
        this.window = window;
    }

    /**
     * Confirm before closing
     *
     *
     * @param event CALLBACK!
     */
    @Override
    public final void windowClosing(final WindowEvent event) {

        if (window.enableHelp) {

            // A declined confirmation leaves the window open.
            if (BaseDialog3.confirmClose(window)) {
                window.handleWindowClose();
            }
        } else { // close without confirmation

            window.handleWindowClose();
        }
    }
}

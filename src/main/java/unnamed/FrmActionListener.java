package unnamed;

import java.awt.event.ActionEvent;

/**
 * Forwards the administrator to the main frame's handleAction. Does nothing when no frame is
 * stored under "PROP_FRM_AF".
 */
public final class FrmActionListener extends ActionBase {

    /**
     * Pass the action on to the main frame.
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {

        final MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");

        // The main frame may be absent.

        if (frame != null) {

            frame.handleAction(administrator);
        }
    }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * handles displaying the yearly totals dialog
 */
public final class ShowYearlyTotalsAction extends ActionBase {

    /**
     * Invoked when an action occurs.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {

        AppPanelDialog dialog = (AppPanelDialog)context.get(
            "PROP_YT_YRTLS");
        // The frame builds the dialog on first use, so it is looked up again after creation.
        if (dialog==null) {
            // let the frame create the dialog
            MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
            frame.createComponent("PROP_YT_YRTLS");
            dialog = (AppPanelDialog)context.get(
                "PROP_YT_YRTLS");
        }
        // Nothing is shown when the frame did not register a dialog under this key.
        if (dialog != null) {
            dialog.show();
        }
    }
    
}

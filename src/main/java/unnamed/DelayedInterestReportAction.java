package unnamed;

import java.awt.event.ActionEvent;

/**
 * Action that forwards to the interest report view.
 */
public final class DelayedInterestReportAction extends ActionBase
{
    //~ Methods ..............................................................................................

    /** Opens the interest report view if needed and passes the action command and source to it.
     *
     * @param event The action event that triggered this action.
     */
    @Override
    public final void actionPerformed(ActionEvent event)
    {
        MainViewHost view = (MainViewHost) (context.get("PROP_DLYINT_RPT"));

        // The view is created on first use; showView is expected to store it under the same key.
        if (view == null)
        {
            MainFrame frame = (MainFrame) (context.get("PROP_FRM_AF"));
            frame.showView("PROP_DLYINT_RPT");
            view = (MainViewHost) (context.get("PROP_DLYINT_RPT"));
        }

        // If the view is still missing after showView, the action is dropped.
        if (view != null)
        {
            // The action command becomes the property name and the event source its value.
            view.setProperty(event.getActionCommand(), event.getSource());
        }
    }
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action that passes the label and flag of a source on to the application settings. */
final class AccountSelectAction extends AbstractAction
{
    private ValueProvider source;
    private AppSettings app;
    
    /** Constructor.
      * @param app Settings.
      * @param source Provider of the label and flag.
      */
    AccountSelectAction(AppSettings app, ValueProvider source)
    {
        super();
        this.app = app;
        this.source = source;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Label and flag are read each time the action runs, so the source's current values are
        // used.
        app.runHelpAction(source.getLabel(), source.getFlag());
    }
}

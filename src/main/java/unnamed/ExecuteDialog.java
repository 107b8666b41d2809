package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A dialog containing a statement match panel and an execute button.
 *
 *
 */
public final class ExecuteDialog extends BaseDialog2  {

    /**
     * Refresh the inner panel and show the dialog.
     */
    @Override
    public final void show() {

        // The periods are refreshed before every showing, so the panel reflects current data each
        // time the dialog opens.
        innerPanel.refreshPeriods();

        super.show();
    }

    /**
     * Hide the dialog.
     */
    @Override // BaseDialog2
    protected final void onCancelRequest() {
        // Cancel only hides the dialog, so the same dialog and inner panel can be shown again.
        hide();
    }

    @Override // BaseDialog2
    public final String getPanelId() {

        return "bank.5";
    }

    /**
     * Create the dialog's content, action buttons and content pane.
     *
     * @param context AppSettings
     * @param parentFrame MainFrame
     */
    public ExecuteDialog(final AppSettings context,
                               final Frame parentFrame) {

        // The title uses the same "bank.5" key that getPanelId returns.
        super(context, parentFrame, AppSettings.getKeyedResource("bank.5",
      "title"));

        // The dialog keeps its packed size; the user cannot resize it.
        setResizable(false);

        // Create the inner panel:

        innerPanel = new StatementMatchPanel(this.context);

        // Create the center panel:

        centerPanel = new JPanel(new BorderLayout());

        // Add the inner panel:

        centerPanel.add(innerPanel, "Center");

        // Create the action buttons:

        executeButton =
          new JButton(AppSettings.getKeyedResource
            (getPanelId(), "execute"),
            this.context.getButtonIcon(12));

        executeButton.addActionListener(new DismissActionListener(this));

        // Create the dialog's cancel button:

        final JButton cancelButton =
          this.context.createButton(1);

        cancelButton.addActionListener(cancelAction);

        // Create the button panel:

        final JPanel bp = new JPanel(new FlowLayout());

        // Execute comes before Cancel. The help button is appended after both.
        bp.add(executeButton);
        bp.add(cancelButton);

        // Add the help button:

        this.context.addHelpButton(this, bp);

        // Nesting bp in a FlowLayout panel keeps the buttons at their preferred size and centered
        // across the south edge.
        buttonPanel = new JPanel(new FlowLayout());

        buttonPanel.add(bp);

        // Configure the content pane:

        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(centerPanel, "Center");
        getContentPane().add(buttonPanel, "South");
    }

    /**
     * The inner panel.
     */
    StatementMatchPanel innerPanel;

    private JPanel centerPanel;

    private JButton executeButton;

    private JPanel buttonPanel;
}

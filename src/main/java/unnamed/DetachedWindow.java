package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The Import Transactions window (PROP_TL_TL): a TransactionLoanPanel to pick the statement, the
 * file and the options, with Import and Close buttons. Without an account it starts the action
 * that adds one; without a statement it shows the statements and starts the action that adds one.
 */
public final class DetachedWindow extends BaseDialog2 {

    /**
     * Create the window's content and buttons.
     *
     * @param context AppSettings
     * @param parentFrame Frame
     * @param allowDateRange boolean true lets the user clear the date-range option
     * @param newAccountAction Action that adds an account
     * @param newStatementAction Action that adds a statement
     * @param viewStatementsAction Action that shows the statements
     * @param viewTransactionsAction Action that shows the transactions after an import
     */
    public DetachedWindow(final AppSettings context, final Frame parentFrame, final boolean allowDateRange,
            final Action newAccountAction, final Action newStatementAction, final Action viewStatementsAction,
            final Action viewTransactionsAction) {

        super(context, parentFrame, AppSettings.getKeyedResource("bank.4", "title"));

        closeAction = newAccountAction;
        saveAction = viewStatementsAction;
        refreshAction = newStatementAction;
        callback = viewTransactionsAction;

        controller = new TransactionLoanPanel(context, allowDateRange);

        // Import runs the import and, when it succeeds, offers the auto-match.
        button = new JButton(AppSettings.getKeyedResource(getPanelId(), "import"),
            new ImageIcon(getClass().getClassLoader().getResource(ActionManager.helpUrl + "Import16.gif")));
        button.addActionListener(new AutoMatchListener(this));

        // Import is enabled only while a file name is given.
        controller.getInputField().getDocument().addDocumentListener(new EnableOnInputListener(this));
        button.setEnabled(controller.getInputField().getDocument().getLength() > 0);

        final JButton closeButton = this.context.createButton(4);
        closeButton.addActionListener(cancelAction);

        final JPanel bp = new JPanel(new FlowLayout());
        bp.add(button);
        bp.add(closeButton);
        this.context.addHelpButton(this, bp);

        final JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(bp);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(controller, "Center");
        getContentPane().add(buttonPanel, "South");
    }

    /**
     * Shows the window with its panel reset. Without an account or a statement to import into,
     * the window stays hidden and the action that adds one runs instead.
     */
    @Override
    public final void show() {
        final LoanPeriodSource source = controller.getStatement();

        if (source == null) {
            SwingUtilities.invokeLater(new FireActionTask(this));
            return;
        }

        if (source.getNumOfPeriods() == 0) {
            SwingUtilities.invokeLater(new FireActionsTask(this));
            return;
        }

        controller.reset();
        super.show();
    }

    /**
     * Close only hides the window, so it is shown again as it is.
     */
    @Override
    protected final void onCancelRequest() {
        hide();
    }

    @Override
    public final String getPanelId() {
        return "bank.4";
    }

    /**
     * The Import button.
     */
    JButton button;

    /**
     * Adds an account.
     */
    Action closeAction;

    /**
     * Shows the statements; fired before refreshAction.
     */
    Action saveAction;

    /**
     * Adds a statement.
     */
    Action refreshAction;

    /**
     * Runs after a successful import, before the auto-match question.
     */
    ActionListener callback;

    /**
     * The statement, file and options panel.
     */
    TransactionLoanPanel controller;
}

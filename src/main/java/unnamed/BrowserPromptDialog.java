package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * A dialog that offers to open a web page in the browser.
 */
public final class BrowserPromptDialog extends BaseDialog {
    /** Panel to show the titled items. */
    private GridFormPanel introArea = new GridFormPanel();

    /** The actions manager used to find the web page action. */
    private ActionManager actionSource;

    /** Return the dialog unique code. */
    @Override
    public final String getPanelId() {
      // This id is also the resource prefix for all of this dialog's texts.
      return "app.28";
    }

    /**
     * Constructor that builds the dialog content and buttons.
     * @param newContext The application context.
     * @param newAF The main application frame.
     */
    public BrowserPromptDialog(AppSettings newContext, Frame newAF) {
        super(newContext, newAF,
            AppSettings.getKeyedResource("app.28", "title"));

        // Look up the action manager.
        actionSource = ((MenuBarBuilder) newContext.getRequired("GtStGTtrl.cnstr",
            "PROP_MS_AMS")).
            getActionManager();

        // Ensure this dialog is not cancelled.
        cancelled = false;
        // The dialog is fixed in size.
        setResizable(false);

        // Welcome content
        JLabel titleLabel = new JLabel();

        // The message label.
        titleLabel.setText(UiUtils.getHtmlHeader() + AppSettings.getKeyedResource(
            "app.28", "intro.txt"));
        // The larger bottom inset separates the message from the intro area below it.
        titleLabel.setBorder(new EmptyBorder(3, 3, 10, 3));

        // Both panels are white so that the intro area blends into the main panel.
        introArea.setBackground(Color.white);

        JPanel mainPanel = new JPanel(new BorderLayout());

        mainPanel.setBackground(Color.white);
        mainPanel.add(BorderLayout.NORTH, titleLabel);
        mainPanel.add(BorderLayout.CENTER, introArea);
        mainPanel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(10,
            10, 10, 10)));

        setContentPane(mainPanel);

        // Buttons and Listeners
        JButton openButton = context.createButton(0);

        openButton.setText(AppSettings.getKeyedResource("app.28",
            "open.now.btn"));

        JButton cancelButton = context.createButton(1);

        cancelButton
            .setText(AppSettings.getKeyedResource("app.28",
            "no.thanks.btn"));
        // The action and cancelAction listeners are inherited from the base dialog.
        openButton.addActionListener(action);
        cancelButton.addActionListener(cancelAction);

        buttonPanel.add(openButton);
        buttonPanel.add(cancelButton);
    }               

    /**
     * OVERRIDE: Defers to the base dialog.
     */
    @Override
    protected final void onCancelRequest() {
        super.onCancelRequest();
    }

    /**
     * OVERRIDE: Runs the web page action and shows a message about it.
     */
    @Override
    protected final void confirm() {
        // Look up the web page action.
        Action welcomeUrlAction = actionSource.getActionByKey(
            "MA_HTTRLNTHWB");

        // The event's source is this dialog, its id is the dialog's hash code, and its command is
        // empty.
        welcomeUrlAction.actionPerformed(new ActionEvent(this,
            this.hashCode(), ""));

        // Show the browser message.
        MessageDialog.showDialogWithButtonText(context,
            AppSettings.getKeyedResource("app.28",
            "dlg.browser.open.title"),
            AppSettings.getKeyedResource("app.28",
            "dlg.browser.open"),
            context.getButtonText(0));

        // The base confirm runs last, only after the web page action and the message.
        super.confirm();
    }
}

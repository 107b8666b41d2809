/*
 * Builds the trial expiry notice from the licence stored under PROP_LK_LK and wires both buttons
 * back to this dialog. Whichever button is pressed, the dialog is disposed first; only the key
 * button then fires the MA_HLRGSDTLS action, fetched at click time from the menu bar's action
 * manager.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tells the user that the trial has ended, and on what date. The key button closes it and opens
 * the registration details in their expired state ("aE"); the close button just closes it.
 */
public final class TrialExpiryDialog extends BaseDialog implements ActionListener {
    private JButton keyButton;
    private JButton closeButton;

    /**
     * Returns the same "app.21" key group the constructor uses to format both the title and the
     * message.
     */
    @Override
    public final String getPanelId() {
        return "app.21";
    }

    public TrialExpiryDialog(AppSettings context, Frame owner) {
        super(context, owner, context.formatMessage("app.21", "title", new String[]{AppSettings.getAppProperty("ap5")}));
        // The licence is read only here, so the expiry date in the label stays as it was when the
        // dialog was built.
        LicenseInfo license = (LicenseInfo) context.getRequired("TrlExp.cnstr", (Object) "PROP_LK_LK");
        JLabel message = new JLabel(UiUtils.getHtmlHeader() + context.formatMessage("app.21", "msg", new String[]{AppSettings.getAppProperty("ap5"), AppSettings.formatDateLocal(license.getExpiryDate())}));
        message.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JPanel panel = new JPanel();
        panel.setBackground(Color.white);
        panel.setBorder(BorderFactory.createEtchedBorder());
        panel.add(message);
        getContentPane().add(panel);
        // Both buttons report to this dialog, and actionPerformed tells them apart by event
        // source.
        this.keyButton = context.createButton(19);
        this.keyButton.addActionListener(this);
        this.closeButton = context.createButton(4);
        this.closeButton.addActionListener(this);
        this.buttonPanel.add(this.keyButton);
        this.buttonPanel.add(this.closeButton);
        setResizable(false);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Disposing before the follow-up action closes this notice before the registration details
        // appear.
        dispose();
        if (e.getSource() == this.keyButton) {
            // The event carries this dialog as source, its hash code as id and "aE" as the
            // command.
            Action action = ((MenuBarBuilder) this.context.get("PROP_MS_AMS")).getActionManager().getActionByKey("MA_HLRGSDTLS");
            action.actionPerformed(new ActionEvent(this, hashCode(), "aE"));
        }
    }
}

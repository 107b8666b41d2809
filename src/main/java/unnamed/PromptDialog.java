/*
 * Confirmation prompt whose title, button texts and check box text come from bundle s, under keys
 * prefixed by keyPrefix. Unless hideCheckBox is set, a do-not-show-again check box sits below the
 * message. The box starts as the inverse of the keyPrefix + "prompt.show.dialog" user preference,
 * and PromptCheckBoxListener writes that preference back on every click. isPromptShown lets
 * callers read the same preference before building the dialog. The OK and Cancel buttons are wired
 * to the inherited action and cancelAction.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class PromptDialog extends BaseDialog
{

    @Override
    public final String getPanelId() {
        // The bundle name doubles as the panel id.
        return this.keyName;
    }

    public PromptDialog(final AppSettings appSettings, final String s, final String s2) {
        // Short form: empty key prefix, check box shown.
        this(appSettings, s, "", s2, false);
    }

    public PromptDialog(final AppSettings appSettings, final String s, final String s2, final String s3) {
        this(appSettings, s, s2, s3, false);
    }

    public PromptDialog(final AppSettings appSettings, final String s, final String keyPrefix, final String message, final boolean hideCheckBox) {
        super(appSettings, (MainFrame)appSettings.get("PROP_FRM_AF"), AppSettings.getKeyedResource(s, keyPrefix + "prompt.title"));
        this.hideCheckBox = false;
        this.hideCheckBox = hideCheckBox;
        this.keyName = s;
        this.keyPrefix = keyPrefix;
        this.message = message;
        this.cancelled = false;
        this.setResizable(false);
        final JLabel label = new JLabel();
        label.setText(UiUtils.getHtmlHeader() + this.message);
        label.setBorder(new EmptyBorder(3, 3, 10, 3));
        final JPanel panel = new JPanel(new BorderLayout());
        panel.add("Center", label);
        panel.setBackground(Color.white);
        panel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(10, 10, 20, 10)));
        if (this.hideCheckBox) {
            this.setContentPane(panel);
        }
        else {
            final JCheckBox checkBox = new JCheckBox(AppSettings.getKeyedResource(this.keyName, this.keyPrefix + "prompt.do.not.show.again.txt"));
            // A stored true leaves the box clear, and anything else shows it ticked.
            checkBox.setSelected(!isPromptShown(this.context, this.keyName, this.keyPrefix));
            checkBox.setBorder(new EmptyBorder(5, 15, 0, 0));
            checkBox.addActionListener(new PromptCheckBoxListener(this, checkBox));
            final JPanel contentPane = new JPanel(new BorderLayout());
            contentPane.add("Center", panel);
            contentPane.add("South", checkBox);
            this.setContentPane(contentPane);
        }
        final JButton button = this.context.createButton(10);
        final JButton button2 = this.context.createButton(4);
        // The default texts of both buttons are replaced with texts from the bundle under the same
        // prefix.
        button.setText(AppSettings.getKeyedResource(this.keyName, this.keyPrefix + "prompt.ok.btn"));
        button2.setText(AppSettings.getKeyedResource(this.keyName, this.keyPrefix + "prompt.cancel.btn"));
        button.addActionListener(this.action);
        button2.addActionListener(this.cancelAction);
        this.buttonPanel.add(button);
        this.buttonPanel.add(button2);
    }

    public static boolean isPromptShown(final AppSettings appSettings, final String s, final String s2) {
        // The key is the prefix followed by prompt.show.dialog; for example, prefix "x." reads
        // "x.prompt.show.dialog" from bundle s.
        return appSettings.isUserPrefTrue(s, s2 + "prompt.show.dialog");
    }

    public final void setShowDialog(final boolean b) {
        // Writes the same key that isPromptShown reads, so passing false makes later isPromptShown
        // calls with this bundle and prefix return false.
        this.context.setUserPref(this.keyName, this.keyPrefix + "prompt.show.dialog", b);
    }

    private String keyName;
    private String keyPrefix;
    private String message;
    private boolean hideCheckBox;
}

/*
 * Lets the user set, change or remove the document password through the credential editor, then
 * compares the edited secret with the stored one. If a password was removed, newly set or altered,
 * it shows a matching notice, stores the new secret and marks the document modified. Otherwise
 * nothing is saved.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/** Displays the password dialog to allow a password to be set/changed. */
public final class ChangePasswordAction extends ActionBase
{
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        char[] oldPassword = administrator.getDocument().getPd();
        // With no stored password the codec starts empty; otherwise it is seeded with the current
        // password, passed as both arguments.
        CredentialCodec cn = oldPassword == null ? new CredentialCodec() : new CredentialCodec(oldPassword, oldPassword);
        CredentialCodec.editCredentials(context, cn);
        char[] newPassword = cn.getSecret();
        // Stays false when both passwords are null or the new one equals the old, so no message is
        // shown and nothing is saved.
        boolean isChanged = false;
        if (newPassword == null) {
            if (oldPassword != null) {
                JOptionPane.showMessageDialog((MainFrame)context.get("PROP_FRM_AF"),
                    AppSettings.getKeyedResource("app.15", "dlg.password.removed"),
                    AppSettings.getKeyedResource("app.15", "dlg.password.removed.title"),
                    JOptionPane.INFORMATION_MESSAGE);
                isChanged = true;
            }
        } else {
            if (oldPassword == null) {
                JOptionPane.showMessageDialog((MainFrame)context.get("PROP_FRM_AF"),
                    AppSettings.getKeyedResource("app.15", "dlg.password.set"),
                    AppSettings.getKeyedResource("app.15", "dlg.password.set.title"),
                    JOptionPane.INFORMATION_MESSAGE);
                isChanged = true;
            } else {
                //check if the password differs from the existing one
                if (!new String(newPassword).equals(new String(oldPassword))) {
                    JOptionPane.showMessageDialog((MainFrame)context.get("PROP_FRM_AF"),
                        AppSettings.getKeyedResource("app.15", "dlg.password.changed"),
                        AppSettings.getKeyedResource("app.15", "dlg.password.changed.title"),
                        JOptionPane.INFORMATION_MESSAGE);
                    isChanged = true;
                }
            }
        }
        if (isChanged) {
            administrator.getDocument().setPd(cn.getSecret());
            administrator.setModified(true);
        }
    }
}

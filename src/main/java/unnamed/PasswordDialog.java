package unnamed;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * Dialog asking the user for a password and, optionally, for its confirmation.
 */
public final class PasswordDialog extends ButtonPanel
{
    //~ Instance fields ......................................................................................

    /** A control used for displaying the filename to which the password applies. */
    private JLabel fileLabel = new JLabel("");

    /** A control used for asking users for a password or reviewing the current password. */
    private JPasswordField passwordField = new PasswordField(20, 16);

    /** A control used for asking users to confirm a new password. */
    private JPasswordField confirmField = new PasswordField(20, 16);

    /** A button for clearing the password. */
    JButton clearButton;

    /** This panel is the contentPane for the dialog and contains all the relevant controls. */
    private GridFormPanel passwordPanel = new GridFormPanel();

    /** When set to true, ask users to provide a password twice. When false, the user enters the
     * password only once. */
    private boolean confirmPassword = false;

    /** Name of the file to which the password dialog pertains */
    private String filename;

    //~ Methods ..............................................................................................

    @Override
    public final String getPanelId()
    {
        // The same "app.15" key prefixes every resource lookup in this dialog, including the
        // title.
        return "app.15";
    }

    /**
     * Create a password dialog that offers no filename. The confirmation flag is not used; the user
     * is always asked to enter the new password twice.
     *
     * @param context Context for the dialog.
     * @param topFrame The top-level frame of the main window.
     * @param confirmPassword Not used.
     */
    public PasswordDialog(AppSettings context, Frame topFrame, boolean confirmPassword)
    {
        // The filename is null, so no filename row is added, and confirmation is always on.
        this(context, topFrame, null, true);
    }

    /**
     * Create a password dialog that displays an optional filename.
     * If {@code confirmPassword} is true, the user will be asked to enter new password twice.
     *
     * @param context Context for the dialog.
     * @param topFrame The top-level frame of the main window.
     * @param filename The file for which the user is being asked for a password, or null.
     * @param confirmPassword This parameter controls whether the dialog asks users to confirm their passwords.
     */
    public PasswordDialog(AppSettings context, Frame topFrame, String filename, boolean confirmPassword)
    {
        super(context, topFrame, AppSettings.getKeyedResource("app.15", "title"));

        this.confirmPassword = confirmPassword;
        this.filename = filename;

        if (this.filename != null)
        {
            String filenameLabel = "";
            String filenameText = this.filename;

            // Names longer than 40 characters keep their first 39 and gain "...", so a
            // 50-character name is shown as 42 characters.
            if (filenameText.length() > 40)
            {
                filenameText = filenameText.substring(0, 39) + "...";
            }

            filenameLabel = this.context.formatMessage("app.15", "filename.txt",
                new String[] {filenameText });

            fileLabel.setText(filenameLabel);
            addNorth(fileLabel);
        }

        passwordPanel.setBorder(BorderFactory.createEtchedBorder());
        passwordPanel.addNamedRow(AppSettings.getKeyedResource("app.15", "password.txt"), passwordField);

        // The clear button and both document listeners are created only in confirmation mode.
        if (confirmPassword)
        {
            passwordPanel.addNamedRow(AppSettings.getKeyedResource("app.15", "confirmation.txt"), confirmField);

            clearButton = new JButton(AppSettings.getKeyedResource("app.15", "clear.password.btn.txt"),
                    this.context.loadIcon("Clear16.gif"));
            // The button starts disabled; restorePasswords enables it once a saved secret is
            // restored.
            clearButton.setEnabled(false);
            clearButton.addActionListener(new DelegatingActionListener(this));
            buttonPanel.add(clearButton);
            passwordField.getDocument().addDocumentListener(new SearchFieldListener(this));
            confirmField.getDocument().addDocumentListener(new InputFieldListener(this));
        }

        setContentPane(passwordPanel);
    }

    /**
     * The clear button: empties both fields and closes the dialog through OK, which removes the password.
     */
    final void accept()
    {
        passwordField.setText("");
        confirmField.setText("");
        confirm();
    }

    /**
     * Builds a credential holder from the passwords typed in this dialog and returns it.
     *
     * @return Credentials provided by the user.
     */
    public final CredentialCodec buildLayout()
    {
        // Empty fields are stored as null. The answer is set only in confirmation mode and
        // otherwise keeps the new codec's value.
        CredentialCodec result = new CredentialCodec();

        result.setSecret(getPasswordChars(passwordField));

        if (confirmPassword)
        {
            result.setAnswer(getPasswordChars(confirmField));
        }

        return result;
    }

    /**
     * Store the user-provided passwords in {@code layout}.
     *
     * @param layout A layout to which the passwords should be added.
     */
    public final void setPasswordData(CredentialCodec layout)
    {
        layout.setSecret(getPasswordChars(passwordField));

        if (confirmPassword)
        {
            layout.setAnswer(getPasswordChars(confirmField));
        }
    }

    /**
     * Returns null rather than an empty array, so callers can treat "no password" as a single
     * case. Each getPassword call returns a separate copy of the text.
     */
    private static char[] getPasswordChars(JPasswordField field)
    {
        char[] result = null;

        if ((field.getPassword() != null) && (field.getPassword().length != 0))
        {
            result = field.getPassword();
        }

        return result;
    }

    /**
     * Restore saved passwords from {@code layout}.
     *
     * @param layout Layout to restore the passwords from.
     */
    public final void restorePasswords(CredentialCodec layout)
    {
        // A null layout leaves both fields and the clear button unchanged.
        if (layout != null)
        {
            boolean disableClear = false;

            // A missing secret empties the field and is the only case that disables the clear
            // button.
            if (layout.getSecret() == null)
            {
                passwordField.setText("");
                disableClear = true;
            }
            else
            {
                passwordField.setText(new String(layout.getSecret()));
            }

            if (confirmPassword)
            {
                if (layout.getAnswer() == null)
                {
                    confirmField.setText("");
                }
                else
                {
                    confirmField.setText(new String(layout.getAnswer()));
                }
            }

            if (clearButton != null)
            {
                if (disableClear)
                {
                    clearButton.setEnabled(false);
                }
                else
                {
                    clearButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Performs various checks to ensure that the typed passwords are valid. An invalid password will
     * cause this method to return to false.
     *
     * @return true if the password(s) the user has typed are valid, or false otherwise.
     */
    @Override
    protected final boolean canClose()
    {
        // Checks run in order and stop at the first failure, which shows one warning, focuses the
        // field at fault and keeps the dialog open.
        boolean result = true;

        // An empty password skips verification, so it always passes this check.
        if (((passwordField.getPassword().length > 0)
            && (!CredentialCodec.verifyCredentials(context, passwordField.getPassword()))))
        {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("app.15", "dlg.invalid.password"),
                AppSettings.getKeyedResource("app.15", "dlg.invalid.password.title"),
                JOptionPane.WARNING_MESSAGE);
            passwordField.requestFocusInWindow();
            result = false;
        }
        else if (confirmPassword)
        {
            // A typed password with an empty confirmation is reported as missing rather than as a
            // mismatch.
            if ((confirmField.getPassword().length == 0) && (passwordField.getPassword().length != 0))
            {
                JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("app.15", "dlg.missing.confirmation"),
                    AppSettings.getKeyedResource("app.15", "dlg.missing.confirmation.title"),
                    JOptionPane.WARNING_MESSAGE);
                confirmField.requestFocusInWindow();
                result = false;
            }
            else if (((confirmField.getPassword().length != 0) && (passwordField.getPassword().length == 0))
                || (!new String(confirmField.getPassword()).equals(
                        new String(passwordField.getPassword()))))
            {
                // Reached when a confirmation is typed without a password or the two texts differ.
                // Two empty fields pass.
                JOptionPane.showMessageDialog(this,
                    AppSettings.getKeyedResource("app.15", "dlg.invalid.confirmation"),
                    AppSettings.getKeyedResource("app.15", "dlg.invalid.confirmation.title"),
                    JOptionPane.WARNING_MESSAGE);
                confirmField.requestFocusInWindow();
                result = false;
            }
        }

        return result;
    }
}

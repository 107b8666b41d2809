package unnamed;

import java.awt.Frame;

import javax.swing.JButton;

/**
 * Base dialog that adds two buttons and a help button to its button panel
 */
public abstract class ButtonPanel extends BaseDialog {
    /**
     * Constructor
     * @param settings are the application settings
     * @param parent is the parent frame
     * @param title is the title of the dialog
     */
    public ButtonPanel(AppSettings settings, Frame parent, String title) {
        super(settings, parent, title);
        ButtonPanel actualDialog = this;
        CloseDialogAction actionCancel = new CloseDialogAction(actualDialog);            
        JButton buttonCancel;

        (buttonCancel = context.createButton(0)).
            addActionListener(actionCancel);

        // OK is wired to the inherited action field as it stands after the super constructor,
        // while Cancel closes the dialog.
        JButton buttonOk;

        (buttonOk = context.createButton(1)).
            addActionListener(action);

        // Cancel is added before OK, which fixes their order in the panel; the help button follows
        // them.
        buttonPanel.add(buttonCancel);
        buttonPanel.add(buttonOk);
        context.addHelpButton(actualDialog, buttonPanel);
    }         
}

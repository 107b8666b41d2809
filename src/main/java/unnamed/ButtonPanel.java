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

        // Ok (button 0 above) closes the dialog through canClose, while Cancel (button 1) is wired
        // to the inherited cancelAction, which closes it as cancelled.
        JButton buttonOk;

        (buttonOk = context.createButton(1)).
            addActionListener(cancelAction);

        // Cancel is added before OK, which fixes their order in the panel; the help button follows
        // them.
        buttonPanel.add(buttonCancel);
        buttonPanel.add(buttonOk);
        context.addHelpButton(actualDialog, buttonPanel);
    }         
}

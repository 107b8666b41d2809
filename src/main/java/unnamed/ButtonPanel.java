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
        CloseDialogAction actionOk = new CloseDialogAction(this);            
        JButton buttonOk;

        (buttonOk = context.createButton(0)).
            addActionListener(actionOk);

        // Ok (button 0 above) closes the dialog through canClose, while Cancel (button 1) is wired
        // to the inherited cancelAction, which closes it as cancelled.
        JButton buttonCancel;

        (buttonCancel = context.createButton(1)).
            addActionListener(cancelAction);

        // OK is added before Cancel, which fixes their order in the panel; the help button follows
        // them.
        buttonPanel.add(buttonOk);
        buttonPanel.add(buttonCancel);
        context.addHelpButton(this, buttonPanel);
    }         
}

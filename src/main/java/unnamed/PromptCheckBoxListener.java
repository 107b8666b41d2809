/*
 * Ties the dialog's do-not-show-again check box to the stored preference: on each click, a
 * selected box saves show-dialog as false and a cleared box saves true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class PromptCheckBoxListener implements ActionListener {

    PromptCheckBoxListener(PromptDialog promptDialog, JCheckBox checkbox) {
        this.dialog = promptDialog;
        this.checkBox = checkbox;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.setShowDialog(!checkBox.isSelected());
    }

    private JCheckBox checkBox;
    private PromptDialog dialog;
}

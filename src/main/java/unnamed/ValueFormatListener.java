/*
 * Button handler for one value of a ValueChoicePanel. It writes the value at its index into the
 * panel's text field, formatted by the panel's type, then notifies the panel's owner and returns
 * focus to the field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueFormatListener implements ActionListener {
    private int index;
    private ValueChoicePanel owner;

    ValueFormatListener(ValueChoicePanel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Type 0 expects a Long date and types 2 and 4 a Double percent or number. A differently
        // typed value throws ClassCastException. Other types leave the text unchanged but still
        // notify and refocus.
        switch(this.owner.type) {
            case 0:
                this.owner.textField.setText(AppSettings.formatDate(((Long)this.owner.values[this.index]).longValue()));
                break;
            case 2:
                this.owner.textField.setText(AppSettings.formatPercent(((Double)this.owner.values[this.index]).doubleValue()));
                break;
            case 4:
                this.owner.textField.setText(AppSettings.formatNumber(((Double)this.owner.values[this.index]).doubleValue()));
                break;
        }

        this.owner.owner.onButtonAction(this.owner.textField);
        this.owner.textField.requestFocusInWindow();
    }
}

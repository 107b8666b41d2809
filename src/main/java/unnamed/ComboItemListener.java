package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboItemListener
implements ItemListener {
    private LoanTransactionPanel panel;

    ComboItemListener(LoanTransactionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        // 1 is ItemEvent.SELECTED, so deselection events are ignored and each change updates the
        // holder once.
        if (event.getStateChange() == 1) {
            this.panel.statementHolder.setSelection(this.panel.statementCombo.getSelectedItem());
        }
    }
}

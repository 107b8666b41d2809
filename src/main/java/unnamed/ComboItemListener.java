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
        // Deselection events are ignored, so each change updates the holder once.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            this.panel.statementHolder.setSelection(this.panel.statementCombo.getSelectedItem());
        }
    }
}

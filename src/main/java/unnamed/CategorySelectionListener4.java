package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes the item selected in the period combo to the statement holder.
 *
 */
final class CategorySelectionListener4 implements ItemListener {

    private TransactionPanel transactionPanel;

    CategorySelectionListener4(TransactionPanel transactionPanel) {
        this.transactionPanel = transactionPanel;
    }

    /**
     * Responds when new period selected in periodCombo
     *
     * @param e Carries a reference to the triggering ItemSelectable as the source property
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {

        //
        // A selection change fires both a de-select and a select event,
        // therefore only act on the selected object when state change is ItemEvent.SELECTED
        //
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // The period is read from periodCombo rather than from the event, so the holder gets
            // whatever the combo shows at that moment.
            transactionPanel.statementHolder.setPeriod(transactionPanel.periodCombo.getSelectedItem());
        }
    }
}

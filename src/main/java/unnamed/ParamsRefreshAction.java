package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Refresh button (and F5) of a report header: when the fields pass validateInput, their text
 * becomes the applied range, effective date and tolerance, the report's data is rebuilt for them
 * and the text is saved as the last applied values.
 */
final class ParamsRefreshAction extends AbstractAction {

    private AbstractLoanParamsPanel owner;

    ParamsRefreshAction(AbstractLoanParamsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // A refused field has shown its message and keeps the focus; nothing is applied.
        if (!owner.validateInput()) {
            return;
        }
        owner.startDateMs = owner.parseDateField(owner.startDateField);
        owner.endDateMs = owner.parseDateField(owner.endDateField);
        owner.toleranceValue = AbstractLoanParamsPanel.parseDoubleField(owner.toleranceField);
        owner.effectiveDateMs = owner.parseDateField(owner.effectiveDateField);
        owner.savedStartDateMs = owner.startDateMs;
        owner.savedEndDateMs = owner.endDateMs;
        owner.savedToleranceValue = owner.toleranceValue;
        owner.savedEffectiveDateMs = owner.effectiveDateMs;
        owner.reloadTransactions();
        owner.saveFieldValues();
    }
}

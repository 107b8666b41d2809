/*
 * Recomputes a loan transaction dialog's estimated balance whenever its inputs change, using
 * fields of the dialog as shared state. reset validates the input, copies each field's current
 * value into a cache on the dialog, and only when one differs from the cache finds the statement
 * event that precedes the edited transaction. It then takes the balance at that event, adds the
 * amount typed in and shows the sum in the dialog's balance display. Invalid input or an
 * unparsable amount clears the estimate instead.
 */
package unnamed;

import bank.category.Category;

import java.util.List;

import loan.data.account.LoanTransaction;

/**
 * Estimate panel that updates the balance estimate of a loan transaction dialog
 */
final class LoanRowUpdater extends EstimateInputPanel {
    /**
     * Dialog whose fields are read for input and which also holds the cached values compared on
     * each reset.
     */
    private LoanTransactionDialog dialog;    
        
    /**
     * Constructor specifying parameters
     * @param dialog1 the LoanTransactionDialog instance
     * @param settings1 AppSettings instance
     * @param tField the text field for the estimate
     * @param i unused
     * @param i1 passed on to the base panel
     * @param i2 unused
     * @param i3 unused
     */
    public LoanRowUpdater(LoanTransactionDialog dialog1, AppSettings settings1, 
        UndoableTextField tField, int i, int i1, int i2, int i3) { 
        super(settings1, tField, 4, 
            i1, 5, 1);

        dialog = dialog1;
    }
    
    /**
     * Recomputes the estimated balance from the dialog's current input
     */
    @Override
    public final void reset() {
        // On invalid input every cached value is nulled, so the next valid reset always sees a
        // change and recomputes.
        if (! dialog.validateFields(1)) {
            dialog.currentTransaction = null;
            dialog.tempTitle = null;
            dialog.tempNote = null;
            dialog.sortOrder = null;
            dialog.category = null;
            dialog.tempLabel = null;
            dialog.tempValue = null;
            
            clearEstimate();            
            return;
        }
        
        // Stays true only if all six inputs equal their cached values; each difference also
        // refreshes that cache entry.
        boolean same = true;
        
        if (AppSettings.isNotEqual(dialog.tempTitle, dialog.dateField.getText())) {
            dialog.tempTitle = dialog.dateField.getText();
            same = false;
        }
        
        if (AppSettings.isNotEqual((Object)dialog.tempNote, 
            (Object)dialog.descriptionBox.getSelectedItem())) {
            dialog.tempNote = (String)dialog.descriptionBox.getSelectedItem();
            same = false;
        }
        
        if (AppSettings.isNotEqual(dialog.sortOrder,
            dialog.sortOrderBox.getSelectedItem())) {
            dialog.sortOrder = (Integer)dialog.sortOrderBox.getSelectedItem();
            same = false;
        }        

        if (AppSettings.isNotEqual(dialog.category,
            dialog.categoryBox.getSelectedItem())) {
            dialog.category = (Category)dialog.categoryBox.getSelectedItem();
            same = false;
        }        
         
        if (AppSettings.isNotEqual(dialog.tempLabel, dialog.withdrawalField.getText())) {
            dialog.tempLabel = dialog.withdrawalField.getText();
            same = false;
        }
        
        if (AppSettings.isNotEqual(dialog.tempValue, dialog.depositField.getText())) {
            dialog.tempValue = dialog.depositField.getText();
            same = false;
        }
        
        // Unchanged input leaves the displayed estimate as it is and skips the statement scan.
        if (! same) {
            LoanTransactionDialog actualDialog = dialog;
            Period statement = dialog.statement;
            ReconcilableItem tempTransaction = dialog.buildTransaction();
            LoanTransaction original = dialog.originalTransaction;
            ReconcilableItem found = null;
            int numOfEvents;

            // latest event sorting before the edited one, skipping summary items and the original transaction
            if ((numOfEvents = statement.getNumOfEvents()) != 0) {
                statement.sortEventList();
                List eventList = statement.getEventList();

                // Walks the sorted list from the end, so the first match is the latest event the
                // new transaction sorts after.
                for (int index = numOfEvents - 1; index >= 0; index--) {
                    ReconcilableItem event = (ReconcilableItem)eventList.get(index);

                    if (event instanceof VirtualEvent) {
                        continue;
                    }

                    // Events equal to or after the built transaction cannot be its predecessor.
                    if (tempTransaction.compareTo(event) <= 0) {
                        continue;
                    }

                    // The transaction being edited is skipped so its old values do not count as
                    // the opening point.
                    if (original == null || original != event) {
                        found = event;
                        break;
                    }
                }
            }

            actualDialog.currentTransaction = (LoanTransaction)found;

            dialog.loadStatement();
            boolean numberOk = true;
            double openingBalance = 0.00D;
            double deltaBalance = 0.00D;
            
            // With no preceding event the statement's opening balance is the base; otherwise the
            // base is the balance after that event, read from statementModel once loadStatement
            // has run.
            if (dialog.currentTransaction == null) {
                openingBalance = dialog.statement.getOpeningBalance();
            } else {
                openingBalance = dialog.statementModel.
                    getBalance(dialog.currentTransaction);
            }
            
            try {
                // An empty withdrawal field means the deposit text gives the change; otherwise the
                // withdrawal text is parsed as a signed number. For example, a base of 100 and a
                // deposit of 25 give an estimate of 125.
                if ("".equals(dialog.withdrawalField.getText())) {
                    deltaBalance = 
                        AppSettings.parseNumber(dialog.depositField.getText());
                } else {
                    deltaBalance = 
                        AppSettings.parseSignedNumber(dialog.withdrawalField.getText());
                }
            } catch (Exception e) {
                // Any parse failure, including blank or non-numeric text, falls through to
                // clearing the estimate.
                numberOk = false;
            }
                        
            if (numberOk) {
                setEstimate(deltaBalance + openingBalance);
            } else {
                clearEstimate();
            }
            dialog.balanceDisplay.setText(getEstimate());
        }   
    }
}

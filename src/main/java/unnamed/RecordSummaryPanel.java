/*
 * Lists loan balance records under the resource group "lnn.10", using a LoanBalanceTablePanel as
 * the content. The rows shown are the loan transactions between the panel's start and end dates.
 * setRows counts the flagged balances for the error count, and onLoaded refreshes the table rows
 * once loading finishes.
 */
package unnamed;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * A panel containing a table of loan balance records.
 *
 *
 *
 */
public final class RecordSummaryPanel extends AbstractLoanParamsPanel {

    /**
     * Create a panel containing a table of loan balance records.
     *
     * @param context AppSettings
     *
     */
    public RecordSummaryPanel(final AppSettings context) {
        super(context, "lnn.10");
    }

    @Override
    protected final JComponent createContentPanel() {

       return new LoanBalanceTablePanel
         (context, toleranceValue,
         this);
    }

    @Override
    protected final boolean showEffectiveDate() {
        return false;
    }

    @Override
    protected final Collection loadRows() {

        // Both bounds are the inherited millisecond dates, startDateMs and endDateMs.
        return loanData.getTransactions(startDateMs, endDateMs);
    }

    @Override
    protected final void addTableMouseListener() {

        final PopupContextMenu menu =
          ((ReportMenu) context.get
            ("PROP_MSCA_LNRPTMS")).getBalanceCheckMenu();

        // The balance-check menu is attached only when the menu exists and the content is a
        // BaseTablePanel.
        if (menu != null && tablePanel instanceof BaseTablePanel) {
            ((BaseTablePanel) tablePanel).getTable().addMouseListener(menu);
        }
    }

    @Override
    protected final boolean showErrorCount() {
        return true;
    }

    @Override
    protected final boolean hasTable() {

        return true;
    }

    @Override
    protected final void setRows(final Collection rows) {

        int errorCount = 0;
        
        if (rows != null && rows.size() != 0) {
            // Each row counts once for an interest date and once more for an override. A row with
            // both adds 2, and three rows with one flag each give 3. A null or empty collection
            // gives 0.
            for (Object row : rows) {

                final DateBalance balance = (DateBalance) row;

                if (balance.hasInterestDate()) {
                    errorCount++;
                }

                if (balance.hasOverride()) {
                    errorCount++;
                }
            }
        }

        setErrorCount(errorCount);

    }

    @Override
    protected final void onLoaded() {

        // The cast relies on tablePanel being the LoanBalanceTablePanel that createContentPanel
        // returns.
        super.onLoaded();

        // The table now exists

        ((LoanBalanceTablePanel) tablePanel).refreshLoanRows();
    }
}

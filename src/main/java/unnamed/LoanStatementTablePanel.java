/*
 * A table panel listing the statements of the loan account selected in its model, with match,
 * no-match and balance colours read from user properties. When ready, it hands the selected
 * account to the PeriodChain matcher and repaints. On start, it explains the selected cell in a
 * message dialog. For column 1 that is a short first period or a date gap; for column 3 it is an
 * opening balance that differs from the previous closing balance. On stop, it switches the
 * navigation panel to tab 2 unless the form is closed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import loan.data.account.LoanAccount;
import loan.data.account.LoanStatement;

public final class LoanStatementTablePanel extends BaseTablePanel
{
    Color matchColor;
    Color noMatchColor;
    Color balanceColor;
    PeriodChain matcher;

    public LoanStatementTablePanel(AppSettings dataStore, Object param, JComponent component)
    {
        // The param argument is not forwarded; the base class receives null in its place.
        super(dataStore, null, null);
        this.matchColor = UiUtils.parseColor(dataStore.getUserProperty("user.tran.match.color"));
        this.noMatchColor = UiUtils.parseColor(dataStore.getUserProperty("user.tran.no.match.color"));
        this.balanceColor = UiUtils.parseColor(dataStore.getUserProperty("user.bal.tran.color"));
        this.registerAdminObserver(true);
    }

    @Override
    protected final void onReady()
    {
        this.syncAccount();
        this.repaint();
    }

    final void syncAccount()
    {
        // The model's selected item is the loan account whose statement periods the matcher
        // checks.
        this.matcher.setPeriods((LoanAccount)this.tableModel.getSelected());
    }

    @Override
    public final BaseTableData createModel(Object param, JTable table)
    {
        return new StatementTableData2(this, param, table);
    }

    @Override
    protected final ColumnComparator createSorter()
    {
        return new LoanStatementComparator(this);
    }

    @Override
    public final boolean usesSavedWidths()
    {
        return true;
    }

    @Override
    protected final TableCellRenderer createCellRenderer()
    {
        return new StatementCellRenderer(this);
    }

    @Override
    public final Dimension getPreferredSize()
    {
        return new Dimension(this.width, 400);
    }

    @Override
    public final String toString()
    {
        return "LoanStatementTablePanel (displaying " + (this.tableModel == null ? "" : this.tableModel.getSelected()) + ")";
    }

    @Override
    protected final void onStart()
    {
        LoanStatement statement;
        if((statement = (LoanStatement)this.getSelectedItem()) != null && this.matcher != null)
        {
            int columnIdx;
            // Only column 1 is checked for date problems, and a short first period is reported in
            // preference to an end gap.
            if((columnIdx = this.table.getSelectedColumn()) == 1 && this.isShortPeriod(statement))
            {
                LoanAccount account = (LoanAccount)this.tableModel.getSelected();
                long ms2;
                long ms = statement.getStartDateMs();
                // Days from the account start to the statement start; this count is filled into
                // the singular or plural wording.
                int days = DateUtil.daysBetween(ms2 = account.getStartDateMs(), ms);
                String dymSingular = AppSettings.getKeyedResource("lnn.2", "date.error.single");
                String dymPlural = this.dataStore.formatMessage("lnn.2", "date.error.plural", new String[]
                {
                    String.valueOf(days)
                });
                String dayOrMonth = TextUtils.selectIfFirst(dymSingular, dymPlural, days, 1);
                MessageDialog.showDialog
                (
                    this.dataStore, AppSettings.getKeyedResource("lnn.2", "date.error.title"), this.dataStore.formatMessage("lnn.2", "date.error.first.st.txt", new String[]
                    {
                        AppSettings.formatDate(ms), AppSettings.formatDate(ms2), dayOrMonth
                    })
                );
                return;
            }

            if(columnIdx == 1 && this.matcher.isEndGap(statement))
            {
                LoanStatement loanstatement1 = (LoanStatement)this.matcher.getPrevious(statement);
                long ms = statement.getStartDateMs();
                long ms2;
                // Subtracting one leaves only the days strictly between the two dates: if
                // daysBetween gives 3 from the 10th to the 13th, the reported gap is 2.
                int days = DateUtil.daysBetween(ms2 = loanstatement1.getEndDateMs(), ms) - 1;
                String dymSingular = AppSettings.getKeyedResource("lnn.2", "date.error.single");
                String dymPlural = this.dataStore.formatMessage("lnn.2", "date.error.plural", new String[]
                {
                    String.valueOf(days)
                });
                String dayOrMonth = TextUtils.selectIfFirst(dymSingular, dymPlural, days, 1);
                MessageDialog.showDialog
                (
                    this.dataStore, AppSettings.getKeyedResource("lnn.2", "date.error.title"), this.dataStore.formatMessage("lnn.2", "date.error.txt", new String[]
                    {
                        AppSettings.formatDate(ms), AppSettings.formatDate(ms2), dayOrMonth
                    })
                );
                return;
            }

            if(columnIdx == 3 && this.matcher.isBalanceMismatch(statement))
            {
                LoanStatement loanstatement1 = (LoanStatement)this.matcher.getPrevious(statement);
                double balance;
                double prevBalance;
                // The difference is opening balance minus previous closing balance, rounded before
                // formatting; for example, 1000.00 - 1012.50 gives -12.50 before formatNumberAbs.
                String s3 = AppSettings.formatNumberAbs(AppSettings.roundNumber((balance=statement.getOpeningBalance()) - (prevBalance=loanstatement1.getClosingBalance())));
                MessageDialog.showDialog
                (
                    this.dataStore, AppSettings.getKeyedResource("lnn.2", "balance.error.title"), this.dataStore.formatMessage("lnn.2", "balance.error.txt", new String[]
                    {
                        AppSettings.formatNumber(balance), AppSettings.formatNumber(prevBalance), s3
                    })
                );
                return;
            }
        }
    }

    @Override
    protected final void onStop()
    {
        AbstractLoanApplication appFrame;
        // The frame lookup is cast and used without a null check, so the store must hold this
        // frame under the key.
        if((appFrame = (AbstractLoanApplication)this.dataStore.get("PROP_FRM_AF")).isFormClosed())
        {
            return;
        }
        NavigationPanel appPanel;
        if((appPanel = (NavigationPanel)this.dataStore.get("PROP_APP_PANEL")) != null)
        {
            appPanel.selectTab(2);
        }
    }

    /**
     * True only for the first period with a non-zero opening balance, a start gap and fewer than
     * 31 days from the account start. For example, a 20-day gap qualifies and a 31-day gap does
     * not.
     */
    boolean isShortPeriod(LoanStatement statement)
    {
        if(!this.matcher.isFirstPeriod(statement))
        {
            return false;
        }
        if(AppSettings.isZero(statement.getOpeningBalance()))
        {
            return false;
        }
        boolean startGap = this.matcher.isStartGap(statement);
        LoanAccount account = (LoanAccount)this.tableModel.getSelected();
        if(startGap && DateUtil.daysBetween(account.getStartDateMs(), statement.getStartDateMs()) < 31)
        {
            return true;
        }
        return false;
    }

    /**
     * Static bridge that lets other classes in the package call isShortPeriod.
     */
    static boolean access$1300(LoanStatementTablePanel panel, LoanStatement statement)
    {
        return panel.isShortPeriod(statement);
    }
}

/*
 * Table panel for loan transactions. The constructor reads its match, interest, balance and error
 * colors, loads the shared arrow icons once and requires the advanced report factory in the
 * context. Base-class hooks supply the model, sorter, renderer and the combo editors for columns 1
 * and 6. The category editor is kept current through a ComboModelUpdater. When editing stops, a
 * balance cell that is not reconciled fires the balance-check action; otherwise the transaction
 * panel is refreshed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import bank.category.CategoryListBean;
import loan.data.account.LoanBalanceTracker;
import loan.data.account.LoanTransaction;
import loan.data.account.TransactionSortOrder;

/**
 * Table panel listing loan transactions.
 */
public final class LoanTransactionTable extends BaseTablePanel {
     /**
      * Icons are static, so every table instance shares the same four arrows.
      */
     public static SignIcon negativeArrow;
     public static SignIcon positiveArrow;
     private static SignIcon noneArrow;
     public static SignIcon neutralArrow;
     private DefaultCellEditor typeEditor;

     DefaultCellEditor categoryEditor;
     CategoryListBean categoryModel;
     private ChartFactory2 advancedReportFrame;
     LoanBalanceTracker matcher;
     Color matchColor;
     Color noMatchColor;
     Color interestColor;
     Color balanceColor;
     Color errorColor;

    public LoanTransactionTable(final AppSettings context, final Object modelKey, final JComponent meter) {
        super(context, modelKey, meter);

        matchColor = UiUtils.parseColor(context.getUserProperty("user.tran.match.color"));
        noMatchColor = UiUtils.parseColor(context.getUserProperty("user.tran.no.match.color"));
        interestColor = UiUtils.parseColor(context.getUserProperty("user.int.tran.color"));
        balanceColor = UiUtils.parseColor(context.getUserProperty("user.bal.tran.color"));
        errorColor = Color.red;
        loadArrowIcons(context);
        // Construction fails at once with a RuntimeException when the context has no advanced
        // report factory.
        advancedReportFrame = (ChartFactory2) context.get("PROP_ADVLNRPTFCD");
        if (advancedReportFrame == null) {
             throw new RuntimeException("CBTP.cnstr aLRF null");
        }
        registerAdminObserver(true);
    }

    @Override
    protected final void onReady() {
        refreshMatcher();
    }

    final void refreshMatcher() {
        // The matcher is reloaded for the period currently selected in the table model.
        matcher.reload((Period) tableModel.getSelected());
    }

    /**
     * Static and synchronized so concurrent constructors build each icon at most once. Each color
     * comes from an "lnn.4" preference and stays null when that preference is unset. The neutral
     * arrow never takes a color.
     */
    private static synchronized void loadArrowIcons(final AppSettings context) {
         Color col;
         String colStr;
         if (negativeArrow == null) {
             col = null;
             if ((colStr = context.getUserPref("lnn.4", "negv.arrow")) != null) {
                 col = UiUtils.parseColor(colStr);
             }
             negativeArrow = new SignIcon(2, col);
         }
         if (positiveArrow == null) {
             col = null;
             if ((colStr = context.getUserPref("lnn.4", "posv.arrow")) != null) {
                 col = UiUtils.parseColor(colStr);
             }
             positiveArrow = new SignIcon(1, col);
         }
         if (noneArrow == null) {
             col = null;
             if ((colStr = context.getUserPref("lnn.4", "none.arrow")) != null) {
                 col = UiUtils.parseColor(colStr);
             }
             noneArrow = new SignIcon(0, col);
         }
         if (neutralArrow == null) {
             neutralArrow = new SignIcon(3, null);
         }
    }

    @Override
    protected final void beforeInit() {
        if (categoryModel == null) {
            // The category list is fetched once; the column 6 editor depends on it being set
            // before it is created.
            categoryModel =
                (CategoryListBean) dataStore.get("PROP_21_CTGL_DMC_NM");
        }
    }

    @Override
    public final BaseTableData createModel(final Object p_key,
        final JTable view)
    {
        return new TransactionTableModel(this, p_key, view);
    }

    @Override
    protected final ColumnComparator createSorter() {
        return new LoanTransactionComparator(this);
    }

    @Override
    public final boolean usesSavedWidths() { return true; }

    @Override
    protected final TableCellRenderer createCellRenderer() {
        return new LoanTransactionCellRenderer(this);
    }

    @Override
    protected final TableCellEditor createCellEditor(final int column) {
        // Column 1 edits with a fixed, non-editable combo of sort-order values.
        if (column == 1) {
             JComboBox cbo;
             (cbo = new JComboBox<>(TransactionSortOrder.getSortOrderValues()))
                 .setEditable(false);
             fixComboRenderer(cbo);
             return (typeEditor = new DefaultCellEditor(cbo));
        }
        if (column == 6) {
             JComboBox cbo;
             (cbo = new JComboBox<>
                 (categoryModel.getCategoryList().toArray())).setEditable(false);
             fixComboRenderer(cbo);
             categoryEditor = new DefaultCellEditor(cbo);
             // The updater lets later changes to the category list reach this editor's combo.
             categoryModel.addUpdater(new ComboModelUpdater(this));
             return categoryEditor;
        }
        // Columns other than 1 and 6 get no custom editor.
        return null;
    }

    @Override
    public final Dimension getPreferredSize() {
         // The width comes from the base class, and the preferred height is fixed at 500.
         return new Dimension(width, 500);
    }

    @Override
    protected final void onStop() {
         AbstractLoanApplication frame;
         // While the main frame reports busy, stopping an edit does nothing.
         if ((frame = (AbstractLoanApplication) dataStore.get("PROP_FRM_AF")).isBusy()) {
             return;
         }
         // Only column 5 is checked against the balance matcher.
         if (table.getSelectedColumn() == 5) {
              LoanTransaction ltDict;
              if (!matcher.isBalanceReconciled((ltDict =
                  (LoanTransaction) getSelectedItem())))
              {
                   MenuBarBuilder mb;
                   Action act = (mb = (MenuBarBuilder) dataStore.get("PROP_MS_AMS")).getActionModel().getAction("APA_BALCHKA");
                   // The action receives the transaction as event source, this table's hash code
                   // as id and "TRN" as command. The return then skips the panel refresh.
                   act.actionPerformed(new
                       ActionEvent(ltDict, hashCode(), "TRN"));
                   return;
              }
         }
         LoanTransactionPanel ltp = (LoanTransactionPanel)
             dataStore.get("PROP_LTP_LTP");
         // The transaction panel is refreshed only if it is registered in the context.
         if (ltp != null) {
             ltp.refresh();
         }
    }
}

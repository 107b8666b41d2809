package unnamed;

import bank.category.CategoryListBean;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** This panel contains a table of bank transactions.
*
*/
public final class TransactionTable extends BaseTablePanel
{
    //~ Instance fields ......................................................................................



    DefaultCellEditor cellEditor;

    /** True once the category observer that refreshes the combo box has been registered. */
    private boolean categoryObserverAdded;

    /** Data model for categories. We need it here to update a dropDown list cell editor with fresh data. */
    CategoryListBean categories;

    /** Color of matched transactions. Can be null if the user
         * wants the default color for the OS. */
    Color matchColor;

    /** Color of non-matched transactions. Can be null if the user
         * wants the default color for the OS. */
    Color noMatchColor;

    //~ Constructors .........................................................................................

    /** Create a new transaction panel for the specified account in the given context.
     *
     * @param context Context containing the data model for the table.
     * @param account The account associated with the transactions.
     * @param target The component passed on to the base panel.
     */
    public TransactionTable(AppSettings context, Object account, JComponent target)
    {
        super(context, account, target);
        // A null color makes MatchedCellRenderer keep its default foreground for those rows.
        matchColor = UiUtils.parseColor(context.getUserProperty("user.tran.match.color"));
        noMatchColor = UiUtils.parseColor(context.getUserProperty("user.tran.no.match.color"));
    }

    //~ Methods ..............................................................................................

    /** Looks up the category data model if it is not known yet. */
    @Override
    protected final void beforeInit()
    {
        // Looked up once, before initialisation. createCellEditor relies on it being non-null.
        if (categories == null)
        {
            categories = (CategoryListBean) dataStore.get("PROP_21_CTGL_DMC_NM");
        }
    }

    /** Create the model for the transaction panel.
     *
     * @param tableTarget The object whose transactions are shown.
     * @param target The table that displays the model.
     * @return  the model for the table that displays all the transactions in the account.
     */
    @Override
    public final BaseTableData createModel(Object tableTarget, JTable target)
    {
        return new TransactionTableData2(this, tableTarget, target);
    }

    /** Creates the comparator ({@code TransactionComparator}) used by the transaction panel.
     */
    @Override
    protected final ColumnComparator createSorter()
    {
        return new TransactionComparator(this);
    }

    /** Return true to indicate that the table uses saved column widths.
         *
         * @return Always true.
     */
    @Override
    public final boolean usesSavedWidths()
    {
        return true;
    }

    /** Create the cell renderer that marks matched and unmatched transactions.
         */
    @Override
    protected final TableCellRenderer createCellRenderer()
    {
        return new MatchedCellRenderer(this);
    }

    /**
     * Creates a cell editor for bank transactions. For the Category column, this is a combo box
     * listing the categories.
     *
     * @param objectType Column for which an editor is needed.
     * @return A custom cell editor if the column is the Category column, and null otherwise.
     */
    @Override
    protected final TableCellEditor createCellEditor(int objectType)
    {
        // Column 3 is the category column, the same one MatchedCellRenderer marks for unmatched
        // transactions.
        if (objectType == 3)
        {
            // The items are a snapshot of the category list. The observer registered below keeps
            // them up to date, and it is added only once.
            JComboBox combo = new JComboBox(categories.getCategoryList().toArray());
            // Not editable, so only existing categories can be chosen.
            combo.setEditable(false);
            fixComboRenderer(combo);

            cellEditor = new DefaultCellEditor(combo);
            if (!categoryObserverAdded)
            {
                categories.addCategoryObserver(new ComboModelRefresher(this));
                categoryObserverAdded = true;
            }

            return cellEditor;
        }

        return null;
    }

    /** Calculate the preferred size for this component using a fixed height and the stored width.
     *
     * @return The preferred size for this component.
     */
    @Override
    public final Dimension getPreferredSize()
    {
        // The height is fixed at 500 whatever the row count; only the width comes from the stored
        // value.
        return new Dimension(width, 500);
    }

    /** Unless the main frame is closed, notifies the transaction panel, if there is one.
     */
    @Override
    protected final void onStop()
    {
        DialogOwner frame = (DialogOwner) dataStore.get("PROP_FRM_AF");

        // Skips the notification once the main frame reports that it is closed.
        if (frame.isClosed())
        {
            return;
        }

        TransactionPanel panel = (TransactionPanel) dataStore.get("PROP_TP_TP");

        // Nothing happens when no transaction panel is stored in the context.
        if (panel != null)
        {
            panel.editTransaction();
        }
    }
}

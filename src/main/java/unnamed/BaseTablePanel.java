/*
 * Base Swing panel that wraps a JTable in a scroll pane and builds its columns from the column
 * specs of a model that each subclass supplies through createModel. The constructor calls its
 * hooks in a fixed order: beforeInit, createModel, createKeyResolver, then createCellRenderer and
 * createCellEditor for each column, then createSorter and afterInit. Because these hooks run
 * before a subclass's own constructor body, they cannot rely on that subclass's fields. When
 * usesSavedWidths is true, column widths can come from user preferences, and the summed width sets
 * the preferred size. Selection helpers map items to rows through the model and the key resolver,
 * and many public methods simply route to setDataSource, selectObject or selectItem.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class BaseTablePanel extends JPanel {

    protected AppSettings dataStore;
    // The same settings, under the names the panels and their models read them by.
    protected AppSettings context;
    protected AppSettings settings;
    protected JTable table;
    private TableScrollPane scrollPane;
    protected BaseTableData tableModel;
    // The same model, under the name some panels read it by.
    protected BaseTableData model;
    /**
     * The third constructor argument, kept as given; subclasses test its type (an import dialog, a
     * combo box) to decide on extra wiring.
     */
    protected Object data;
    /**
     * Null unless a subclass overrides createSorter; finishEditing re-sorts only when it is set.
     */
    protected ColumnComparator sorter;
    private HeaderRenderer headerRenderer;
    /**
     * Translates the items passed to selectObject and selectItem: convert is applied first, and
     * revert gives the object that is looked up in the model.
     */
    protected Converter keyResolver;
    /**
     * Sum of the column widths, rebuilt in the constructor and in applyColumnWidths;
     * getPreferredSize and getMinimumSize report it with a fixed height of 400.
     */
    protected int width = 400;
    /**
     * Written back under the prefix's width.v key once spec widths have been reapplied; the
     * constructor compares the stored flag against it, so the reapply happens only while the
     * stored flag differs.
     */
    protected String defaultWidthValue = "0";
    private Color panelColor = new Color(245, 245, 245);

    /**
     * Adds a TableObserver for this panel to the AdminProperties stored under PROP_ADM_ADM, which
     * must be present in the store. The listening flag turns repeat calls into no-ops, so each
     * panel adds at most one observer.
     */
    protected final void registerAdminObserver(boolean clearBaseObservers) {

        if (listening) {
            return;
        }

        adminObserver = new TableObserver(this);
        AdminProperties admin = (AdminProperties) dataStore.get("PROP_ADM_ADM");
        admin.addObserver(adminObserver);
        listening = true;

    }

    // hook for subclasses
    protected void onReady() {

    }

    /**
     * Subclasses return true to take column widths from user preferences; with false,
     * applyColumnWidths and saveColumnWidths do nothing and the columns get no identifier.
     */
    public boolean usesSavedWidths() {
        return false;
    }

    /**
     * Reapplies each spec's own width to the header column found by its title, and recomputes
     * width as the sum over all specs, untitled ones included. Hidden columns are pinned by
     * setting min and max to that width. getColumnIndex finds columns by identifier, so this
     * depends on the constructor having set the titles as identifiers.
     */
    public final void applyColumnWidths() {

        if (!usesSavedWidths()) {
            return;
        }

        TableColumnModel c = table.getTableHeader().getColumnModel();
        ColumnSpec2 col;
        int w;
        TableColumn col2;
        width = 0;
        Vector v = tableModel.getColumns();

        for (int i = 0; i < v.size(); i++) {
            w = (col = (ColumnSpec2) v.get(i)).getWidth();

            if (col.getTitle() != null) {
                (col2 = c.getColumn(c.getColumnIndex(col.getTitle()))).setPreferredWidth(w);

                if (!col.isVisible()) {
                    col2.setMinWidth(w);
                    col2.setMaxWidth(w);
                }
            }

            width += w;
        }

    }

    /**
     * Writes each column's current width to the user preferences, keyed by its identifier (the
     * spec title set in the constructor). Any exception, such as from a null identifier, is
     * swallowed and ends the loop, so later columns are not saved.
     */
    public final void saveColumnWidths() {

        if (!usesSavedWidths()) {
            return;
        }

        try {

            TableColumnModel m = table.getTableHeader().getColumnModel();
            Enumeration columns = m.getColumns();

            while (columns.hasMoreElements()) {
                TableColumn col = (TableColumn) columns.nextElement();
                dataStore.setUserPref(col.getIdentifier().toString(), String.valueOf(col.getWidth()));
            }

        } catch (Exception e) {
        }

    }

    public static boolean isEven(int i) {

        if ((i % 2) == 0) {
            return true;
        }

        return false;
    }

    public final Color getPanelColor() {
        return panelColor;
    }

    public static Color getTableBackground(JTable table) {
        return table.getBackground();
    }

    protected boolean pending = true;
    protected HashSet pendingKeys;

    public BaseTablePanel(AppSettings properties,
            Object selectedItem,
            Object tablePanel) {

        // The registrar is constructed with this panel and not kept, so whatever it does happens
        // inside its own constructor.
        new TablePanelRegistrar(this);
        this.dataStore = properties;
        this.context = properties;
        this.settings = properties;
        this.data = tablePanel;
        // Runs before the table and model exist, so overrides cannot use table or tableModel.
        beforeInit();

        this.table = new DataTable(this);
        // Columns are added by hand below from the model's specs, so automatic creation is off to
        // keep the model from replacing them.
        table.setAutoCreateColumnsFromModel(false);
        table.getTableHeader().setReorderingAllowed(false);
        // A subclass override called before the subclass constructor body has run, so the
        // subclass's own fields are still unset here.
        tableModel = createModel(selectedItem, table);
        model = tableModel;
        table.setModel(tableModel);
        width = 0;

        headerRenderer = new HeaderRenderer(this);

        this.keyResolver = createKeyResolver();

        // register this panel so its column widths can be saved
        if (usesSavedWidths()) {

            ArrayList m = (ArrayList) dataStore.get("PR_GNRCTBLE_SVCLWDTHSLST");

            if (m != null) {
                m.add(this);
            }

        }

        // Key prefix taken from the first titled column whose title contains width. and that has a
        // stored width; it locates the width.v flag checked at the end of the constructor.
        String p = null;

        // we need to determine the widths of the columns if they are defined
        Vector v = tableModel.getColumns();
        String sw;
        String widthVKey;
        String widthV;

        for (int i = 0; i < v.size(); i++) {

            int w;
            ColumnSpec2 col = (ColumnSpec2) v.get(i);

            w = col.getWidth();

            if ((usesSavedWidths())
                    && (col.getTitle() != null)) {

                // A stored -1, which is also the default when nothing is stored, keeps the spec
                // width. Example: title acct.width.2 with a stored 120 gives p = acct. and w =
                // 120. With an unparsable value the spec width stays, but p is still set, because
                // it is taken before parsing.
                sw = dataStore.getUserPropertyOrDefault(col.getTitle(), "-1");
                if (!"-1".equals(sw)) {

                    try {

                        if ((p == null) && (col.getTitle().indexOf("width.") != -1)) {
                            p = col.getTitle().substring(0, col.getTitle().indexOf("width."));
                        }

                        w = Integer.parseInt(sw);
                    } catch (Exception e) {
                    }

                }
            }

            // Each column gets its own renderer instance; for the two renderer types that support
            // it, the spec's getDefaultWidth value is used as the horizontal alignment.
            TableCellRenderer r = createCellRenderer();
            if (r instanceof DefaultTableCellRenderer) {
                ((DefaultTableCellRenderer) r).setHorizontalAlignment(col.getDefaultWidth());
            } else if (r instanceof BooleanCellRenderer) {
                ((BooleanCellRenderer) r).setHorizontalAlignment(col.getDefaultWidth());
            }

            // Null by default, in which case JTable falls back to its default editor for the
            // column class.
            TableCellEditor ed = createCellEditor(i);

            // The model index is the spec index, so the view columns keep the spec order.
            TableColumn tc = new TableColumn(i, w,
                    r,
                    ed);

            // The title becomes the identifier that applyColumnWidths and saveColumnWidths look
            // columns up by.
            if (usesSavedWidths()) {
                tc.setIdentifier(col.getTitle());
            }

            // Hidden columns cannot be resized and are pinned to their width by equal min and max.
            tc.setResizable(col.isVisible());
            if (!col.isVisible()) {
                tc.setMinWidth(w);
                tc.setMaxWidth(w);
            }

            tc.setHeaderRenderer(headerRenderer);

            table.addColumn(tc);
            width += w;
        }

        // One header renderer serves both every column and the header's default.
        table.getTableHeader().setDefaultRenderer(headerRenderer);

        // sorts the rows of the table by the selected columns
        this.sorter = createSorter();

        // afterInit runs after the columns and sorter exist but before the mouse listener, scroll
        // pane and layout are added, so overrides see a table not yet placed in the panel.
        afterInit();

        table.addMouseListener(new TableMouseListener(this));

        scrollPane = new TableScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        table.setOpaque(true);
        table.setBackground(Color.white);
        table.setGridColor(Color.lightGray);
        table.setForeground(Color.black);
        table.setShowGrid(false);
        // Rows are made 4 pixels taller than the look-and-feel default.
        table.setRowHeight(table.getRowHeight() + 4);
        scrollPane.getViewport().setBackground(Color.white);

        this.setOpaque(true);
        this.setBackground(Color.white);

        // A single GridBag cell with full weights and BOTH fill lets the scroll pane take up the
        // whole panel.
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        GridBagConstraints c2 = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 0);

        c.ipadx = 0;
        c.ipady = 0;
        // top left
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        this.add(scrollPane, c);

        // The initial rows are loaded only after the table is in place.
        tableModel.setSelectedAndRefresh(selectedItem);

        // If the stored width.v flag under the prefix differs from 0, applyColumnWidths resets the
        // columns to the spec widths, replacing the stored widths used above. The flag is then
        // written back as 0, so the reset happens once until the flag changes again.
        if (this.usesSavedWidths() && (p != null)) {

            widthVKey = p + "width.v";
            widthV = dataStore.getUserPropertyOrDefault(widthVKey, "0");
            if (!defaultWidthValue.equals(widthV)) {
                applyColumnWidths();
                dataStore.setUserPref(widthVKey, defaultWidthValue);
            }
        }
    }

    /**
     * Hands the data to the model to select and reload, then fires DATASOURCE with a null old
     * value; PropertyChangeSupport therefore notifies listeners even when the selection is
     * unchanged.
     */
    public void setDataSource(Object data) {

        if (tableModel != null) {
            tableModel.setSelectedAndRefresh(data);
        }

        this.firePropertyChange("DATASOURCE", null, tableModel.getSelected());
    }
    /**
     * Set once by registerAdminObserver.
     */
    private Observer adminObserver;
    protected int lastRow = -1;

    protected void beforeInit() {
    }

    public final Object getData() {
        return tableModel.getSelected();
    }

    public final JTable getTable() {
        return table;
    }

    public final JScrollPane getScrollPane() {
        return scrollPane;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, 400);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(width, 400);
    }

    public void afterInit() {
    }

    /**
     * Must return the model whose getColumns specs drive the column build; it is called from the
     * base constructor.
     */
    public abstract BaseTableData createModel(Object selectedItem, JTable table);

    protected ColumnComparator createSorter() {
        return null;
    }

    protected Converter createKeyResolver() {
        return new Converter(this);
    }

    protected TableCellRenderer createCellRenderer() {
        return new BorderedCellRenderer();
    }

    /**
     * Acts only when the combo renderer is a JLabel with a border; that border is replaced by an
     * empty one, so anything it painted is no longer drawn.
     */
    protected static void fixComboRenderer(JComboBox box) {

        if (!(box.getRenderer() instanceof JLabel)) {
            return;
        }

        JLabel j;
        Border b;

        if (((j = (JLabel) box.getRenderer()) != null)
                && ((b = j.getBorder()) != null)) {

            Insets ins = b.getBorderInsets(j);

            // keep the border insets but use a left inset of 3
            j.setBorder(new EmptyBorder(ins.top,
                    3, ins.bottom,
                    ins.right));

        }

    }

    protected TableCellEditor createCellEditor(int idx) {
        return null;
    }

    @Override
    public String toString() {
        return getClass().toString();
    }

    /**
     * Returns 0 while no model exists.
     */
    public final int getRowCount() {

        if (tableModel == null) {
            return 0;
        }

        return tableModel.getRowCount();
    }

    /**
     * Clamps row to the last index: with 5 rows, selectRow(9) selects row 4. With a single row,
     * upperRange is 0 and the block is skipped, leaving selectFirstRowIfNone to select row 0 when
     * nothing is selected.
     */
    public final void selectRow(int row) {
        // select and scroll to the given row, limited to the last row

        int upperRange = tableModel.getRowCount() - 1;

        if (upperRange > 0) {
            int range = row;

            if (range >= upperRange) {
                range = upperRange;
            }

            table.getSelectionModel().setSelectionInterval(range, range);

            Rectangle rect = table.getCellRect(range, 0, true);
            table.scrollRectToVisible(rect);
        }

        table.repaint();
        selectFirstRowIfNone();
    }

    public final int getSelectedRow() {

        if (table == null) {
            return -1;
        }

        return table.getSelectedRow();
    }

    /**
     * Returns null when there is no table or no selected row.
     */
    public final Object getSelectedItem() {

        if ((table == null)
                || (table.getSelectedRow() == -1)) {
            return null;
        }

        return getRowAt(table.getSelectedRow());
    }

    public final Object getRowAt(int rowNum) {
        return tableModel.getRow(rowNum);
    }

    public final int indexOf2(Object node) {
        return tableModel.indexOfRow(node);
    }

    /**
     * Resolves the item through the key resolver, then calls finishEditing so the rows are
     * re-sorted before indexOf2 finds the row index, since sorting can move rows. After selecting
     * and scrolling, selectFirstRowIfNone picks row 0 if no row ended up selected.
     */
    public final void selectObject(Object item) {

        item = keyResolver.convert(item);

        finishEditing();

        int row = indexOf2(keyResolver.revert(item));
        table.getSelectionModel().setSelectionInterval(row, row);

        Rectangle rect = table.getCellRect(row, 0, true);
        table.scrollRectToVisible(rect);

        table.repaint();
        selectFirstRowIfNone();
    }

    /**
     * Null items are ignored. Unlike selectObject, this neither re-sorts nor changes the selection
     * when the item is not found.
     */
    public void selectItem(Object category) {

        if (category != null) {

            category = keyResolver.convert(category);

            selectRowFor(keyResolver.revert(category));
        }

    }

    /**
     * Selects only when the index lies in [0, rowCount).
     */
    private void selectRowFor(Object obj) {
        int r;
        if (obj != null) {
            if ((r = indexOf2(obj)) >= 0) {
                if (r < tableModel.getRowCount()) {
                    table.getSelectionModel().setSelectionInterval(r, r);

                    Rectangle rect = table.getCellRect(r, 0, true);
                    table.scrollRectToVisible(rect);

                    table.repaint();
                }
            }
        }
    }

    public final void selectFirstRowIfNone() {

        // nothing to do without rows or with a row already selected
        if ((tableModel == null)
                || (tableModel.getRowCount() <= 0)) {
            return;
        } else if (table.getSelectedRow() != -1) {
            return;
        }

        table.getSelectionModel().setSelectionInterval(0, 0);
        table.scrollRectToVisible(table.getCellRect(0, 0, true));
        table.repaint();

    }

    /**
     * Same outcome as selectFirstRowIfNone, with the checks split into two steps.
     */
    public final void selectFirstRowIfEmpty() {

        // nothing to do without rows or with a row already selected
        if (tableModel == null) {
            return;
        }

        if ((tableModel.getRowCount() <= 0)
                || (table.getSelectedRow() != -1)) {
            return;
        }

        table.getSelectionModel().setSelectionInterval(0, 0);
        table.scrollRectToVisible(table.getCellRect(0, 0, true));
        table.repaint();
    }

    /**
     * Only re-sorts through the sorter; no cell editor is touched.
     */
    public final void finishEditing() {

        // if no sorter instance is defined
        // then we cannot sort the table at all
        if (sorter != null) {
            sorter.resortTable();
        }
    }

    protected boolean visible = true;
    private boolean listening = false;
    protected boolean loaded = false;
    public static Icon iconNone = new SortArrowIcon(0);
    public static Icon iconDescending = new SortArrowIcon(2);
    public static Icon iconAscending = new SortArrowIcon(1);

    /**
     * Empty hooks; ImportFileTablePanel overrides both to show the importer's message for the
     * selected cell.
     */
    protected void onStart() {
    }

    protected void onStop() {
    }

    /*
     * The row and selection methods above, under the names the panels call them by.
     */

    public final Object getRowObject(int rowNum) {
        return getRowAt(rowNum);
    }

    public final int getSelectedRowIndex() {
        return getSelectedRow();
    }

    public final int getSelectedIndex() {
        return getSelectedRow();
    }

    public final Object getSelectionSource() {
        return getSelectedItem();
    }

    /**
     * setSelected, setSelectedValue, setData, loadPeriod and showPeriod all just call
     * setDataSource, so each reloads the rows and fires DATASOURCE.
     */
    public final void setSelected(Object data) {
        setDataSource(data);
    }

    public final void setSelectedValue(Object data) {
        setDataSource(data);
    }

    /** Loads new data into the table, as setDataSource. */
    public final void setData(Object data) {
        setDataSource(data);
    }

    public final void loadPeriod(Object data) {
        setDataSource(data);
    }

    public final void showPeriod(Object data) {
        setDataSource(data);
    }

    /** Selects the row of an item just added or edited, as selectObject. */
    public final void showRecord(Object item) {
        selectObject(item);
    }

    /**
     * refreshRow, refreshTransaction, addRow and selectAccount only select the item's row through
     * selectObject; none of them changes the model's data.
     */
    public final void refreshRow(Object item) {
        selectObject(item);
    }

    public final void refreshTransaction(Object item) {
        selectObject(item);
    }

    public final void addRow(Object item) {
        selectObject(item);
    }

    public final void selectAccount(Object item) {
        selectObject(item);
    }

    /** Follows a selection made elsewhere, as selectItem. */
    public final void refreshRecord(Object item) {
        selectItem(item);
    }

    public final void refreshStatement(Object item) {
        selectItem(item);
    }

    // The statement grid (Session) takes its data under this name instead.
    public void setSource(Object item) {
        selectItem(item);
    }

    /**
     * Called after the row's item was deleted from the data: the rows are reloaded and the row
     * now at that index (or the last one) is selected.
     */
    public final void removeRow(int row) {
        // Example: after the last of 5 rows is deleted, removeRow(4) reloads 4 rows and selectRow
        // clamps 4 to 3.
        tableModel.reload();
        selectRow(row);
    }
}

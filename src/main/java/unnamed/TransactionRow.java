/*
 * Describes a four-column transaction layout (amount, optional second amount, date, description)
 * and turns one row of cell strings into a Transaction. The constructor sets column names, keys,
 * types, signs, date format and positions, then calls loadSettings. Callers reset the buffer with
 * refresh, feed each cell to setCell by column index, and read the result with createRow. A parse
 * failure becomes a MessageArgsException that carries localized tooltip and detail text.
 */
package unnamed;

import bank.account.Transaction;

import java.util.List;

/**
 * Column model for transactions
 *
 */
public final class TransactionRow extends ColumnInfo {

    /**
     * Amount
     */
    private double amount;

    /**
     * Second amount
     */
    private double secondAmount;

    /**
     * Date
     */
    private long date;

    /**
     * Description
     */
    private String description;

    /**
     * Constructor
     *
     * @param appSettings  Application settings
     * @param bundleName   model bundle name
     * @param modelId      model ID
     */
    public TransactionRow(final AppSettings appSettings, final String bundleName, final String modelId) {
        super(appSettings, bundleName, modelId);

        // set column titles
        this.title = "Transactions";
        this.columnNames = new String[] {"Amount", "Amount 2", "Date", "Description"};
        final String[] columnDescs = new String[] {"Transaction Amount", "Second Transaction Amount (Optional)", "Transaction Date", "Transaction Description"};
        this.columnKeys = new String[] {"amount.instr", "amount2.instr", "date.instr", "desc.instr"};
        this.localizeColumnNames();

        // set column flags
        this.optional = new boolean[] {false, true, false, false};
        this.fieldCount = 3;
        // The indices line up with the setCell cases: both amounts have type 0, the date 1 and the
        // description 2.
        this.columnTypes = new int[]    {0, 0, 1, 2};
        // setCell multiplies each parsed amount by its sign, so with 1 the stored value equals the
        // parsed one.
        this.columnSigns = new int[]    {1, 1, 0, 0};
        this.currencies = new String[]  {"", "", "", ""};
        // Only index 2 has a date format, DMY with a slash separator. setCell case 2 dereferences
        // this entry, so it must stay non-null.
        this.dateFilters = new DateOrderFormat[]{null, null, new DateOrderFormat("DMY", "/"), null};
        // createRow reads position 1: while it stays -1, the second amount never replaces a zero
        // first amount.
        this.columnPositions = new int[]{-1, -1, -1, -1};

        this.loadSettings();
    }

    /**
     * Does nothing for this model
     */
    @Override
    public final void populate(final List array) {
        // no-op
    }

    /**
     * Refresh model buffer to zero state
     */
    @Override
    public final void refresh() {
        // Resets every field, so a row that never sets a cell doesn't carry over the previous
        // row's value. The description becomes empty, not null.
        this.amount = 0;
        this.secondAmount = 0;
        this.date = 0;
        this.description = "";
    }

    /**
     * Set cell value
     *
     * @param index  Column index
     * @param value  Cell value
     *
     * @throws MessageArgsException  error
     */
    @Override
    public final void setCell(final int index, final String value) throws MessageArgsException {
        switch (index) {
            case 0:
                try {
                    // The amount is parsed, then multiplied by its sign: 12.50 with sign 1 stays
                    // 12.50. Any exception from parsing is turned into a MessageArgsException.
                    this.amount = this.parseAmount(this.currencies[index], value) * this.columnSigns[index];
                } catch (Exception exception) {
                    final MessageArgsException error = new MessageArgsException(new String[]{
                        AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.tooltip"),
                        AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.details")
                    });
                    throw error;
                }
                break;
            case 1:
                try {
                    this.secondAmount = this.parseAmount(this.currencies[index], value) * this.columnSigns[index];
                } catch (Exception exception) {
                    final MessageArgsException error = new MessageArgsException(new String[]{
                        AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.tooltip"),
                        AppSettings.getKeyedResource(this.bundleName, "error.cell.amount.details")
                    });
                    throw error;
                }
                break;
            case 2:
                try {
                    // Stores the parsed date as epoch milliseconds. The error detail names the
                    // expected pattern in upper case.
                    this.date = this.dateFilters[index].parseDate(value).getTime();
                } catch (Exception exception) {
                    final MessageArgsException error = new MessageArgsException(new String[]{
                        AppSettings.getKeyedResource(this.bundleName, "error.cell.date.tooltip"),
                        this.resources.formatMessage(this.bundleName, "error.cell.date.details", new String[]{this.dateFilters[index].getDisplayPattern().toUpperCase()})
                    });
                    throw error;
                }
                break;
            case 3:
                // The text is stored as given, with no parsing, so this case throws nothing.
                this.description = value;
                break;
            // Indices outside 0 to 3 are ignored and change nothing.
            default:
                // no-op
                break;
        }
    }

    /**
     * Create table data row based on internal data row
     *
     * @return data row
     */
    @Override
    public final Object createRow() {
        double amount = this.amount;
        // The second amount is used only when the first amount is treated as zero by isZero,
        // column 1 has a position, and the second amount is not zero. For example, amount 0,
        // position 3 and second amount 45.00 give 45.00, but amount 7 keeps 7.
        if (AppSettings.isZero(this.amount) && this.columnPositions[1] != -1 && !AppSettings.isZero(this.secondAmount)) {
            amount = this.secondAmount;
        }
        return new Transaction(this.date, amount, this.description);
    }

}

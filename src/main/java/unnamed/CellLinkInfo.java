package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a delimited text file for the import wizard. Each record read is a list whose first cell
 * is the row number in the file, followed by the cells of that row; the preview shows the row
 * number in its first column. The reader also holds the messages of the cells that the last
 * import attempt rejected, indexed like the records and their cells.
 */
public final class CellLinkInfo {

    /**
     * path of the file
     */
    private String fileName;

    /**
     * rows in the whole file, empty lines not counted
     */
    private int rowCount;

    /**
     * the most cells in one of the records read
     */
    private int columnCount;

    /**
     * the longest text of each preview column, the row number column first
     */
    private ArrayList columnWidths;

    /**
     * records between the start and end rows
     */
    private ArrayList records = new ArrayList();

    /**
     * per record and cell: null, or the tooltip and details of the rejected cell
     */
    private Object[][] messages;

    /**
     * @param path String path of the delimited file
     */
    public CellLinkInfo(String path) {
        this.fileName = path;
    }

    /**
     * Reads the file with the settings' delimiters and quote character, and keeps the rows from
     * the start row to the end row (an end row of -1 reads to the last row).
     *
     * @param settings DelimiterSettings delimiters, quote character, start and end rows
     * @return ArrayList records, each an ArrayList of String: the row number, then the cells
     * @throws IOException the file cannot be read
     */
    public final ArrayList readRecords(DelimiterSettings settings) throws IOException {
        ArrayList rows;
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        try {
            rows = parse(in, settings);
        } finally {
            in.close();
        }
        rowCount = rows.size();

        int startRow = settings.getStartRow();
        int endRow = settings.getEndRow();
        if (startRow < 1) {
            startRow = 1;
        }
        if (endRow == -1 || endRow > rowCount) {
            endRow = rowCount;
        }

        records = new ArrayList();
        columnCount = 0;
        for (int i = startRow; i <= endRow; i++) {
            ArrayList cells = (ArrayList) rows.get(i - 1);
            ArrayList record = new ArrayList();
            record.add(String.valueOf(i));
            record.addAll(cells);
            records.add(record);
            if (cells.size() > columnCount) {
                columnCount = cells.size();
            }
        }

        columnWidths = new ArrayList();
        columnWidths.add(new Integer(String.valueOf(endRow).length()));
        for (int c = 1; c <= columnCount; c++) {
            // at least one, so that the preview never shares out a total width of zero
            int width = 1;
            for (int r = 0; r < records.size(); r++) {
                ArrayList record = (ArrayList) records.get(r);
                if (c < record.size() && ((String) record.get(c)).length() > width) {
                    width = ((String) record.get(c)).length();
                }
            }
            columnWidths.add(new Integer(width));
        }

        // messages belong to the records they were found in
        messages = null;
        return records;
    }

    /**
     * Splits the text into rows of cells. A cell that begins with the quote character runs to the
     * closing quote, so it may hold delimiters and line breaks; a doubled quote inside it stands
     * for one quote. Cells outside quotes are trimmed.
     */
    private static ArrayList parse(BufferedReader in, DelimiterSettings settings) throws IOException {
        char quote = settings.getQuoteChar();
        ArrayList rows = new ArrayList();
        ArrayList cells = new ArrayList();
        StringBuffer cell = new StringBuffer();
        boolean inQuotes = false;
        boolean quotedCell = false;
        boolean emptyLine = true;
        int c;

        while ((c = in.read()) != -1) {
            char ch = (char) c;
            if (inQuotes) {
                if (ch == quote) {
                    in.mark(1);
                    int next = in.read();
                    if (next == quote) {
                        cell.append(quote);
                    } else {
                        inQuotes = false;
                        if (next != -1) {
                            in.reset();
                        }
                    }
                } else {
                    cell.append(ch);
                }
            } else if (ch == '\n' || ch == '\r') {
                if (ch == '\r') {
                    in.mark(1);
                    if (in.read() != '\n') {
                        in.reset();
                    }
                }
                if (!emptyLine) {
                    cells.add(quotedCell ? cell.toString() : cell.toString().trim());
                    rows.add(cells);
                }
                cells = new ArrayList();
                cell = new StringBuffer();
                quotedCell = false;
                emptyLine = true;
            } else if (quote != '\0' && ch == quote && !quotedCell && cell.toString().trim().length() == 0) {
                inQuotes = true;
                quotedCell = true;
                cell = new StringBuffer();
                emptyLine = false;
            } else if (settings.hasDelimiter(ch)) {
                cells.add(quotedCell ? cell.toString() : cell.toString().trim());
                cell = new StringBuffer();
                quotedCell = false;
                emptyLine = false;
            } else {
                cell.append(ch);
                emptyLine = false;
            }
        }
        if (!emptyLine) {
            cells.add(quotedCell ? cell.toString() : cell.toString().trim());
            rows.add(cells);
        }
        return rows;
    }

    /**
     * @return int the most cells in one of the records read, the row number not counted
     */
    public final int getColumnCount() {
        return columnCount;
    }

    /**
     * @return ArrayList Integer text widths, the row number column first
     */
    public final ArrayList getColumnWidths() {
        return columnWidths;
    }

    /**
     * @return String path of the file
     */
    public final String getFileName() {
        return fileName;
    }

    /**
     * @return int rows in the whole file
     */
    public final int getRowCount() {
        return rowCount;
    }

    /**
     * Clears the messages of an earlier attempt, ready for an import of the records read.
     */
    public final void prepareImport() {
        messages = new Object[records.size()][columnCount + 1];
    }

    /**
     * @return Object[][] the cells in which the import writes the messages of rejected cells
     */
    public final Object[][] getImportSettings() {
        return messages;
    }

    /**
     * @param row int record index
     * @param col int cell index, 0 for the row number
     * @return boolean true if the last import rejected this cell
     */
    public final boolean hasMessageAt(int row, int col) {
        return messages != null && row >= 0 && row < messages.length && col >= 0 && col < messages[row].length
            && messages[row][col] instanceof String[];
    }

    /**
     * @return String the short reason why the cell was rejected
     */
    public final String getTitleAt(int row, int col) {
        return ((String[]) messages[row][col])[0];
    }

    /**
     * @return String the details of why the cell was rejected
     */
    public final String getMessageAt(int row, int col) {
        return ((String[]) messages[row][col])[1];
    }
}

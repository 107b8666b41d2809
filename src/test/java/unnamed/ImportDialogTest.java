package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import bank.account.Statement;
import bank.account.Transaction;

/**
 * The import wizard on a small CSV file: a header row, three rows within January, one in
 * February and a last row with a bad amount. The wizard's own steps map the columns and finish.
 */
public class ImportDialogTest {

    @Test
    public void badAmountIsMarkedThenTheRowsWithinTheStatementAreImportedAndTheMappingKept() throws Exception {
        AppDriver app = new AppDriver();
        app.newHome();
        try {
            AppSettings settings = AppDriver.settings();
            Statement statement = new Statement();
            statement.setStartDateMs(1704067200000L); // 1 Jan 2024
            statement.setEndDateMs(1706659200000L);   // 31 Jan 2024
            String file = new File(getClass().getResource("import-transactions.csv").toURI()).getPath();

            ColumnInfo model = statement.getImportTransParam(settings, "bank.4");
            ImportDialog wizard = new ImportDialog(model, file, settings, null, "bank.4");
            FileLayoutPanel layout = (FileLayoutPanel) wizard.steps[0];
            layout.settings.setStartRow(2);
            wizard.loadRecords();
            // a click in the file sample selects the whole column
            JTable sample = wizard.getPreviewPanel().table;
            sample.changeSelection(0, 3, false, false);
            assertTrue(sample.isCellSelected(2, 3) && !sample.isCellSelected(2, 2));
            // Amount, Amount 2, Date and Description steps: the file's columns 3, none, 1 and 2.
            ((ColumnFormatPanel) wizard.steps[1]).applyColumn(3);
            ((ColumnFormatPanel) wizard.steps[3]).applyColumn(1);
            ((ColumnFormatPanel) wizard.steps[4]).applyColumn(2);

            wizard.finish();
            assertNull(wizard.getProblems());
            assertEquals(settings.formatMessage("app.10", "error.failed.load", new String[] {"1"}), wizard.getMessage());
            // the last record (file row 6), column 3
            assertTrue(wizard.getImporter().hasMessageAt(4, 3));
            assertEquals("Not an amount", wizard.getImporter().getTitleAt(4, 3));

            layout.settings.setEndRow(5);
            wizard.loadRecords();
            wizard.finish();
            assertFalse(wizard.isAborted());
            List rows = wizard.getProblems();
            assertEquals(4, rows.size());
            assertEquals(3, statement.numOfEventsInDateRange(rows));
            statement.loadEvents(rows, true, model);

            List loaded = statement.getTransactionList();
            assertEquals(3, loaded.size());
            Transaction salary = (Transaction) loaded.get(0);
            assertEquals(1704153600000L, salary.getDate());
            assertEquals("Salary, January", salary.getDesc());
            assertEquals(2500.0, salary.getAmount(), 0.001);
            assertEquals(-85.4, ((Transaction) loaded.get(2)).getAmount(), 0.001);

            // the next import starts from the mapping and the start row of this one
            assertArrayEquals(new int[] {3, -1, 1, 2}, statement.getImportTransParam(settings, "bank.4").getColumnPositions());
            assertEquals(2, new DelimiterSettings(settings, "bank.4").getStartRow());
        } finally {
            app.close();
        }
    }
}

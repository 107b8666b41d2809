package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.click;
import static unnamed.AppDriver.find;
import static unnamed.AppDriver.findButton;
import static unnamed.AppDriver.onEdt;
import static unnamed.AppDriver.read;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.ClassRule;
import org.junit.Test;

import app.data.criteria.CriteriaType;
import bank.category.Category;
import bank.category.Wildcard;

/**
 * The shared table and form classes as the program joins them, behind the real start of a new
 * user: the wildcard table of a category (model rows, sorted by a click on a column header) and
 * the wildcard dialog (a required field left empty is refused with the dialog's own message).
 */
public class TableAndFormDialogTest {
    @ClassRule
    public static final AppDriver app = new AppDriver();

    @Test(timeout = 60000)
    public void wildcardTableShowsTheCategoryAndSortsByAHeaderClick() throws Exception {
        Category category = new Category("Groceries", null, true);
        category.addWildcard(new Wildcard(CriteriaType.CONTAINS_ID, "woolworths", false));
        category.addWildcard(new Wildcard(CriteriaType.EQUALS_ID, "aldi", false));
        category.addWildcard(new Wildcard(CriteriaType.DOES_NOT_CONTAIN_ID, "coles", false));

        WildcardTablePanel panel = read(() -> new WildcardTablePanel(app.ctx, category, null));
        JFrame window = new JFrame();
        onEdt(() -> {
            window.getContentPane().add(panel);
            window.pack();
            window.setVisible(true);
        });
        JTable table = panel.getTable();
        assertEquals(3, table.getRowCount());
        assertEquals(AppSettings.getKeyedResource("bank.10", "col.pattern"), table.getColumnName(1));

        clickHeader(table, 1);
        assertEquals("aldi", table.getValueAt(0, 1));
        assertEquals("coles", table.getValueAt(1, 1));
        assertEquals("woolworths", table.getValueAt(2, 1));
        assertSame(BaseTablePanel.iconAscending, headerIcon(table, 1));

        clickHeader(table, 1);
        assertEquals("woolworths", table.getValueAt(0, 1));
        assertEquals("aldi", table.getValueAt(2, 1));
        assertSame(BaseTablePanel.iconDescending, headerIcon(table, 1));
        assertSame(BaseTablePanel.iconNone, headerIcon(table, 0));
    }

    @Test(timeout = 60000)
    public void wildcardDialogRefusesAnEmptyPatternWithItsOwnMessage() throws Exception {
        WildcardDialog dialog = read(() -> {
            WildcardDialog d = new WildcardDialog(app.ctx, app.frame, "", AppSettings.getCriteriaTypes());
            // Built and laid out as show() does, but left off screen: a modal dialog would
            // block here, and the message box test needs only its fields and buttons.
            d.pack();
            return d;
        });
        AbstractButton ok = findButton(dialog.getRootPane(), app.ctx.getButtonText(0));
        app.clearMessages();
        click(ok);
        assertEquals(AppSettings.getKeyedResource("bank.11", "dlg.missing.pattern"), app.nextMessage());
        assertTrue(dialog.isDisplayable());

        // With a pattern the same button closes the dialog as accepted, and the rule takes it.
        Wildcard rule = new Wildcard();
        onEdt(() -> {
            ((UndoableTextField) find(dialog.getContentPane(), UndoableTextField.class)).setText("coles");
            ok.doClick();
            dialog.applyTo(rule);
        });
        assertFalse(dialog.isDisplayable());
        assertFalse(dialog.isCancelled());
        assertEquals("coles", rule.getPattern());
    }

    /** Clicks the middle of a column header, as the user does to sort by that column. */
    private static void clickHeader(JTable table, int column) throws Exception {
        onEdt(() -> {
            JTableHeader header = table.getTableHeader();
            Rectangle r = header.getHeaderRect(column);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                (int) r.getCenterX(), (int) r.getCenterY(), 1, false));
        });
    }

    private static Object headerIcon(JTable table, int column) {
        Component c = table.getTableHeader().getDefaultRenderer()
            .getTableCellRendererComponent(table, table.getColumnName(column), false, false, -1, column);
        return ((JLabel) c).getIcon();
    }
}

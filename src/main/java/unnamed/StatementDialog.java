/*
 * Shows a modal form for a statement's start date, end date, year and opening balance.
 * loadFromStatement turns a Statement into field text. canClose checks the fields in a fixed order
 * and stops at the first problem, with a warning and focus on that field. saveToStatement parses
 * the fields back into a Statement only after canClose passes. Given a previous statement, the
 * constructor prefills the start date as the day after its end date and the opening balance as its
 * closing balance.
 */
package unnamed;

import bank.account.Statement;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/** Dialog for adding and editing statements for an account. */
public final class StatementDialog extends ButtonPanel {
    private UndoableTextField startDate = new UndoableTextField(11, 10);
    private UndoableTextField endDate = new UndoableTextField(11, 10);
    private UndoableTextField year = new UndoableTextField(5, 4);
    private UndoableTextField openingBalance = new UndoableTextField();
    private GridFormPanel form = new GridFormPanel();
    
    @Override
    public final String getPanelId()
    {
        // Same resource group key this dialog passes to getKeyedResource for its texts.
        return "bank.15";
    }
    
    public StatementDialog(AppSettings app, Frame owner, String mode)
    {
        // Passes a null previous statement, so no field is prefilled.
        this(app, owner, mode, null);
    }
    
    /** Constructor.
     * @param app Settings.
     * @param owner Frame owner for modal dialog.
     * @param mode Mode: Add mode or edit mode.
     * @param prevStatement Previous statement for a new statement, to automatically set the
     * start date and opening balance. */
    public StatementDialog(AppSettings app, Frame owner, String mode, Statement prevStatement)
    {
        // The title is the mode text joined directly to the resource title, with no separator
        // added.
        super(app, owner, mode + AppSettings.getKeyedResource("bank.15", "title"));
        //set border around form
        form.setBorder(BorderFactory.createEtchedBorder());
        //add handlers to text fields
        startDate.addFocusListener(createDateFocusListener());
        // The date and amount fields get the superclass focus handlers; the year field gets none.
        endDate.addFocusListener(createDateFocusListener());
        openingBalance.addFocusListener(createAmountFocusListener());
        //add fields to form
        form.addField(AppSettings.getKeyedResource("bank.15", "start.date.txt"), startDate);
        form.addField(AppSettings.getKeyedResource("bank.15", "end.date.txt"), endDate);
        form.addField(AppSettings.getKeyedResource("bank.15", "year.txt"), year);
        form.addField(AppSettings.getKeyedResource("bank.15", "open.bal.txt"), openingBalance);
        //set as content pane
        setContentPane(form);
        //if a previous statement was given, continue from its end date and closing balance
        if (prevStatement != null) {
            // Only the start date and opening balance are set on this fresh statement before its
            // values are loaded into the fields.
            Statement s = new Statement();
            // One day is 24*60*60*1000 = 86,400,000 ms, which fits in an int; an end of
            // 1,000,000,000 ms gives a start of 1,086,400,000 ms.
            s.setStartDateMs(prevStatement.getEndDateMs() + 24 * 60 * 60 * 1000);
            s.setOpeningBalance(prevStatement.getClosingBalance());
            loadFromStatement(s);
        }
    }

    public final void saveToStatement(Statement statement)
    {
        // Nothing is written unless every check passes; canClose itself reports any failure to the
        // user.
        if (canClose())
            try {
                // The setters run in order, so a parse failure part way leaves the earlier values
                // already written to the statement.
                statement.setStartDateMs(AppSettings.getDateFormat().parse(startDate.getText()).getTime());
                statement.setEndDateMs(AppSettings.getDateFormat().parse(endDate.getText()).getTime());
                // canClose has already parsed the year, so a NumberFormatException is not expected
                // here.
                statement.setYear(Integer.parseInt(year.getText()));
                statement.setOpeningBalance(AppSettings.getNumberFormat().parse(openingBalance.getText()).doubleValue());
            } catch (ParseException e) {
                //validate again to report the error
                canClose();
            }
    }

    public final void loadFromStatement(Statement s)
    {
        // A null statement leaves all fields as they are.
        if (s != null) {
            // Zero milliseconds means no date and shows as an empty field rather than a formatted
            // date.
            if (s.getStartDateMs() == 0)
                startDate.setTextAndClearUndo("");    //no date set
            else
                try {
                    // Any formatting failure falls back to an empty field, as for a missing date.
                    startDate.setTextAndClearUndo(AppSettings.getDateFormat().format(new Date(s.getStartDateMs())));
                } catch (Exception e) {
                    startDate.setTextAndClearUndo("");
                }
            if (s.getEndDateMs() == 0)
                endDate.setTextAndClearUndo("");    //no date set
            else
                try {
                    endDate.setTextAndClearUndo(AppSettings.getDateFormat().format(new Date(s.getEndDateMs())));
                } catch (Exception e) {
                    endDate.setTextAndClearUndo("");
                }
            // A year of zero is likewise shown empty.
            if (s.getYear() == 0)
                year.setTextAndClearUndo("");
            else {
                year.setTextAndClearUndo(new Integer(s.getYear()).toString());
            }
            try {
                // The balance is always formatted, so a zero balance appears as a formatted
                // number, unlike a zero date or year.
                openingBalance.setTextAndClearUndo(AppSettings.getNumberFormat().format(s.getOpeningBalance()));
            } catch (Exception e) {
                openingBalance.setTextAndClearUndo("");
            }
        }
    }

    /**
     * Checks run in a fixed order: start date present and parseable, end date present and
     * parseable, end not before start, year present and an int, balance present and a number. The
     * first failure shows a warning, focuses that field and returns false. Fields are compared to
     * the empty string exactly, so text of only spaces counts as entered and then fails parsing.
     */
    @Override
    protected final boolean canClose()
    {
        /* Check start date entered */
        if (startDate.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("bank.15", "dlg.missing.start.date"),
                AppSettings.getKeyedResource("bank.15", "dlg.missing.start.date.title"),
                JOptionPane.WARNING_MESSAGE);
            startDate.requestFocusInWindow();
            return false;
        }
        Date newStartDate = null;
        /* Check start date is valid */
        try {
            newStartDate = AppSettings.getDateFormat().parse(startDate.getText());
        } catch (ParseException e) {
            // The message adds the date pattern in parentheses when one is known, or nothing when
            // it is null.
            JOptionPane.showMessageDialog(this,
                context.formatMessage("bank.15", "dlg.invalid.start.date", new String[]{AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}),
                AppSettings.getKeyedResource("bank.15", "dlg.invalid.start.date.title"),
                JOptionPane.WARNING_MESSAGE);
            startDate.requestFocusInWindow();
            return false;
        }

        /* Check end date entered */
        if (endDate.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("bank.15", "dlg.missing.end.date"),
                AppSettings.getKeyedResource("bank.15", "dlg.missing.end.date.title"),
                JOptionPane.WARNING_MESSAGE);
            endDate.requestFocusInWindow();
            return false;
        }
        Date newEndDate = null;
        /* Check end date is valid */
        try {
            newEndDate = AppSettings.getDateFormat().parse(endDate.getText());
        } catch (ParseException e) {
            JOptionPane.showMessageDialog(this,
                context.formatMessage("bank.15", "dlg.invalid.end.date", new String[]{AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"}),
                AppSettings.getKeyedResource("bank.15", "dlg.invalid.end.date.title"),
                JOptionPane.WARNING_MESSAGE);
            endDate.requestFocusInWindow();
            return false;
        }
        /* Check end date not before start date */
        if (newEndDate.before(newStartDate))
        {
            // before is strict, so equal dates pass: a start and end on the same day is accepted,
            // while an end one day earlier is rejected.
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("bank.15", "dlg.greater.end.date"),
                AppSettings.getKeyedResource("bank.15", "dlg.greater.end.date.title"),
                JOptionPane.WARNING_MESSAGE);
            endDate.requestFocusInWindow();
            return false;
        }
        /* Check year entered */
        if (year.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("bank.15", "dlg.missing.year"),
                AppSettings.getKeyedResource("bank.15", "dlg.missing.year.title"),
                JOptionPane.WARNING_MESSAGE);
            year.requestFocusInWindow();
            return false;
        }
        /* Check year is valid */
        try {
            // Only checks that the text parses; any int, including zero or a negative, passes.
            Integer.parseInt(year.getText());
        }
        catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("bank.15", "dlg.invalid.year"),
                AppSettings.getKeyedResource("bank.15", "dlg.invalid.year.title"),
                JOptionPane.WARNING_MESSAGE);
            year.requestFocusInWindow();
            return false;
        }
        /* Check opening balance entered */
        if (openingBalance.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("bank.15", "dlg.missing.open.bal"),
                AppSettings.getKeyedResource("bank.15", "dlg.missing.open.bal.title"),
                JOptionPane.WARNING_MESSAGE);
            openingBalance.requestFocusInWindow();
            return false;
        }
        /* Check opening balance is valid */
        try {
            // NumberFormat.parse reads from the start and may stop before the end, so text such as
            // 12abc passes as 12; only text with no leading number fails.
            AppSettings.getNumberFormat().parse(openingBalance.getText()).doubleValue();
        }
        catch (ParseException e) {
            JOptionPane.showMessageDialog(this,
                AppSettings.getKeyedResource("bank.15", "dlg.invalid.open.bal"),
                AppSettings.getKeyedResource("bank.15", "dlg.invalid.open.bal.title"),
                JOptionPane.WARNING_MESSAGE);
            openingBalance.requestFocusInWindow();
            return false;
        }
        return true;
    }
}

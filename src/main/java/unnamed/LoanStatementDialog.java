/*
 * Edits a loan statement's start date, end date, year and opening balance in a four-row form. The
 * constructor lays out the fields and may preload a statement. loadStatement copies a statement
 * into the fields and remembers it, and saveStatement writes the fields back only after canClose
 * accepts them. canClose checks the fields in a fixed order against the account's start date, a
 * transaction date range and the account's periods. It stops at the first problem, showing a
 * warning and moving focus to the field at fault.
 */
package unnamed;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanStatement;

public final class LoanStatementDialog extends ButtonPanel
{
	
	private UndoableTextField startDateField;
    private UndoableTextField endDateField;
    private UndoableTextField yearField;
    private UndoableTextField openingBalanceField;
    private GridFormPanel contentPanel;
    /**
     * Two dates in milliseconds: the start date must not be later than slot 0 and the end date not
     * earlier than slot 1; a zero slot or a null array skips that check.
     */
    private long[] tranDateRange;
    private LoanAccount loanAccount;
    /**
     * The statement last passed to loadStatement; canClose hands it to PeriodUtil.isRangeFree
     * together with the account's period list.
     */
    private Period statement;
    
    /**
     * Returns the same key used for every label and message lookup in this dialog.
     */
    @Override
    public final String getPanelId()
    {
        return "lnn.3";
    }
    
    /**
     * Passes no previous statement, so no next statement is preloaded.
     */
    public LoanStatementDialog(AppSettings appcontext, Frame frame, String s, long[] tranDates, LoanAccount loanaccount)
    {
        this(appcontext, frame, s, tranDates, null, loanaccount);
    }
    
    public LoanStatementDialog(AppSettings appcontext, Frame frame, String s, long[] tranDates, LoanStatement loanstatement, LoanAccount loanaccount)
    {
        super(appcontext, frame, s + AppSettings.getKeyedResource("lnn.3", "title"));
        startDateField = new UndoableTextField(11, 10);
        endDateField = new UndoableTextField(11, 10);
        yearField = new UndoableTextField(11, 4);
        openingBalanceField = new UndoableTextField(11);
        contentPanel = new GridFormPanel();
        loanAccount = loanaccount;
        tranDateRange = tranDates;
        LoanStatementDialog loanstatementdialog = this;
        loanstatementdialog.contentPanel.setBorder(BorderFactory.createEtchedBorder());
        loanstatementdialog.startDateField.addFocusListener(loanstatementdialog.createFocusListener());
        loanstatementdialog.endDateField.addFocusListener(loanstatementdialog.createFocusListener());
        // Standalone accounts and all other accounts get different focus listeners on the opening
        // balance field.
        if(LoanAccountUtils.isStandaloneAccount(loanstatementdialog.loanAccount))
        {
            loanstatementdialog.openingBalanceField.addFocusListener(loanstatementdialog.createAccountFocusListener());
        } else
        {
            loanstatementdialog.openingBalanceField.addFocusListener(loanstatementdialog.createRangeFocusListener());
        }
        loanstatementdialog.addComponentRowAt(loanstatementdialog.contentPanel, "lnn.3", "start.date", loanstatementdialog.startDateField, 0);
        loanstatementdialog.addComponentRowAt(loanstatementdialog.contentPanel, "lnn.3", "end.date", loanstatementdialog.endDateField, 0);
        loanstatementdialog.addComponentRowAt(loanstatementdialog.contentPanel, "lnn.3", "year", loanstatementdialog.yearField, 0);
        loanstatementdialog.addComponentRowAt(loanstatementdialog.contentPanel, "lnn.3", "open.bal", loanstatementdialog.openingBalanceField, 0);
        loanstatementdialog.setContentPane(loanstatementdialog.contentPanel);
        // An account with no statements yet is loaded with a new default LoanStatement, which
        // becomes the statement canClose checks against.
        if(loanaccount != null && loanaccount.getNumOfStatements() == 0L)
        {
            loadStatement(new LoanStatement());
        }
        // This load runs after the one above and replaces it; e.g. a previous statement ending at
        // 1,000,000,000 ms gives a start of 1,086,400,000 ms and carries its closing balance over
        // as the opening balance.
        if(loanstatement != null)
        {
            // the next statement starts one day after the previous one ends
            LoanStatement loanstatement1;
            (loanstatement1 = new LoanStatement()).setStartDateMs(loanstatement.getEndDateMs() + 86400000L);
            loanstatement1.setOpeningBalance(loanstatement.getClosingBalance());
            loadStatement(loanstatement1);
        }
    }
    
    /**
     * Writes the form into the given statement only when canClose accepts it; the year goes
     * through Integer.parseInt and the balance through the application number format.
     */
    public final void saveStatement(LoanStatement loanstatement)
    {
        if(canClose())
        {
            try
            {
                // Setters run in order, so if a later parse fails the statement keeps the values
                // already set before it.
                loanstatement.setStartDateMs(AppSettings.getDateFormat().parse(startDateField.getText()).getTime());
                loanstatement.setEndDateMs(AppSettings.getDateFormat().parse(endDateField.getText()).getTime());
                loanstatement.setYear(Integer.parseInt(yearField.getText()));
                loanstatement.setOpeningBalance(AppSettings.getNumberFormat().parse(openingBalanceField.getText()).doubleValue());
            }
            catch(ParseException parseexception)
            {
                // Reruns the validation so that any field it rejects is reported again; the caller
                // gets no result either way.
                canClose();
            }
        }
    }
    
    /**
     * Copies a statement into the fields and clears each field's undo history; a null statement is
     * remembered but leaves the fields as they are.
     */
    public final void loadStatement(LoanStatement loanstatement)
    {
        statement = loanstatement;
        if(loanstatement != null)
        {
            // Zero milliseconds counts as no date, so the field is left empty instead of showing
            // the epoch.
            if(loanstatement.getStartDateMs() == 0L)
            {
                startDateField.setTextAndClearUndo("");
            } else
            {
                try
                {
                    startDateField.setTextAndClearUndo(AppSettings.getDateFormat().format(new Date(loanstatement.getStartDateMs())));
                }
                catch(Exception exception)
                {
                    startDateField.setTextAndClearUndo("");
                }
            }
            if(loanstatement.getEndDateMs() == 0L)
            {
                endDateField.setTextAndClearUndo("");
            } else
            {
                try
                {
                    endDateField.setTextAndClearUndo(AppSettings.getDateFormat().format(new Date(loanstatement.getEndDateMs())));
                }
                catch(Exception exception1)
                {
                    endDateField.setTextAndClearUndo("");
                }
            }
            // Year 0 likewise shows as an empty field.
            if(loanstatement.getYear() == 0)
            {
                yearField.setTextAndClearUndo("");
            } else
            {
                yearField.setTextAndClearUndo(new Integer(loanstatement.getYear()).toString());
            }
            // The balance has no empty case: zero is shown in the number format, and only a
            // formatting exception empties the field.
            try
            {
                openingBalanceField.setTextAndClearUndo(AppSettings.getNumberFormat().format(loanstatement.getOpeningBalance()));
            }
            catch(Exception exception2)
            {
                openingBalanceField.setTextAndClearUndo("");
            }
        }
    }
    
    /**
     * Checks in order: start date present, parsable and not before the account start; end date
     * present, parsable and not before the start; both dates within the transaction range; no
     * clash with the account's periods; year present and an int; opening balance present, parsable
     * and, for a standalone account, not positive. The first failure shows a warning dialog
     * (message type 2), focuses its field and returns false.
     */
    @Override
    protected final boolean canClose()
    {
        Object obj = null;
        Object obj1 = null;
        if(startDateField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.missing.start.date"), AppSettings.getKeyedResource("lnn.3", "dlg.missing.start.date.title"), 2);
            startDateField.requestFocusInWindow();
            return false;
        }
        Date date;
        try
        {
            date = AppSettings.parseDate(startDateField.getText());
        }
        catch(ParseException parseexception)
        {
            // When a date pattern is set it is wrapped in parentheses and inserted into the
            // message; otherwise an empty string is inserted.
            JOptionPane.showMessageDialog(this, context.formatMessage("lnn.3", "dlg.invalid.start.date", new String[] {
                AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"
            }), AppSettings.getKeyedResource("lnn.3", "dlg.invalid.start.date.title"), 2);
            startDateField.requestFocusInWindow();
            return false;
        }
        // An account start of zero counts as unset and skips this check; a start equal to the
        // account start passes, because only before() fails.
        if(loanAccount != null && loanAccount.getStartDateMs() != 0L && date != null && date.before(new Date(loanAccount.getStartDateMs())))
        {
            JOptionPane.showMessageDialog(this, context.formatMessage("lnn.3", "dlg.greater.start.account.date", new String[] {
                AppSettings.getDateFormat().format(new Date(loanAccount.getStartDateMs()))
            }), AppSettings.getKeyedResource("lnn.3", "dlg.greater.start.account.date.title"), 2);
            startDateField.requestFocusInWindow();
            return false;
        }
        if(endDateField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.missing.end.date"), AppSettings.getKeyedResource("lnn.3", "dlg.missing.end.date.title"), 2);
            endDateField.requestFocusInWindow();
            return false;
        }
        Date endDate;
        try
        {
            endDate = AppSettings.parseDate(endDateField.getText());
        }
        catch(ParseException parseexception1)
        {
            JOptionPane.showMessageDialog(this, context.formatMessage("lnn.3", "dlg.invalid.end.date", new String[] {
                AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"
            }), AppSettings.getKeyedResource("lnn.3", "dlg.invalid.end.date.title"), 2);
            endDateField.requestFocusInWindow();
            return false;
        }
        // Equal start and end dates pass, so a one-day statement is accepted.
        if(endDate.before(date))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.greater.end.date"), AppSettings.getKeyedResource("lnn.3", "dlg.greater.end.date.title"), 2);
            endDateField.requestFocusInWindow();
            return false;
        }
        if(tranDateRange != null)
        {
            // Example: with slot 0 at 5,000 ms, a start date of 6,000 ms fails here because it is
            // later than slot 0.
            if(tranDateRange[0] != 0L && date.getTime() > tranDateRange[0])
            {
                JOptionPane.showMessageDialog(this, context.formatMessage("lnn.3", "dlg.greater.start.tran.date", new String[] {
                    AppSettings.getDateFormat().format(new Date(tranDateRange[0]))
                }), AppSettings.getKeyedResource("lnn.3", "dlg.greater.start.tran.date.title"), 2);
                startDateField.requestFocusInWindow();
                return false;
            }
            if(tranDateRange[1] != 0L && endDate.getTime() < tranDateRange[1])
            {
                JOptionPane.showMessageDialog(this, context.formatMessage("lnn.3", "dlg.greater.end.tran.date", new String[] {
                    AppSettings.getDateFormat().format(new Date(tranDateRange[1]))
                }), AppSettings.getKeyedResource("lnn.3", "dlg.greater.end.tran.date.title"), 2);
                endDateField.requestFocusInWindow();
                return false;
            }
        }
        // The overlap check works on the parsed dates in milliseconds.
        if(!PeriodUtil.isRangeFree(date.getTime(), endDate.getTime(), statement, loanAccount.getPeriodList()))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.duplicate.date.range"), AppSettings.getKeyedResource("lnn.3", "dlg.duplicate.date.range.title"), 2);
            startDateField.requestFocusInWindow();
            return false;
        }
        if(yearField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.missing.year"), AppSettings.getKeyedResource("lnn.3", "dlg.missing.year.title"), 2);
            yearField.requestFocusInWindow();
            return false;
        }
        try
        {
            // Only checks that the text is an int; there is no range check, so 0 or a negative
            // year passes.
            Integer.parseInt(yearField.getText());
        }
        catch(NumberFormatException numberformatexception)
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.invalid.year"), AppSettings.getKeyedResource("lnn.3", "dlg.invalid.year.title"), 2);
            yearField.requestFocusInWindow();
            return false;
        }
        if(openingBalanceField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.missing.open.bal"), AppSettings.getKeyedResource("lnn.3", "dlg.missing.open.bal.title"), 2);
            openingBalanceField.requestFocusInWindow();
            return false;
        }
        try
        {
            double openingBalance = AppSettings.getNumberFormat().parse(openingBalanceField.getText()).doubleValue();
            // For a standalone account the opening balance must be zero or negative: 250 is
            // rejected and -250 accepted. Other accounts accept either sign.
            if(LoanAccountUtils.isStandaloneAccount(loanAccount) && openingBalance > 0.0D)
            {
                JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.positive.open.bal"), AppSettings.getKeyedResource("lnn.3", "dlg.positive.open.bal.title"), 2);
                openingBalanceField.requestFocusInWindow();
                return false;
            }
        }
        catch(ParseException parseexception2)
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("lnn.3", "dlg.invalid.open.bal"), AppSettings.getKeyedResource("lnn.3", "dlg.invalid.open.bal.title"), 2);
            openingBalanceField.requestFocusInWindow();
            return false;
        }
        return true;
    }
}

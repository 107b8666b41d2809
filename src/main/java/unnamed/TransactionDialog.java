/*
 * Enters or edits an account transaction: a date, a description typed or chosen with
 * autocompletion, a category, and an amount given either as a new charge or as a payment or
 * refund. loadTransaction fills the form and routes zero and negative amounts to the
 * payment/refund field and positive ones to the new charge field. saveTransaction writes the form
 * back once canClose accepts it. show resets the shown flag, setShown sets it from outside, and
 * buildLayout reads it back.
 */
package unnamed;

import bank.account.Account;
import bank.account.Transaction;
import bank.category.Category;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public final class TransactionDialog extends BaseDialog
{
	
	/**
	 * Kept invisible and added as the last row of the form, under an empty name.
	 */
	private UndoableTextField hiddenField;
    private UndoableTextField dateField;
    private BasePanel fieldGrid;
    /**
     * The payment/refund and new charge fields are alternatives; when both hold text,
     * saveTransaction uses payment/refund.
     */
    UndoableTextField paymentRefundField;
    UndoableTextField newChargeField;
    private JLabel paymentRefundLabel;
    private JLabel newChargeLabel;
    JComboBox descriptionBox;
    JComboBox categoryBox;
    /**
     * Created only when activation info is stored under "PROP_AOMDEFCD", otherwise null; it is
     * passed to PeriodUtil.collectDescriptions along with the account and -1.
     */
    Map categoryMap;
    private GridFormPanel contentPanel;
    private Account account;
    boolean isEdit;
    /**
     * Reset to false by show; otherwise only setShown changes it, and buildLayout returns it.
     */
    private boolean shown;
    
    @Override
    public final String getPanelId()
    {
        return "bank.17";
    }
    
    public TransactionDialog(AppSettings appcontext, Frame frame, String s, List list, Account account1, boolean flag)
    {
        super(appcontext, frame, s + AppSettings.getKeyedResource("bank.17", "title"));
        hiddenField = new UndoableTextField(30);
        dateField = new UndoableTextField(11, 10);
        new UndoableTextField(11);
        paymentRefundField = new UndoableTextField(11);
        newChargeField = new UndoableTextField(11);
        paymentRefundLabel = new FixedWidthLabel(110);
        newChargeLabel = new FixedWidthLabel(110);
        contentPanel = new GridFormPanel();
        account = account1;
        isEdit = flag;
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        if((ActivationInfo)context.get("PROP_AOMDEFCD") != null)
        {
            categoryMap = new HashMap();
        } else
        {
            categoryMap = null;
        }
        // The description list comes from PeriodUtil.collectDescriptions for this account, and the
        // box starts on an empty entry so that nothing is preselected.
        descriptionBox = new JComboBox(PeriodUtil.collectDescriptions(account, -1, categoryMap));
        AutoCompleteDocument.install(descriptionBox);
        descriptionBox.setSelectedItem("");
        categoryBox = new JComboBox(list.toArray());
        dateField.addFocusListener(createFocusListener());
        paymentRefundLabel = context.configureLabel(paymentRefundLabel, "bank.17", "payment.refund", paymentRefundField);
        newChargeLabel = context.configureLabel(newChargeLabel, "bank.17", "new.charge", newChargeField);
        // A 2-by-3 grid with the labels on row 0 and the fields on row 1, and "-OR-" between the
        // two amount fields.
        fieldGrid = new BasePanel(2, 3, 5, 1);
        fieldGrid.addCell(0, 0, newChargeLabel);
        fieldGrid.addCell(0, 1, new JLabel(""));
        fieldGrid.addCell(0, 2, paymentRefundLabel);
        fieldGrid.addCell(1, 0, newChargeField);
        fieldGrid.addCell(1, 1, new JLabel("-OR-"));
        fieldGrid.addCell(1, 2, paymentRefundField);
        fieldGrid.finishLayout();
        // Wraps the grid's existing border in an empty 10-pixel top margin.
        fieldGrid.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0), fieldGrid.getBorder()));
        if(buttonPanel != null)
        {
            JButton jbutton;
            // An edited transaction gets button 0 and a new one button 20; either way that button
            // runs CancelAction, which closes the dialog as not cancelled.
            if(isEdit)
            {
                jbutton = context.createButton(0);
            } else
            {
                jbutton = context.createButton(20);
            }
            jbutton.addActionListener(new CancelAction(this));
            buttonPanel.add(jbutton);
            // Only new transactions get the extra button 21 wired to OkAction, which adds more.
            if(!isEdit)
            {
                jbutton = context.createButton(21);
                jbutton.addActionListener(new OkAction(this));
                buttonPanel.add(jbutton);
            }
            // Every dialog ends with button 1, which runs the inherited cancelAction.
            jbutton = context.createButton(1);
            jbutton.addActionListener(cancelAction);
            buttonPanel.add(jbutton);
        }
        addComponentRowAt(contentPanel, "bank.17", "date", dateField, 0);
        addComponentRow(contentPanel, "bank.17", "desc", descriptionBox);
        addComponentRow(contentPanel, "bank.17", "catg", categoryBox);
        addLabelRowAt(fieldGrid.getLabel(), contentPanel, "bank.17", "amount", fieldGrid, 2);
        descriptionBox.addActionListener(new CategorySyncListener(this));
        paymentRefundField.addFocusListener(new DialogFieldFocusLostHandler(this));
        newChargeField.addFocusListener(new DialogFieldFocusLostHandler2(this));
       	hiddenField.setVisible(false);
        contentPanel.addNamedRow("", hiddenField);
        setContentPane(contentPanel);
    }
    
    /**
     * Clears the shown flag before the base show, so buildLayout reports false until setShown is
     * called during or after this showing.
     */
    @Override
    public final void show()
    {
    	boolean flag = false;;
        TransactionDialog transactiondialog = this;
        transactiondialog.shown = flag;
        super.show();
    }
    
    public final void setShown(boolean flag)
    {
        shown = flag;
    }
    
    /**
     * Returns the flag last stored by setShown or reset by show; it builds nothing.
     */
    public final boolean buildLayout()
    {
        return shown;
    }
    
    /**
     * Writes the form into the transaction only after canClose accepts it. If the payment/refund
     * field is empty, the amount comes from the new charge field through parseNumber; otherwise
     * payment/refund is used through parseSignedNumber, even when the new charge field also holds
     * text.
     */
    public final void saveTransaction(Transaction transaction)
    {
        if(canClose())
        {
            try
            {
                transaction.setDate(AppSettings.getDateFormat().parse(dateField.getText()).getTime());
                if("".equals(paymentRefundField.getText()))
                {
                    transaction.setAmount(AppSettings.parseNumber(newChargeField.getText()));
                } else
                {
                    transaction.setAmount(AppSettings.parseSignedNumber(paymentRefundField.getText()));
                }
                transaction.setDesc((String)descriptionBox.getSelectedItem());
                transaction.setCategory((Category)categoryBox.getSelectedItem());
            }
            catch(ParseException parseexception)
            {
                // A parse failure reruns the checks so the rejected field is reported; fields set
                // before the failure stay on the transaction.
                canClose();
            }
        }
    }
    
    /**
     * Fills the form from a transaction and clears undo history; a null transaction leaves the
     * form untouched.
     */
    public final void loadTransaction(Transaction transaction)
    {
        if(transaction != null)
        {
            try
            {
                dateField.setTextAndClearUndo(AppSettings.getDateFormat().format(new Date(transaction.getDate())));
            }
            catch(Exception exception)
            {
                dateField.setTextAndClearUndo("");
            }
            try
            {
                // Both amount fields are cleared first so that only one ends up filled; for
                // example -25 and 0 go to payment/refund, and 40 goes to new charge.
                paymentRefundField.setTextAndClearUndo("");
                newChargeField.setTextAndClearUndo("");
                if(AppSettings.isNegative(transaction.getAmount()) || AppSettings.isZero(transaction.getAmount()))
                {
                    paymentRefundField.setTextAndClearUndo(AppSettings.formatNumberOrZero(transaction.getAmount()));
                } else
                {
                    newChargeField.setTextAndClearUndo(AppSettings.formatNumber(transaction.getAmount()));
                }
            }
            catch(Exception exception1)
            {
                paymentRefundField.setTextAndClearUndo("");
                newChargeField.setTextAndClearUndo("");
            }
            try
            {
                // A failure while selecting the description is ignored.
                descriptionBox.setSelectedItem(transaction.getDesc());
            }
            catch(Exception exception2) { }
            categoryBox.setSelectedItem(transaction.getCategory());
        }
    }
    
    /**
     * Checks in order: date present and parsable, description not null or empty, at least one
     * amount given, then each non-empty amount parsable with the same parser saveTransaction uses.
     * The first failure shows a warning (message type 2), focuses its field and returns false.
     * Filling both amount fields is not rejected.
     */
    @Override
    protected final boolean canClose()
    {
        if(dateField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.17", "dlg.missing.date"), AppSettings.getKeyedResource("bank.17", "dlg.missing.date.title"), 2);
            dateField.requestFocusInWindow();
            return false;
        }
        try
        {
            AppSettings.getDateFormat().parse(dateField.getText());
        }
        catch(ParseException parseexception)
        {
            JOptionPane.showMessageDialog(this, context.formatMessage("bank.17", "dlg.invalid.date", new String[] {
                AppSettings.getDatePattern() == null ? "" : "(" + AppSettings.getDatePattern() + ")"
            }), AppSettings.getKeyedResource("bank.17", "dlg.invalid.date.title"), 2);
            dateField.requestFocusInWindow();
            return false;
        }
        if(descriptionBox.getSelectedItem() == null || "".equals((String)descriptionBox.getSelectedItem()))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.17", "dlg.missing.desc"), AppSettings.getKeyedResource("bank.17", "dlg.missing.desc.title"), 2);
            descriptionBox.requestFocusInWindow();
            return false;
        }
        // When neither amount is filled, focus goes to the payment/refund field.
        if(paymentRefundField.getText().equals("") && newChargeField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.17", "dlg.missing.amount"), AppSettings.getKeyedResource("bank.17", "dlg.missing.amount.title"), 2);
            paymentRefundField.requestFocusInWindow();
            return false;
        }
        if(!"".equals(paymentRefundField.getText()))
        {
            try
            {
                AppSettings.parseSignedNumber(paymentRefundField.getText());
            }
            catch(ParseException parseexception1)
            {
                JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.17", "dlg.invalid.payment.refund"), AppSettings.getKeyedResource("bank.17", "dlg.invalid.payment.refund.title"), 2);
                paymentRefundField.requestFocusInWindow();
                return false;
            }
        }
        if(!"".equals(newChargeField.getText()))
        {
            try
            {
                AppSettings.parseNumber(newChargeField.getText());
            }
            catch(ParseException parseexception2)
            {
                JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.17", "dlg.invalid.new.charge"), AppSettings.getKeyedResource("bank.17", "dlg.invalid.new.charge.title"), 2);
                newChargeField.requestFocusInWindow();
                return false;
            }
        }
        return true;
    }
}

/*
 * A single loan transaction: a serializable, sortable, reconcilable record of date, amount,
 * description, category, statement balance and adjustment fields. Each setter changes its field
 * only when the new value differs, then marks the transient out-of-synch monitor changed, so only
 * real edits are signalled; setCategoryInBatch skips the mark. compareTo orders by date, then the
 * opening, interest and closing subtypes, then sortOrder and the text fields. The monitor is built
 * on construction and again on deserialization, and an export view is created on first request.
 */
package loan.data.account;

import bank.category.Category;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import data.outofsynch.OutOfSynchMonitor;
import data.outofsynch.OutOfSynchable;
import unnamed.AppSettings;
import unnamed.Exportable;
import unnamed.ReconcilableItem;
import unnamed.ReportBase;

public class LoanTransaction implements OutOfSynchable, Serializable,
        Comparable, ReconcilableItem, Exportable {

    /**
     * Changing this value makes transactions serialized earlier fail to deserialize.
     */
    static final long serialVersionUID = 1;

    /**
     * Exportable view of this transaction.  This object is lazily constructed.
     */
    private transient ReportBase exportData;

    @Override
    public synchronized ReportBase getExportableData() {
        // The method is synchronized, so concurrent callers get one shared view. The field is
        // transient, so the view is built again after deserialization.
        if (this.exportData == null) {
            exportData = new LoanTransactionExport(this);
        }
        return exportData;
    }

    /**
     *  The <code>date</code> of the posted transaction in milliseconds.
     */
    protected long date;

    /**
     * Zero means unset; the export writes an empty cell for it.
     */
    protected long interestDateMs;

    protected double amount;

    /**
     * The export treats zero as no adjustment, for this field and estimateAdj.
     */
    protected double amountAdj;

    protected double estimateAdj;

    protected String adjComments;

    /**
     *  The balance shown on the loan statement.
     */
    protected double statementBalance;

    protected String desc;

    protected Category category;

    /**
     * Orders transactions posted on the same day.
     */
    protected int sortOrder;

    // transient members:

    private transient OutOfSynchMonitor monitor;

    public LoanTransaction(long date, double amount, String desc,
                           Category category, double statementBalance) {
        // The monitor must exist before any setter runs, since each setter that sees a new value
        // calls markChanged on it.
        initOutOfSynchMonitor();

        this.date = date;
        this.amount = amount;
        this.desc = desc;
        this.category = category;
        this.statementBalance = statementBalance;
    }

    public LoanTransaction(long date, double amount, String desc,
                           double statementBalance) {
        // Category defaults to null, so the transaction starts unmatched.
        this(date, amount, desc, null, statementBalance);
    }

    public LoanTransaction() {
        initOutOfSynchMonitor();
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {

        // The monitor is transient and absent after reading, so it is created here. setListeners,
        // an empty hook in this class, runs once the fields are restored.
        initOutOfSynchMonitor();

        in.defaultReadObject();

        setListeners();
    }

    @Override
	public void setCategoryInBatch(Category category) {
        // A batch assignment updates the category without marking the monitor, so no change is
        // signalled for each item.
        setCategory(category, false);
    }

    @Override
	public void setCategory(Category category) {
        setCategory(category, true);
    }

    private void setCategory(Category category, boolean notification) {
        // Compared by identity, so an equal but distinct Category object counts as a change.
        if (this.category != category) {
            this.category = category;
            if (notification) monitor.markChanged();
        }
    }

    /**
     *  Returns category for this transaction.
     */
    @Override
	public Category getCategory() {
        return category;
    }
    /**
     *  Determines if category has been specified for this
     *  transaction.
     */
    @Override
	public boolean isMatched() {
        if (category == null) return false;
        return true;
    }

    /**
     *  Returns the date of this transaction in milliseconds.
     */
    @Override
	public long getDate() {
        return date;
    }

    public void setDate (long date) {
        if (this.date != date) {
            this.date = date;
            monitor.markChanged();
        }
    }

    public long getInterestDateMs() {
        return interestDateMs;
    }

    public void setInterestDateMs (long interestDateMs) {
        if (this.interestDateMs != interestDateMs) {
            this.interestDateMs = interestDateMs;
            monitor.markChanged();
        }
    }

    /**
     *  Returns amount of the transaction expressed as a <CODE>double</CODE>.
     */
    @Override
	public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        if (this.amount != amount) {
            this.amount = amount;
            monitor.markChanged();
        }
    }

    public double getAmountAdj() {
        return amountAdj;
    }

    public void setAmountAdj(double amountAdj) {
        if (this.amountAdj != amountAdj) {
            this.amountAdj = amountAdj;
            monitor.markChanged();
        }
    }

    public double getEstimateAdj() {
        return estimateAdj;
    }

    public void setEstimateAdj(double estimateAdj) {
        if (this.estimateAdj != estimateAdj) {
            this.estimateAdj = estimateAdj;
            monitor.markChanged();
        }
    }

    public String getAdjComments() {
        return adjComments;
    }

    public void setAdjComments(String adjComments) {
        // Unlike the numeric setters, string fields are compared through AppSettings.isNotEqual
        // rather than with !=.
        if (AppSettings.isNotEqual(this.adjComments, adjComments)) {
            this.adjComments = adjComments;
            monitor.markChanged();
        }
    }


    public void setStatementBalance(double statementBalance) {
        if (this.statementBalance != statementBalance) {
            this.statementBalance = statementBalance;
            monitor.markChanged();
        }
    }

    public double getStatementBalance() {
        return statementBalance;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        if (this.sortOrder != sortOrder) {
            this.sortOrder = sortOrder;
            monitor.markChanged();
        }
    }

    @Override
	public String getDesc() {
        return desc;
    }

    @Override
	public String getDescToMatch() {
        return desc;
    }

    public void setDesc(String desc) {
        if (AppSettings.isNotEqual(this.desc, desc)) {
            this.desc = desc;
            monitor.markChanged();
        }
    }

    @Override
    public int compareTo(Object obj) {

        // A null argument sorts after this transaction instead of causing an exception.
        if (obj == null) return -1;

        if (!(obj instanceof LoanTransaction))
            throw new ClassCastException("LoanTransaction.compareTo() "
                                         + "LoanTransaction "
                                         + this
                                         + " failed for Object "
                                         + obj);
        LoanTransaction that = (LoanTransaction) obj;

        // Distinct transactions with identical fields compare as 0 at the end too, so a sort keeps
        // them in list order.
        if (that == this) return 0;

        int compare;

        /*
          The sort order of LoanTransaction objects is:
          1. date increasing order
          2. LoanBalanceOpenTransaction before others
          3. LoanInterestTransaction before others
          4. LoanBalanceCloseTransaction after others
          5. sort order
          6. description, category, amount.
        */

        if ((compare = new Long(getDate()).compareTo(
                             new Long(that.getDate()))) != 0) {

            return compare;
        }

        // On the same date, an opening transaction comes before any other kind whatever its sort
        // order. Two of the same subtype fall through to the next rule.
        if ((this instanceof LoanBalanceOpenTransaction)
                && !(that instanceof LoanBalanceOpenTransaction)) {
            return -1;
        } else if (!(this instanceof LoanBalanceOpenTransaction)
                   && (that instanceof LoanBalanceOpenTransaction)) {
            return 1;
        }

        if ((this instanceof LoanInterestTransaction)
                && !(that instanceof LoanInterestTransaction)) {
            return -1;
        } else if (!(this instanceof LoanInterestTransaction)
                   && (that instanceof LoanInterestTransaction)) {
            return 1;
        }

        if ((this instanceof LoanBalanceCloseTransaction)
                && !(that instanceof LoanBalanceCloseTransaction)) {
            return 1;
        } else if (!(this instanceof LoanBalanceCloseTransaction)
                   && (that instanceof LoanBalanceCloseTransaction)) {
            return -1;
        }

        // sortOrder decides only between same-date transactions of equal subtype rank. E.g. two
        // ordinary transactions on one day with orders 0 and 2 put the 0 first.
        if ((compare = new Integer(getSortOrder()).compareTo(
                             new Integer(that.getSortOrder()))) != 0) {

            return compare;
        }

        Integer nullComparison;

        // A null description sorts after a non-null one. Descriptions are lower-cased before
        // comparing, so "Fee" and "fee" tie and the category decides.
        if ((nullComparison = compareForNulls(getDesc(), that.getDesc())) != null) {
            compare = nullComparison.intValue();
        } else {
            compare = getDesc().toLowerCase().compareTo(that.getDesc().toLowerCase());
        }

        if (compare != 0) {
            return compare;
        }

        if ((nullComparison = compareForNulls(getCategory(), that.getCategory())) != null) {
            compare = nullComparison.intValue();
        } else {
            compare = getCategory().compareTo(that.getCategory());
        }

        if (compare != 0) {
            return compare;
        }

        if ((compare = new Double(getAmount()).compareTo(
                             new Double(that.getAmount()))) != 0) {
            return compare;
        }

        // no difference found ...
        return 0;
    }

    /**
     * Returns null when both values are non-null, meaning the caller must compare them. Otherwise
     * 1 or -1 puts the null value last, and 0 treats two nulls as equal.
     */
    private Integer compareForNulls(Object obj1, Object obj2) {
        Integer value = null;

        if (obj1 == null && obj2 != null) {
            value = new Integer(1);
        } else if (obj1 != null && obj2 == null) {
            value = new Integer(-1);
        } else if (obj1 == null && obj2 == null) {
            value = new Integer(0);
        }
        return value;
    }

    @Override
	public String toString() {

        // Also used in the ClassCastException message of compareTo. An unmatched transaction ends
        // with two spaces instead of a category name.
        String string
                = AppSettings.getDateFormat().format(new Date(date)) + " "
                  + desc + " " + amount + "  "
                  + (category == null ? "" : category.getName());


        return string;
    }

    /**
     * Setters need a monitor, so initOutOfSynchMonitor must run again before further edits.
     */
    public void clearOutOfSynchMonitor() {
        monitor = null;
    }


    // init and set listeners:

    public void initOutOfSynchMonitor() {
        // Replaces any current monitor with a new one.
        monitor = new OutOfSynchMonitor();
    }

    /**
     * Empty here; readObject calls it after the fields are restored.
     */
    public void setListeners() {
    }

    @Override
	public OutOfSynchMonitor getMonitor() {
        return monitor;
    }
}

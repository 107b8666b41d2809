package bank.account;

import bank.category.Category;

import data.outofsynch.OutOfSynchMonitor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.Exportable;
import unnamed.ReconcilableItem;
import unnamed.ReportBase;

/**
 * A bank statement transaction. A changed category or amount is announced under "CATEGORY" or
 * "AMOUNT", which the owning statement observes to rebuild its category totals; every change
 * marks the transaction out of synch. Setting the same value again does nothing.
 */
public class Transaction implements ReconcilableItem, Serializable, Exportable {

    static final long serialVersionUID = 1;

    /*****************************************************
     * Exportable implementation
     *****************************************************/
    private transient ReportBase exportableData;
    @Override
    public synchronized ReportBase getExportableData() {
          if ( exportableData == null ) {
              exportableData = new TransactionExporter ( this );
          }
          return exportableData;
    }

    // Date in milliseconds
    long date;

    double amount;

    String desc;

    // Null while the transaction is not categorised
    Category category;

    transient OutOfSynchMonitor monitor;


	/*****************************************************
	 * Constructor
	 *****************************************************/
    public Transaction() {
        initOutOfSynchMonitor();
    }

    public Transaction ( long date, double amount, String desc ) {
        initOutOfSynchMonitor();
        this.date = date;
        this.amount = amount;
        this.desc = desc;
    }


	/*****************************************************
	 * Setter/getter methods.
	 *****************************************************/
    @Override
    public long getDate() { return date; }

    public void setDate ( long newDate ) {
        if ( date != newDate ) {
            date = newDate;
            monitor.markChanged();
        }
    }

    @Override
    public double getAmount() { return amount; }

    public void setAmount ( double newAmount ) {
        if ( amount != newAmount ) {
            amount = newAmount;
            monitor.markChanged ( "AMOUNT" );
            monitor.notifyChanged ( "AMOUNT" );
        }
    }

    @Override
    public String getDesc() { return desc; }

    @Override
    public String getDescToMatch() { return desc; }

    public void setDesc ( String newDesc ) {
        if ( AppSettings.isNotEqual ( desc, newDesc ) ) {
            desc = newDesc;
            monitor.markChanged();
        }
    }

    @Override
    public Category getCategory() { return category; }

    @Override
    public void setCategory ( Category newCategory ) {
        // Categories are compared by reference.
        if ( category != newCategory ) {
            category = newCategory;
            monitor.markChanged ( "CATEGORY" );
            monitor.notifyChanged ( "CATEGORY" );
        }
    }

    /**
     * Sets the category without any notice: the caller notifies once for the whole batch, as
     * Statement.runAutoMatching does.
     */
    @Override
    public void setCategoryInBatch ( Category newCategory ) {
        category = newCategory;
    }

    /**
     * A transaction is matched once it has a category.
     */
    @Override
    public boolean isMatched() { return category != null; }


	/*****************************************************
	 * Comparator methods.
	 *****************************************************/
    /**
     * Orders by date, then description ignoring case (no description first), then amount.
     */
    @Override
    public int compareTo ( Object o ) {
        if ( o == null ) return -1;
        if ( o instanceof Transaction ) {
            Transaction t = ( Transaction ) o;
            if ( t == this ) return 0;
            int compare;
            if ( ( compare = Long.compare ( date, t.date ) ) != 0 ) return compare;
            if ( desc != t.desc ) {
                if ( desc == null ) return -1;
                if ( t.desc == null ) return 1;
                if ( ( compare = desc.compareToIgnoreCase ( t.desc ) ) != 0 ) return compare;
            }
            return Double.compare ( amount, t.amount );
        }else {
            throw new ClassCastException ( "Transaction.compareTo() Transaction " + this + " failed for Object " + o );
        }
    }

    @Override
    public String toString() {
        return AppSettings.getDateFormat().format ( new Date ( date ) ) + " " + desc + " " + AppSettings.formatNumber ( amount ) + "  "
               + ( category == null ? "" : category.getName() );
    }


    /*****************************************************
     * Out-of-synch monitor
     *****************************************************/
    public void initOutOfSynchMonitor() {
        monitor = new OutOfSynchMonitor();
    }

    @Override
    public OutOfSynchMonitor getMonitor() {
        return monitor;
    }

    /**************************************************************************************
     * Used in the de-serialisation process.
     **************************************************************************************/
    private void readObject ( ObjectInputStream in ) throws IOException, ClassNotFoundException {
        // The monitor is transient; the statement adds its listeners again.
        initOutOfSynchMonitor();
        in.defaultReadObject();
    }

}

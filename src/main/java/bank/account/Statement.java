/*
 * Statement period holding dated transactions, an opening balance and a category total map, and
 * acting as a hub for out-of-synch notifications. Each transaction gets CATEGORY and AMOUNT
 * observers plus the out-of-synch observer of the statement monitor, and the category total map's
 * monitor gets a total observer. Changes go out through the monitor under keys such as
 * TRANSACTION_LIST, YEAR and TRANSACTION_CATEGORY; YEAR is one of the keys the owning Account
 * observes. Because the monitor and the observers are transient, both the constructor and
 * readObject create the monitor before setListeners reattaches everything. Balances are computed
 * from the transactions each time they are requested.
 */
package bank.account;

import bank.category.CategoryList;
import bank.category.totals.CategoryTotalMap;

import data.outofsynch.OutOfSynchMonitor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

import unnamed.AppSettings;
import unnamed.BulkDeleteExemptEvent;
import unnamed.CategoryAssigner;
import unnamed.ColumnInfo;
import unnamed.ComboDescribed;
import unnamed.Exportable;
import unnamed.Period;
import unnamed.ReconcilableItem;
import unnamed.ReportBase;
import unnamed.TransactionRow;
import unnamed.UncountedEvent;

public class Statement implements Period, data.outofsynch.OutOfSynchable, Serializable, Comparable, Exportable, ComboDescribed {

    /*****************************************************
     * Exportable implementation
     *****************************************************/
    static final long serialVersionUID = 1;
    /**
     * Created lazily and never serialized, so a deserialized statement builds a new exporter on
     * first use.
     */
    private transient ReportBase exportableData;
    @Override
    public synchronized ReportBase getExportableData() {
          if ( exportableData == null ) {
              exportableData = new StatementExporter ( this );
          }
          return exportableData;
    }

	/**
	 * Zero in either date means unset: getShortName and toString leave that date out.
	 */
	long startDateMs = 0, endDateMs = 0;
	/**
	 * Zero means no year, and toString then omits the year prefix.
	 */
	int year = 0;
	private double openingBalance = 0.00;
	List transactionList;
	CategoryTotalMap categoryTotalMap;
	transient OutOfSynchMonitor monitor;
	/**
	 * Built lazily by synchronized getters and reused, so deleteListeners removes the same
	 * instances that addListeners attached.
	 */
	private transient Observer categoryTotalObserver, transactionCategoryObserver, transactionAmountObserver;

    /*****************************************************
     * Constructor
     *****************************************************/
    public Statement() {
        // The monitor must exist before setListeners, which asks it for its out-of-synch observer.
        initOutOfSynchMonitor();
        // The total map must exist before setListeners, which registers the total observer on the
        // map's monitor.
        categoryTotalMap = new StatementTotal ( this );  
        transactionList = new ArrayList();
        startDateMs = 0; 
        endDateMs = 0; 
        year = 0;
        openingBalance = 0.00;
        setListeners();
    }

    public Statement ( long s, long e, int y, double o ) {
        this();
        // The fields are assigned directly after this(), so construction sends no notifications.
        startDateMs = s; endDateMs = e; year = y; openingBalance = o;
    }

	/**
	 * Skips the TRANSACTION_LIST notification so that a bulk load can send a single one at the
	 * end, as loadEvents does.
	 */
	public void addTransactionInBatchMode ( Transaction transaction ) {
		addTransaction ( transaction, false );
	}

	public void addTransaction ( Transaction transaction ) {
		addTransaction ( transaction, true );
	}

	@Override
    public void addEvent ( ReconcilableItem item ) {
        Transaction t = ( Transaction ) item;
        addTransaction ( t );
	}

	public void addTransaction ( Transaction transaction, boolean notify ) {
		// Listeners go on before the transaction enters the list, so its changes are observed as
		// soon as it is visible.
		addListeners ( transaction );
		transactionList.add ( transaction );
		if ( notify )
			monitor.notifyObservers ( "TRANSACTION_LIST" );
	}

    public ReconcilableItem getEvent ( int index ) {
		// Throws IndexOutOfBoundsException for an index outside the list.
		return ( ReconcilableItem ) transactionList.get ( index );
	}
	
	public Transaction getTransaction ( int index ) {
	        return ( Transaction ) getEvent ( index );
	}
	
	@Override
    public void sortEventList() {
		
	}
	
	@Override
    public void deleteEventList() {
		// Removes through the iterator, so the list shrinks during the loop without a
		// ConcurrentModificationException; TRANSACTION_LIST fires once even if the list was
		// already empty.
		for ( Iterator i = transactionList.iterator(); i.hasNext(); ) {
			deleteListeners ( ( Transaction ) i.next() );
			i.remove();	
		}
        monitor.notifyObservers ( "TRANSACTION_LIST" );
	}

	public boolean deleteTransaction ( Transaction transaction ) {
        // The notification fires whether or not the transaction was present; the return value
        // tells which.
        deleteListeners ( transaction );
		boolean result = transactionList.remove ( transaction );
        monitor.notifyObservers ( "TRANSACTION_LIST" );
		return result; 
	}

	@Override
    public boolean deleteEvent ( ReconcilableItem item ) {
	    Transaction t = ( Transaction ) item;
	    return deleteTransaction ( t );
	}

	public int getNumOfTransactions() { 
		return getNumOfEvents(); 
	}

	@Override
    public int getNumOfEvents() {
		// A null list counts as zero, as in the counters below.
		if ( transactionList == null ) return 0;
		return transactionList.size();
	}

	/**
	 * Counts everything except UncountedEvent instances; for example, five entries of which two
	 * are uncounted give three.
	 */
	@Override
    public int getNumOfEventsCount() { 
		if ( transactionList == null ) return 0;
		int result = 0;
		for ( Iterator i = transactionList.iterator(); i.hasNext(); ) {
			if ( ! ( i.next() instanceof UncountedEvent ) ) result++;
		}
		return result;
	}

	/**
	 * Counts everything except BulkDeleteExemptEvent instances.
	 */
	@Override
    public int getNumOfEventsForBulkDelete() { 
		if ( transactionList == null ) return 0;
		int result = 0;
		for ( Iterator i = transactionList.iterator(); i.hasNext(); ) {
			if ( ! ( i.next() instanceof BulkDeleteExemptEvent ) ) result++;
		}
		return result;
	}

	/**
	 * Counts the transactions whose isMatched returns false.
	 */
	public int getNumOfUnmatchedTransactions() { 
		if ( transactionList == null ) return 0;
		int result = 0;
		for ( Iterator i = transactionList.iterator(); i.hasNext(); ) {
			if ( ! ( ( Transaction ) i.next() ).isMatched() ) result++;
		}
		return result;
	}

	/**
	 * Sums only positive amounts; zero amounts count in neither this sum nor
	 * getPaymentsAndRefunds.
	 */
	public double getNewCharges() {
		double result = 0.0d;

		for ( Iterator i = transactionList.iterator(); i.hasNext(); ) {
			Transaction t = ( Transaction ) i.next();
			if ( t.getAmount() > 0.0d ) result += t.getAmount();
		}
		return result;
	}

	/**
	 * Sums only negative amounts, so the result is zero or negative.
	 */
	public double getPaymentsAndRefunds() {
		double result = 0.0d;

		for ( Iterator i = transactionList.iterator(); i.hasNext(); ) {
			Transaction t = ( Transaction ) i.next();
			if ( t.getAmount() < 0.0d ) result += t.getAmount();
		}
		return result;
	}

	@Override
    public double getClosingBalance() {
		// For example, an opening balance of 100 with amounts 50, -30 and 0 gives charges of 50,
		// payments of -30 and a closing balance of 120.
		return getOpeningBalance() + getNewCharges() + getPaymentsAndRefunds();
	}

    public void setOpeningBalance ( double balance ) { 
        openingBalance = balance; 
        // Notifies without a key, as do the date setters; only setYear uses a key.
        monitor.notifyObservers();
    }

	@Override
    public double getOpeningBalance() { return openingBalance; }

    public void setStartDateMs ( long dateMs ) { 
        startDateMs = dateMs; 
        monitor.notifyObservers();
    }

	@Override
    public long getStartDateMs() { return startDateMs; }
	
    public void setEndDateMs ( long dateMs ) { 
        endDateMs = dateMs; 
        monitor.notifyObservers();
    }

	@Override
    public long getEndDateMs() { return endDateMs; }
	
    public void setYear ( int newYear ) { 
        year = newYear; 
        // YEAR is the key under which Account registers its statement year observer.
        monitor.notifyObservers ( "YEAR" );
    }

	@Override
    public int getYear() { return year; }

    /**
     * Replaces the list without moving transaction listeners, so new transactions get statement
     * observers only through addListeners or setListeners.
     */
    public void setTransactionList ( List list ) { 
        transactionList = list; 
        monitor.notifyObservers();
    }
	
	public List getTransactionList() { return transactionList; }
	
	@Override
    public List getEventList() { return transactionList; }

	@Override
    public OutOfSynchMonitor getEventListMonitor() { return getMonitor(); }

	/**
	 * Sends no notification and does not register the total observer on the new map.
	 */
	public void setCategoryTotalMap ( CategoryTotalMap totalMap ) { categoryTotalMap = totalMap; }
	public CategoryTotalMap getCategoryTotalMap() { return categoryTotalMap; }

	@Override
    public String getComboDesc() { return getShortName(); }


	@Override
    public List getCategoryTotals ( int index ) { return new ArrayList ( categoryTotalMap.getTotalValues ( index ) ); }
	
	public void resetCategoryTotals() {
	    // Does nothing when no total map is set.
	    if ( categoryTotalMap != null ) categoryTotalMap.resetTotalsAndNotify(); 
	}

	/**
	 * Gives "start  to  end" with two spaces around the resource word, only the start date, or
	 * only the end date; when both dates are zero it returns an empty string.
	 */
	public String getShortName() {
		StringBuffer sb = new StringBuffer();

        if ( startDateMs != 0 ) sb.append ( AppSettings.getDateFormat().format ( new Date ( startDateMs ) ) );
        if ( endDateMs != 0 ) {
            if ( startDateMs != 0 ) sb.append ( "  " + 
                                                AppSettings.getResourceString ( "statement.desc.to.txt"  ) + 
                                                "  "
                                              );
            sb.append ( AppSettings.getDateFormat().format ( new Date ( endDateMs ) ) );
        }

        return sb.toString();
	}

	@Override
    public String toString() {
		StringBuffer sb = new StringBuffer();

		// Unlike getShortName, adds a "year: " prefix and uses single spaces around the resource
		// word.
		if ( year != 0 ) sb.append ( year + ": " );
        if ( startDateMs != 0 ) sb.append ( AppSettings.getDateFormat().format ( new Date ( startDateMs ) ) );
        if ( endDateMs != 0 ) {
            if ( startDateMs != 0 ) sb.append ( " " + AppSettings.getResourceString ( "statement.desc.to.txt" ) + " " );
            sb.append ( AppSettings.getDateFormat().format ( new Date ( endDateMs ) ) );
        }

	    // Counts only transactions that are not UncountedEvent instances; the suffix appears only
	    // for a positive count, using the singular key for exactly one.
	    int numOfTrans = getNumOfEventsCount();
		if ( numOfTrans > 0 ) {
		    sb.append ( " (" + numOfTrans + " " );
            sb.append ( ( numOfTrans == 1 ) ?
                                AppSettings.getResourceString ( "statement.desc.tran.one"  ) :
                                AppSettings.getResourceString ( "statement.desc.tran.many" )
                      );
            sb.append ( ")" );
		}

	    return sb.toString();
    }

    @Override
    public void loadEvents ( List eventList, boolean restrictToDateRange, ColumnInfo colTabParam ) {
        int loadCount = 0;
    
        // A null or empty list loads nothing and sends no notifications.
        if ( eventList != null && eventList.size() > 0 ) {
        
            for ( Iterator i = eventList.iterator(); i.hasNext(); ) {
                Transaction transaction = ( Transaction ) i.next();
                
                if ( restrictToDateRange ) {
                    // The range is inclusive at both ends: with start 1000 and end 2000, dates
                    // 1000 and 2000 load but 2001 does not.
                    if ( transaction.getDate() >= startDateMs && transaction.getDate() <= endDateMs ) {
                        addTransactionInBatchMode ( transaction );
                        loadCount++;
                    }
                }else {
                    addTransactionInBatchMode ( transaction );
                    loadCount++;
                }
            }
            
            // One TRANSACTION_LIST and one out-of-synch notification cover the whole batch, and
            // both are sent only if at least one transaction was added.
            if ( loadCount > 0 ) {
                monitor.notifyObservers ( "TRANSACTION_LIST" );
                monitor.notifyOutOfSynchObservers();
            }
        }    
    }

    @Override
    public int numOfEventsInDateRange ( List eventList ) {
        int loadCount = 0;
    
        // eventList must not be null here; the same inclusive range as loadEvents applies.
        if ( eventList.size() > 0 ) {
            for ( Iterator i = eventList.iterator(); i.hasNext(); ) {
                Transaction transaction = ( Transaction ) i.next();
                if ( transaction.getDate() >= startDateMs && transaction.getDate() <= endDateMs ) {
                    loadCount++;
                }
            }
        }
    
        return loadCount;
    }

    @Override
    public ColumnInfo getImportTransParam ( AppSettings appContext, String k ) {
		// The same key is passed for both constructor arguments.
		return new TransactionRow ( appContext, k, k );
	}
	
	@Override
	public void runAutoMatching ( CategoryAssigner assigner, boolean overWrite, CategoryList categoryList, List keywordList, int pc ) {
		int i;
		// Observers are notified only when the assigner returns a positive count.
		if ( ( i = assigner.categorize ( this, overWrite, categoryList, keywordList, pc ) ) > 0 ) {
			monitor.notifyObservers ( "TRANSACTION_CATEGORY" );
			monitor.notifyOutOfSynchObservers();
		}
	}

	/*****************************************************
	 * Comparator methods.
	 *****************************************************/
	@Override
    public int compareTo ( Object o ) {
		if ( o == null ) return -1;
		if ( o instanceof Statement ) {
			Statement statement = ( Statement ) o;
			if ( statement == this ) return 0;
			// Orders by start date in ascending order, which Account.sortPeriodList relies on; a
			// null argument returns -1 and any type other than Statement throws.
			return ( new Long ( startDateMs ).compareTo ( new Long ( statement.getStartDateMs() ) ) );
		}else {
			throw new ClassCastException ( "Statement.compareTo() Statement " + this + " failed for Object " + o );
		}
	}


    /********************************************************************
     * OutOfSynchObservable and event driven listener change methods.
     ********************************************************************/

    public void clearOutOfSynchMonitor() {
        // Setters and add or delete calls use the monitor, so initOutOfSynchMonitor must be called
        // before any further changes.
        monitor = null;
    }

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
        // The transient monitor is rebuilt first; defaultReadObject then restores the transactions
        // and the total map that setListeners walks.
        initOutOfSynchMonitor();
        in.defaultReadObject();
        setListeners();
    }

    public void setListeners() {
        for ( Iterator i = transactionList.iterator(); i.hasNext(); ) {
            Transaction transaction = ( Transaction ) i.next();
            addListeners ( transaction );
        }
        // Registers the total observer on the map's monitor; the map must not be null when this
        // runs.
        categoryTotalMap.getMonitor().addObserver ( getCategoryTotalObserver() );
    }

    /**
     * Uses the lazy getters, so deleteListeners can remove the very same observer instances.
     */
    public void addListeners ( data.outofsynch.OutOfSynchable transaction ) {
        transaction.getMonitor().addObserver ( "CATEGORY", getTransactionCategoryObserver() );
        transaction.getMonitor().addObserver ( "AMOUNT", getTransactionAmountObserver() );
        transaction.getMonitor().addOutOfSynchObserver ( monitor.getOutOfSynchObserver() );
    }

    public void deleteListeners ( data.outofsynch.OutOfSynchable transaction ) {
        transaction.getMonitor().deleteObserver ( "CATEGORY", getTransactionCategoryObserver() );
        transaction.getMonitor().deleteObserver ( "AMOUNT", getTransactionAmountObserver() );
        transaction.getMonitor().deleteOutOfSynchObserver ( monitor.getOutOfSynchObserver() );
    }

    /*****************************************************
     * Observer of category total map changes.
     *****************************************************/
    private synchronized Observer getCategoryTotalObserver() {
		// Synchronized so that concurrent callers cannot build two different observers; the same
		// holds for the two getters below.
		if ( categoryTotalObserver == null ) categoryTotalObserver = new StatementCategoryTotalObserver ( this );
	return categoryTotalObserver;
	}

    /*****************************************************
     * Observer of transaction CATEGORY changes.
     *****************************************************/
    private synchronized Observer getTransactionCategoryObserver() {
		if ( transactionCategoryObserver == null ) transactionCategoryObserver = new StatementTransactionCategoryObserver ( this );
	return transactionCategoryObserver;
	}

    /*****************************************************
     * Observer of transaction AMOUNT changes.
     *****************************************************/
    private synchronized Observer getTransactionAmountObserver() {
		if ( transactionAmountObserver == null ) transactionAmountObserver = new StatementTransactionAmountObserver ( this );
	return transactionAmountObserver;
	}


}

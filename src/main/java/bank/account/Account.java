/*
 * Bank account that keeps a named list of statements and a yearly category total map, and takes
 * part in an out-of-synch observer network. Each statement gets three listeners from the account:
 * YEAR and CATEGORY_TOTAL observers, plus the out-of-synch observer of the account monitor. The
 * monitor and the observers are transient, so both the constructor and readObject create the
 * monitor first and then call setListeners to reattach everything. Changes go out through the
 * monitor: PERIOD_LIST for statement additions and removals, and ACCOUNT_NAME for renames.
 */
package bank.account;

import bank.category.totals.YearlyCategoryTotalMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CategoryTotals;
import unnamed.Exportable;
import unnamed.LoanPeriodSource;
import unnamed.ReportBase;
import unnamed.TextUtils;

public class Account implements data.outofsynch.OutOfSynchable, Serializable, Comparable, Exportable, LoanPeriodSource {

    /*****************************************************
     * Exportable implementation
     *****************************************************/
    static final long serialVersionUID = 1;
    /**
     * Created lazily by getExportableData and never serialized, so a deserialized account builds a
     * fresh exporter on first use.
     */
    private transient ReportBase exportableData;
    @Override
    public synchronized ReportBase getExportableData() {
          if ( exportableData == null ) {
              exportableData = new AccountExporter ( this );
          }
          return exportableData;
    }

	// Name of account and name of bank
	String name, bankName;

	// Year-Account category totals
	private YearlyCategoryTotalMap yearlyCategoryTotalMap;
	
	// List of statements
	List statementList;
	
	// Out-of-synch monitor
    transient data.outofsynch.OutOfSynchMonitor monitor;
    /**
     * Built lazily by their synchronized getters and then reused, so deleteStatementListeners
     * removes the same instances that were added; being transient, they are rebuilt after
     * deserialization.
     */
    private transient java.util.Observer statementYearObserver, statementCategoryTotalObserver, yearlyCategoryTotalObserver;


	/*****************************************************
	 * Constructor
	 *****************************************************/
	public Account() { 
        // Delegates with an empty name, so a default account still gets a monitor, an empty
        // statement list and a total map.
        this ( "" ); 
    }

	public Account ( String desc ) {
        // The monitor must exist before setListeners runs, because adding statement listeners asks
        // it for its out-of-synch observer.
        initOutOfSynchMonitor();
        name = desc;
        statementList = new ArrayList();
        // The map is created before setListeners, which registers the yearly total observer on the
        // map's monitor.
        yearlyCategoryTotalMap = new YearlyAccountCategoryTotalMap ( this );
        setListeners();
    }


	/*****************************************************
     * Add listener for statement list changes.
     * When a statement is added to the monitored statement list,
     * the observer is notified.
     *****************************************************/
    @Override
    public void addPeriodListObserver ( java.util.Observer o ) {
        // Observers registered here receive the PERIOD_LIST notifications that addStatement and
        // deleteStatement send.
        monitor.addObserver ( "PERIOD_LIST", o );
    }


	/*****************************************************
     * Delete listener for statement list changes
     *****************************************************/
    @Override
    public void deletePeriodListObserver ( java.util.Observer o ) {
        monitor.deleteObserver ( "PERIOD_LIST", o );
    }


	/**************************************************************************************
	 * Used in the de-serialisation process.
	 **************************************************************************************/
	private void readObject ( ObjectInputStream in ) throws IOException, ClassNotFoundException {
        // The monitor is transient, so it is rebuilt first; defaultReadObject then restores the
        // statements and the total map, which setListeners needs.
        initOutOfSynchMonitor();
        in.defaultReadObject();
        setListeners();
	}


	/*****************************************************
	 * Setter/getter methods.
	 *****************************************************/
	public void setName ( String accountName ) { 
        name = accountName; 
        // Notifies under the ACCOUNT_NAME key, whereas setBankName and the other setters notify
        // without a key.
        monitor.notifyObservers ( "ACCOUNT_NAME" );
    }

	public String getName() { return name; }
	
	@Override
	public String getDisplayName() { return ( TextUtils.truncateWithSuffix ( name, "...", 50 ) ); }

    public void setBankName ( String newBankName ) {
        bankName = newBankName;
        monitor.notifyObservers();
    }

	public String getBankName() { return bankName; }

	/**
	 * Accounts report a fixed opening balance of zero, and getStartDateMs below likewise returns
	 * zero.
	 */
	public double getOpeningBalance() { return 0.00; }
	
	@Override
	public long getStartDateMs() { return 0; }

    public void setYearlyCategoryTotalMap ( YearlyCategoryTotalMap totalMap ) { 
        yearlyCategoryTotalMap = totalMap; 
        monitor.notifyObservers();
    }

    public YearlyCategoryTotalMap getYearlyCategoryTotalMap() { return yearlyCategoryTotalMap; }
    
    @Override
    public Map getYearlyCategoryTotals ( int y ) { return CategoryTotals.buildYearlyTotals ( this, y ); }

    /**
     * Replaces the list without moving statement listeners, so statements in the new list get no
     * account observers until addStatementListeners or setListeners is called.
     */
    public void setStatementList ( List list ) { 
        statementList = list; 
        monitor.notifyObservers();
    }
    
	@Override
    public List getPeriodList() { return statementList; }
	
	@Override
	public void sortPeriodList() { Collections.sort ( statementList ); }
	
	public List getStatementList() { return getPeriodList(); }

	public void addStatement ( Statement statement ) {
        // Listeners are attached before the statement joins the list, and PERIOD_LIST fires only
        // after the list has changed.
        addStatementListeners ( statement );
		statementList.add ( statement );
        monitor.notifyObservers ( "PERIOD_LIST" );
	}
	
	public void deleteStatement ( Statement statement ) {
        // Listeners are detached and PERIOD_LIST fires even when the statement was not in the
        // list.
        deleteStatementListeners ( statement );
		statementList.remove ( statement );
        monitor.notifyObservers ( "PERIOD_LIST" );
	}
	
	@Override
	public int getNumOfStatements() { 
		// A null list counts as zero statements.
		if ( statementList == null ) return 0;
		return statementList.size();
	}
    
	@Override
    public int getNumOfPeriods() { 
		return getNumOfStatements();
	}

	/**
	 * Scans the whole list rather than relying on its order and returns null when it is empty.
	 * Because of the >= test, ties go to the later statement in list order: end dates 5, 9, 9 pick
	 * the third.
	 */
	public Statement getLastStatement() {
		Statement last = null;
		
		for ( Iterator i = statementList.iterator(); i.hasNext(); ) {
			Statement st = ( Statement ) i.next();
			if ( last == null ) {
				last = st;
			}else{
				if ( st.getEndDateMs() >= last.getEndDateMs() ) last = st;
			}
		}
		
		return last;
	}

	/*****************************************************
	 * Comparator methods.
	 *****************************************************/
	@Override
    public int compareTo ( Object o ) {
		// A null argument returns -1, which places this account before it.
		if ( o == null ) return -1;
		if ( o instanceof Account ) {
			Account account = ( Account ) o;
			if ( account == this ) return 0;
			// Names compare case-insensitively, so "savings" and "Savings" give 0.
			return ( name.toLowerCase().compareTo ( account.getName().toLowerCase() ) );
		}else {
			throw new ClassCastException ( "Account.compareTo() Account " + this + " failed for Object " + o );
		}
	}

	/*****************************************************
	 * toString()
	 *****************************************************/
	@Override
    public String toString() { return name; }

	
	/*****************************************************
	 * Clears the out-of-synch monitor.
	 *****************************************************/
	public void clearOutOfSynchMonitor() {
		// Setters and statement add and delete calls use the monitor, so initOutOfSynchMonitor
		// must be called again before making further changes.
		monitor = null;
	}

	/*****************************************************
	 * Initialises transient object state following deserialisation.
	 *****************************************************/
	public void initOutOfSynchMonitor() {
        monitor = new data.outofsynch.OutOfSynchMonitor();
	}

    /**
     * Attaches listeners to every statement already in the list, then registers the yearly total
     * observer on the total map's monitor.
     */
    public void setListeners() {
        for ( Iterator i = statementList.iterator(); i.hasNext(); ) {
        	data.outofsynch.OutOfSynchable statement = ( data.outofsynch.OutOfSynchable ) i.next();
            addStatementListeners ( statement );
        }
        yearlyCategoryTotalMap.getMonitor().addObserver ( getYearlyCategoryTotalObserver() );
    }

	public void addStatementListeners ( data.outofsynch.OutOfSynchable statement ) {
        statement.getMonitor().addObserver ( "YEAR", getStatementYearObserver() );
		statement.getMonitor().addObserver ( "CATEGORY_TOTAL", getStatementCategoryTotalObserver() );
        // Lets the account monitor observe the statement's out-of-synch changes.
        statement.getMonitor().addOutOfSynchObserver ( monitor.getOutOfSynchObserver() );
    }

    /**
     * Depends on the lazy getters returning the same observer instances that addStatementListeners
     * registered.
     */
    public void deleteStatementListeners ( data.outofsynch.OutOfSynchable statement ) {
        statement.getMonitor().deleteObserver ( "YEAR", getStatementYearObserver() );
        statement.getMonitor().deleteObserver ( "CATEGORY_TOTAL", getStatementCategoryTotalObserver() );
        statement.getMonitor().deleteOutOfSynchObserver ( monitor.getOutOfSynchObserver() );
    }


	@Override
    public data.outofsynch.OutOfSynchMonitor getMonitor() { 
        return monitor; 
    }


    /*****************************************************
     * Observer of statement YEAR changes.
     *****************************************************/
    private synchronized java.util.Observer getStatementYearObserver() { 
		if ( statementYearObserver == null ) statementYearObserver = new AccountStatementYearObserver ( this );
		return statementYearObserver;  
	}


	/*****************************************************
     * Observer of statement CATEGORY_TOTAL changes.
     *****************************************************/
    private synchronized java.util.Observer getStatementCategoryTotalObserver() { 
		if ( statementCategoryTotalObserver == null ) statementCategoryTotalObserver = new AccountStatementCategoryTotalObserver ( this );
		return statementCategoryTotalObserver;  
	}

	/*****************************************************
     * Observer of yearly category total changes.
     *****************************************************/
    private synchronized java.util.Observer getYearlyCategoryTotalObserver() { 
		if ( yearlyCategoryTotalObserver == null ) yearlyCategoryTotalObserver = new AccountYearlyCategoryTotalObserver ( this );
		return yearlyCategoryTotalObserver;  
	}

}

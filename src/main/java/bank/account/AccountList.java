/*
 * Account list that attaches one shared out-of-synch observer to the monitor of each account it
 * holds and detaches it when the account is removed. Each addition and removal then notifies two
 * observables, one for data changes and one for out-of-synch state. Both stay silent until their
 * setters are called, and because they are transient they are unset again after deserialization.
 * readObject reattaches the observer to every restored account, since observers are not
 * serialized.
 */
package bank.account;

import app.io.data.AppDataObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import unnamed.ReportBase;

public class AccountList extends ArrayList implements AppDataObject {

    static final long serialVersionUID = 1;

    /*****************************************************
     * Exportable implementation
     *****************************************************/
    private transient ReportBase exportableData;
    @Override
    public synchronized ReportBase getExportableData() {
          if ( exportableData == null ) {
              exportableData = new AccountListExporter(this);
          }
          return exportableData;
    }

    /********************************************************************************
     * Return the observer that is notified when an account goes out of synch.
     *****************************************************************************/
    private transient Observer outOfSynchObserver;
    
    @Override
    public synchronized Observer getOutOfSynchObserver() { 
		// One lazily built instance is shared by all accounts, so deleteListeners removes exactly
		// what addListeners registered.
		if ( outOfSynchObserver == null ) outOfSynchObserver = new AccountListOutOfSynchObserver ( this );
		return outOfSynchObserver;  
	}

    private transient Observable outOfSynchObservable;
    @Override
    public void setOutOfSynchObservable ( Observable o ) {
        outOfSynchObservable = o;
    }
    @Override
    public void notifyOutOfSynchObservers() {
        // Does nothing until setOutOfSynchObservable has supplied an observable, and the same
        // applies to the data-change notifier below.
        if ( outOfSynchObservable != null ) outOfSynchObservable.notifyObservers();
    }


    private transient Observable dataChangeObservable;
    @Override
    public void setDataChangeObservable ( Observable o ) {
        dataChangeObservable = o;
    }
    @Override
    public void notifyDataChangeObservers() {
        if ( dataChangeObservable != null ) dataChangeObservable.notifyObservers();
    }
    

	/*****************************************************
     * Constructor
     *****************************************************/
    public AccountList() {
        super();
		// The list is still empty here, so nothing is attached; the same method matters in
		// readObject.
		setListeners();
    }


    @Override
    public boolean add ( Object o ) {
        // The account is stored first, and both notifications fire only after its listener is
        // attached.
        boolean added = super.add ( o );
        addListeners ( ( Account ) o );
        notifyDataChangeObservers();
        notifyOutOfSynchObservers();
        return added;
    }


    @Override
    public boolean remove ( Object o ) {
        // Detaches before removing, even when the account is not in the list; the cast throws
        // ClassCastException for an argument that is not an Account.
        deleteListeners ( ( Account ) o );
        boolean removed = super.remove ( o );
        notifyDataChangeObservers();
        notifyOutOfSynchObservers();
        return removed;
    }


    public int getNumOfAccounts() {
        return size();
    }

    
    /**
     * Uses Account.compareTo, so accounts are ordered by name, ignoring case.
     */
    public void sort() { Collections.sort ( this ); }

    /**************************************************************************************
     * Used in the de-serialisation process.
     **************************************************************************************/
    private void readObject ( ObjectInputStream in ) throws IOException, ClassNotFoundException {
        // The inherited ArrayList state, elements included, is restored before this method runs,
        // so setListeners sees every account.
        in.defaultReadObject();
        setListeners();
    }


    private void setListeners() {
        for ( Iterator i = iterator(); i.hasNext(); ) {
            addListeners ( ( Account ) i.next() );
        }
    }
    
    public void addListeners ( data.outofsynch.OutOfSynchable account ) {
        account.getMonitor().addOutOfSynchObserver ( getOutOfSynchObserver() );
    }

    public void deleteListeners ( data.outofsynch.OutOfSynchable account ) {
        account.getMonitor().deleteOutOfSynchObserver ( getOutOfSynchObserver() );
    }

}

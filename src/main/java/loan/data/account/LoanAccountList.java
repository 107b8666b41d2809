/*
 * Keeps the collection of loan accounts in an OutOfSynchList and tells two optional observables
 * when accounts are added, removed or the list is replaced. The list's monitor is wired to a
 * lazily built observer at construction and again after deserialization, because the observer and
 * observables are transient and are lost on reload. Deleting an account first breaks its link with
 * its paired offset or master account, then removes it. Notifications are sent only after the
 * owner has injected the observables through the two setters.
 */
package loan.data.account;

import app.io.data.AppDataObject;

import data.outofsynch.OutOfSynchList;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import unnamed.ReportBase;

public class LoanAccountList implements AppDataObject, Serializable {
    static final long serialVersionUID = 1L;

    /**
     * Built lazily by getExportableData and not serialized, so it is rebuilt on first use after a
     * reload.
     */
    private transient ReportBase exportableData;

    @Override
    public synchronized ReportBase getExportableData() {
        if (exportableData == null) {
            exportableData = new LoanAccountListExport(this);
        }

        return exportableData;
    }

    /**
     * The field initializer runs before the constructor body, so the list already exists when the
     * constructor wires its listeners.
     */
    OutOfSynchList accountList = new OutOfSynchList();

    public LoanAccountList() {

        // set listeners
        setListeners();
    }

    /**
     * A null list skips the listener wiring, but the out-of-synch observers are still notified.
     */
    public void setAccountList(OutOfSynchList aAccountList) {
        accountList = aAccountList;

        // set listeners
        if (accountList != null) {
            setListeners();
        }

        notifyOutOfSynchObservers();
    }

    public OutOfSynchList getAccountList() {
        return accountList;
    }

    /**
     * Data-change observers are told first, then out-of-synch observers; each step is skipped
     * while its observable is unset.
     */
    public void addAccount(LoanAccount aAcct) {
        accountList.add(aAcct);

        notifyDataChangeObservers();
        notifyOutOfSynchObservers();
    }

    public void deleteAccount(LoanAccount aAcct) {
        // offset master account
        if (aAcct.isOffsetAccount() && aAcct.getOffsetMasterAccount() != null) {
            aAcct.getOffsetMasterAccount().setOffsetAccount(null);
        }
        // offset account
        if (!aAcct.isOffsetAccount() && aAcct.getOffsetAccount() != null) {
            aAcct.getOffsetAccount().setOffsetMasterAccount(null);
        }

        // The links are broken before removal so that no remaining account points at the deleted
        // one.
        accountList.remove(aAcct);

        notifyDataChangeObservers();
        notifyOutOfSynchObservers();
    }

    public int getNumOfAccounts() {
        return OutOfSynchList.sizeOfList(accountList);
    }

    // read
    private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
        // The list is restored by default deserialization, but its observer is transient, so it is
        // registered again here.
        aStream.defaultReadObject();

        // set listeners
        setListeners();
    }

    private void setListeners() {
        // LoanAccount list state has changed
        accountList.getMonitor().addOutOfSynchObserver(getOutOfSynchObserver());
    }

    // out of synch
    private transient Observable outOfSynchObservable;
    private transient Observer outOfSynchObserver;

    @Override
    public synchronized Observer getOutOfSynchObserver() {
        // One observer instance per object, so each setListeners call registers the same observer.
        if (outOfSynchObserver == null) {
            outOfSynchObserver = new LoanAccountListObserver(this);
        }
        return outOfSynchObserver;
    }

    // notify out of synch listeners of a data change
    @Override
    public void setOutOfSynchObservable(Observable aObservable) {
        outOfSynchObservable = aObservable;
    }

    @Override
    public void notifyOutOfSynchObservers() {
        // Calls made before an observable is injected, including the one made when the list is
        // replaced, do nothing.
        if (outOfSynchObservable != null) {
            outOfSynchObservable.notifyObservers();
        }
    }

    // data change listener
    private transient Observable dataChangeObservable;

    // notify data change listeners of a data change
    @Override
    public void setDataChangeObservable(Observable aObservable) {
        dataChangeObservable = aObservable;
    }

    @Override
    public void notifyDataChangeObservers() {
        if (dataChangeObservable != null) {
            dataChangeObservable.notifyObservers();
        }
    }

}

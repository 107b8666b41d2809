package app.io.data;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import unnamed.Exportable;

/*****************************************************
 * Serializable, exportable data object that notifies
 * observers of out-of-synch and data changes.
 *****************************************************/
public interface AppDataObject extends Serializable, Exportable {

    /**
     * Serialization reads serialVersionUID from the class itself, so implementations declare their
     * own, as AccountList does.
     */
    public static final long serialVersionUID = 1;

    /*****************************************************
     * Access to callback methods for handling data change 
     * notifications received from data objects.
     *****************************************************/
    public Observer getOutOfSynchObserver();

    /**
     * AccountList stores both observables in transient fields, so they must be set again after
     * deserialization. Until then its notify calls do nothing.
     */
    public void setOutOfSynchObservable ( Observable o );
    public void notifyOutOfSynchObservers();

    public void setDataChangeObservable ( Observable o );
    public void notifyDataChangeObservers();


}

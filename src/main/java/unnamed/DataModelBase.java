package unnamed;

import app.io.data.AppDataObject;

import java.beans.XMLEncoder;
import java.util.Observable;
import java.util.Observer;

/**
 * Base of a data-model component registered with the admin properties. The component names the
 * key its data object is stored under and creates a new, empty data object when none is stored.
 */
public abstract class DataModelBase extends Observable {

    protected AppSettings appSettings;

    protected AdminProperties adminProperties;

    public DataModelBase(AppSettings appSettings, AdminProperties adminProperties) {
        this.appSettings = appSettings;
        this.adminProperties = adminProperties;
    }

    public abstract AppDataObject createDataObject();

    public abstract String getPropertyKey();

    /**
     * Observers hear when the data object under the key is created or replaced.
     */
    public void addUpdateObserver(Observer o) {
        addObserver(o);
    }

    /**
     * The same, under the names the panels use.
     */
    public void registerObserver(Observer o) {
        addObserver(o);
    }

    public void addCategoryObserver(Observer o) {
        addObserver(o);
    }

    public void addUpdater(Observer o) {
        addObserver(o);
    }

    /**
     * The model is also the data change observable of its data object (set by AdminProperties),
     * so every notice reaches the observers.
     */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }

    public void notifyUpdateObservers() {
        setChanged();
        notifyObservers();
    }

    /**
     * Lets a model register the XMLEncoder delegates its data object needs; none by default.
     */
    public void setPersistenceDelegates(XMLEncoder os) {
    }
}

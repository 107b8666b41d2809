package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataObject;
import app.io.data.AppDataVersion;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Holds the open workbook (stored under "PROP_ADM_ADM") and the data models registered for it.
 * Each data model names the data object it keeps in the workbook and creates an empty one for a
 * new workbook. Observers are told when another workbook is installed; a change to any data
 * object marks the workbook modified.
 */
public class AdminProperties extends AdminModel {
    private AppSettings context;
    private Map models = new LinkedHashMap();
    private Observable documentObservable = new ChangeNotifier2();
    private Observable outOfSynchObservable = new ChangeNotifier2();
    private ChangeNotifier changeNotifier = new ChangeNotifier(this);
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private boolean dirty;
    private AppDataVersion dataVersion;
    private DataVersionHandler upgrader;
    private File file;

    /** Stream and object written by ObjectWriterThread. */
    ObjectOutputStream stream;
    Object value;

    public AdminProperties(AppSettings context) {
        this.context = context;
    }

    /**
     * The workbook data version written with new workbooks, and the handler that upgrades
     * workbooks of an older version.
     */
    public final void setDataVersion(AppDataVersion dataVersion, DataVersionHandler upgrader) {
        this.dataVersion = dataVersion;
        this.upgrader = upgrader;
    }

    public final AppDataVersion getDataVersion() {
        return this.dataVersion;
    }

    /**
     * Registers a data model under its key; the models keep their data objects in the workbook.
     */
    public final void register(String key, DataModelBase model) {
        this.models.put(key, model);
        // The panels and the other models look the model up in the settings under the same key.
        this.context.put(key, model);
    }

    public final DataModelBase getModel(String key) {
        return (DataModelBase) this.models.get(key);
    }

    /**
     * The registered data models, in the order they were registered.
     */
    public final Collection getModels() {
        return this.models.values();
    }

    /**
     * The file the workbook was read from or last saved to; null for a workbook without one.
     */
    public final File getFile() {
        return this.file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final AdminModel getDocument() {
        return this;
    }

    /**
     * The data object stored in the workbook under the key, or null without a workbook.
     */
    public final Object get(String key) {
        AppData data = getData();
        return data == null ? null : data.get(key);
    }

    public final AppDataObject getDataObject(String key) {
        return (AppDataObject) get(key);
    }

    /**
     * Starts an empty workbook: each registered model creates its data object.
     */
    public final void newDocument() {
        AppData data = new AppData();
        // Installed first: a model may read an object made before it (the categories read the
        // parent categories).
        setData(data);
        Iterator i = this.models.values().iterator();
        while (i.hasNext()) {
            DataModelBase model = (DataModelBase) i.next();
            data.put(model.getPropertyKey(), model.createDataObject());
        }
        data.put("PROP_MNVRSN", this.dataVersion);
        setPd(null);
        setDocument(data);
        setModified(false);
    }

    /**
     * Installs a workbook that was read. One of an older data version is first upgraded. Data
     * objects that the workbook lacks are created empty.
     */
    public final void setDocument(AppData data) {
        AppDataVersion version = (AppDataVersion) data.get("PROP_MNVRSN");
        setData(data);
        Iterator i = this.models.values().iterator();
        while (i.hasNext()) {
            DataModelBase model = (DataModelBase) i.next();
            if (data.get(model.getPropertyKey()) == null)
                data.put(model.getPropertyKey(), model.createDataObject());
        }
        if (this.upgrader != null && this.dataVersion != null
            && (version == null || version.getADVN() < this.dataVersion.getADVN())) {
            this.upgrader.load(this.context, data, version);
            data.put("PROP_MNVRSN", this.dataVersion);
        }
        this.outOfSynchObservable.deleteObservers();
        i = data.values().iterator();
        while (i.hasNext()) {
            Object o = i.next();
            if (o instanceof AppDataObject) {
                AppDataObject ado = (AppDataObject) o;
                // The data object's own out-of-synch observer listens to its parts; what it passes
                // on marks the workbook modified.
                ado.setOutOfSynchObservable(this.changeNotifier);
                ado.setDataChangeObservable(this.changeNotifier);
            }
        }
        // A data object's data change (an item added, removed or re-sorted) reaches the observers
        // of the model that keeps it, so the tables showing it reload.
        i = this.models.values().iterator();
        while (i.hasNext()) {
            DataModelBase model = (DataModelBase) i.next();
            ((AppDataObject) data.get(model.getPropertyKey())).setDataChangeObservable(model);
        }
        this.documentObservable.notifyObservers(data);
        i = this.models.values().iterator();
        while (i.hasNext())
            ((DataModelBase) i.next()).notifyUpdateObservers();
    }

    /**
     * Writes the workbook to the stream, on a thread of its own, and waits for it.
     */
    public final void writeDocument(ObjectOutputStream out) throws InterruptedException {
        this.stream = out;
        this.value = getData();
        Thread t = new ObjectWriterThread(this);
        t.start();
        t.join();
        this.stream = null;
        this.value = null;
    }

    public final void addObserver(Observer o) {
        this.documentObservable.addObserver(o);
    }

    public final void deleteObserver(Observer o) {
        this.documentObservable.deleteObserver(o);
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void setDirty(boolean dirty) {
        boolean old = this.dirty;
        this.dirty = dirty;
        this.changeSupport.firePropertyChange("dirty", old, dirty);
    }

    public final void setModified(boolean modified) {
        setDirty(modified);
    }

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
}

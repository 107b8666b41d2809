package app.io.data;

import java.util.Observable;
import java.util.Observer;

import unnamed.ReportBase;

/**
 * The data version a workbook was written with, stored with the workbook's data objects under
 * "PROP_MNVRSN". On loading, the version handler upgrades older data from this number.
 */
public abstract class AppDataVersion implements AppDataObject {
    static final long serialVersionUID = 1L;

    private int version;

    private String helpUrl;

    private transient ReportBase exportableData;

    private transient Observable outOfSynchObservable;

    private transient Observable dataChangeObservable;

    protected AppDataVersion(int aVersion, String aHelpUrl) {
        version = aVersion;
        helpUrl = aHelpUrl;
    }

    /**
     * The data version number.
     */
    public int getADVN() {
        return version;
    }

    // nothing to export
    @Override
    public synchronized ReportBase getExportableData() {
        if (exportableData == null) {
            exportableData = new ReportBase();
        }
        return exportableData;
    }

    // the version has no parts that could go out of synch
    @Override
    public Observer getOutOfSynchObserver() {
        return null;
    }

    @Override
    public void setOutOfSynchObservable(Observable aObservable) {
        outOfSynchObservable = aObservable;
    }

    @Override
    public void notifyOutOfSynchObservers() {
        if (outOfSynchObservable != null) {
            outOfSynchObservable.notifyObservers();
        }
    }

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

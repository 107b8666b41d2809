package unnamed;

import app.io.data.AppDataObject;

import java.util.Map;

/**
 * A property of the open workbook that is itself kept as a data object among the workbook's data
 * objects (e.g. its data version), read from the workbook's map of data objects.
 */
public abstract class DataObjectProperty {

    protected AppSettings appContext;

    protected AdminModel adminModel;

    // the workbook's data objects by key
    protected Map properties;

    public DataObjectProperty(AppSettings appContext, AdminModel adminModel) {
        this.appContext = appContext;
        this.adminModel = adminModel;
        this.properties = adminModel.getData();
    }

    /**
     * The data object of this property.
     */
    public abstract AppDataObject getVersion();

    /**
     * The name this property is known under.
     */
    public abstract String getPropertyName();
}

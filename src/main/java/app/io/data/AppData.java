package app.io.data;

import java.util.HashMap;

/**
 * The data objects of one workbook, by their property key (e.g. the loan account list under
 * "PROP_LACCL_KNM", the data version under "PROP_MNVRSN").
 */
public class AppData extends HashMap {
    static final long serialVersionUID = 1L;

    public AppData() {
        super();
    }
}

package lnn.data;

import app.io.data.AppDataVersion;

/**
 * Data version of the loan application's workbooks.
 */
public class HLnnMAppDataVersion extends AppDataVersion {
    static final long serialVersionUID = 1L;

    public HLnnMAppDataVersion(int aVersion, String aHelpUrl) {
        super(aVersion, aHelpUrl);
    }
}

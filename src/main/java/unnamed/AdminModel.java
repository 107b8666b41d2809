package unnamed;

import app.io.data.AppData;

/**
 * The open workbook: its data objects, keyed by property name, and its password. A null
 * password means the workbook is not protected (ChangePasswordAction tests for null).
 */
public class AdminModel {
    private AppData data;
    private char[] pd;

    public AppData getData() {
        return this.data;
    }

    protected void setData(AppData data) {
        this.data = data;
    }

    public char[] getPd() {
        return this.pd;
    }

    public void setPd(char[] pd) {
        this.pd = pd;
    }
}

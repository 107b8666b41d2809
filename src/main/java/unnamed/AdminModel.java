package unnamed;

import app.io.data.AppData;

/**
 * The open workbook: its data objects, keyed by property name, and its password. An empty
 * password means the workbook is not protected.
 */
public class AdminModel {
    private AppData data;
    private char[] pd = new char[0];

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
        this.pd = pd == null ? new char[0] : pd;
    }
}

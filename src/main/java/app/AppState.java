package app;

import java.io.Serializable;
import java.util.Properties;

/**
 * Holds the licence property sets: lk (licence data) and sn (serial marks).
 */
public final class AppState implements Serializable {
    private static final long serialVersionUID = 1L;

    private Properties lk = new Properties();
    private Properties sn = new Properties();

    public Properties getLk() {
        return lk;
    }

    public void setLk(Properties lk) {
        this.lk = lk;
    }

    public Properties getSn() {
        return sn;
    }

    public void setSn(Properties sn) {
        this.sn = sn;
    }
}

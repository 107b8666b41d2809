package app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * The product settings that AppSettings reads, serialized, from etc/p/ on the classpath: the app
 * properties, the misc properties (menu and toolbar layout) and the defaults of the user
 * properties. The build writes the file from the plain .properties files with main.
 */
public final class ProductConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private Properties ap = new Properties();
    private Properties mp = new Properties();
    private Properties up = new Properties();

    public Properties getAp() {
        return ap;
    }

    public Properties getMp() {
        return mp;
    }

    public Properties getUp() {
        return up;
    }

    /**
     * Reads app.properties, misc.properties and user.properties from the folder args[0] and
     * writes the serialized config to the file args[1].
     */
    public static void main(String[] args) throws IOException {
        ProductConfig config = new ProductConfig();
        load(config.ap, new File(args[0], "app.properties"));
        load(config.mp, new File(args[0], "misc.properties"));
        load(config.up, new File(args[0], "user.properties"));
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(args[1]));
        out.writeObject(config);
        out.close();
    }

    private static void load(Properties properties, File file) throws IOException {
        InputStream in = new FileInputStream(file);
        properties.load(in);
        in.close();
    }
}

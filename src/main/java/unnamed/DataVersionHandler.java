package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataVersion;

/**
 * Performs data-version-specific tasks on loaded application data.
 */
public interface DataVersionHandler {
    /**
     * Receives the loaded application data together with its data version.
     */
    void load(AppSettings context, AppData data, AppDataVersion version);
}

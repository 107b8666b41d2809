package unnamed;

import java.io.File;

/**
 * Checks the folders that hold the user's settings.
 */
public final class DirectoryCheck {
    private DirectoryCheck() {
    }

    /**
     * Creates the folder when it is missing and tells whether it is then a folder that can be
     * written to.
     */
    public static boolean isUsable(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }
}

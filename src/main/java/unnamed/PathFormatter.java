package unnamed;

import java.io.File;

/**
 * Turns a chosen file into the path text stored in the user properties.
 */
public final class PathFormatter {

    private PathFormatter() {
    }

    public static String toPathString(File file) {
        return file.getPath();
    }
}

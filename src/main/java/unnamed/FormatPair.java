package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one file format, built from an app property pair (apfN.2 the file
 * name ending, apfN.3 the description). Folders are always shown.
 */
public final class FormatPair extends FileFilter {
    private final String extension;
    private final String description;

    public FormatPair(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    @Override
    public final boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(extension.toLowerCase());
    }

    /**
     * The file name ending, e.g. ".hlw".
     */
    public final String getExtension() {
        return extension;
    }

    @Override
    public final String getDescription() {
        return description;
    }
}

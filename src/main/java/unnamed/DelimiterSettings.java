/*
 * Keeps the import delimiters, quote character and start and end rows for one preferences section,
 * loading them from the AppSettings store in the constructor and writing them back only when
 * saveSettings is called. Five delimiter slots are kept: slots 0 to 3 stand for comma, tab,
 * semicolon and space, slot 4 holds any character, and '\0' in a slot means it is off.
 */
package unnamed;

/** Class to store delimiter etc. */
public final class DelimiterSettings {

    private String section; // Preferences section name.
    /**
     * Indexes 0 to 4 only; getDelimiter and isDelimiterSet with any other index throw
     * ArrayIndexOutOfBoundsException, while setDelimiter and clearDelimiter ignore it.
     */
    private char[] delimiters = new char[5];
    private char quoteChar = '\"';
    /**
     * The last choice is '\0', the same value the delimiter slots use for unset.
     */
    private final Character[] quoteChoices = new Character[] { new Character('\"'), new Character('\''), new Character('\0')};

    private int startRow = 1;
    private int endRow = -1;

    /** AppSettings. */
    private AppSettings store;

    /** Constructor. */
    public DelimiterSettings(AppSettings store_, String sectionName_) {
        store = store_;
        section = sectionName_;

        // Initialise as needed.
        setDelimiter(0, '\0');

        // Runs after the comma default is set, so the comma stays only if the stored value for
        // delimiter0 is not '\0'.
        loadSettings();
    }

    /** Set quoteChar. */
    public void setQuoteChar(final char quoteChar_) {
        quoteChar = quoteChar_;
    }

    /** Get quoteChar. */
    public char getQuoteChar() {
        return quoteChar;
    }

    /** Get quoteChoices. */
    public Character[] getQuoteChoices() {
        return quoteChoices;
    }

    /** Set startRow. */
    public void setStartRow(final int row_) {
        startRow = row_;
    }

    /** Get startRow. */
    public int getStartRow() {
        return startRow;
    }

    /** Set endRow. */
    public void setEndRow(final int row_) {
        endRow = row_;
    }

    /** Get endRow. */
    public int getEndRow() {
        return endRow;
    }

    /** Get an array of the delimiters selected. */
    public char[] getDelimiters() {
        // Returns the array itself, so changes made through it show up in later saves.
        return delimiters;
    }

    /** Get delimiter. */
    public char getDelimiter(final int index) {
        return delimiters[index];
    }

    /** Have a delimiter matching? */
    public boolean hasDelimiter(int delim) {
        // '\0' marks an empty slot, so it never counts as a match even though cleared slots hold
        // that value.
        if (delim == '\0') {
            return false;
        }
        for (int count = 0; count < delimiters.length; count++) {
            if (delimiters[count] != '\0' && delimiters[count] == delim) {
                return true;
            }
        }
        return false;
    }

    /** Clear delimiter. */
    public void clearDelimiter(final int index) {

        switch (index) {
        case 0:
            delimiters[index] = '\0';
            break;
        case 1:
            delimiters[index] = '\0';
            break;
        case 2:
            delimiters[index] = '\0';
            break;
        case 3:
            delimiters[index] = '\0';
            break;
        case 4:
            delimiters[index] = '\0';
            break;
        }

    }

    /** Delimiter set? */
    public boolean isDelimiterSet(final int index) {
        return delimiters[index] != '\0';
    }

    /** Set delimiter. */
    public void setDelimiter(final int index, char delim) {

        // delimiters[m] refers to the following delimiter values
        switch (index) {
        case 0:
            // For slots 0 to 3 the character passed in is ignored and the slot's fixed delimiter
            // is set; only slot 4 stores delim, e.g. setDelimiter(2, '|') stores ';'.
            delimiters[index] = ',';
            break;
        case 1:
            delimiters[index] = '\t';
            break;
        case 2:
            delimiters[index] = ';';
            break;
        case 3:
            delimiters[index] = ' ';
            break;
        case 4:
            delimiters[index] = delim;
            break;
        }

    }

    /** Load settings. */
    private void loadSettings() {

        // Each key is read from this section; a stored '\0' clears the slot and anything else
        // turns it on, which for slots 0 to 3 sets their fixed character.
        startRow = store.getUserPrefInt(this.section, "start.row");
        for (int count = 0; count < delimiters.length; count++) {
            final char delimiter = store.getUserPrefChar(this.section, "delimiter" + count);
            if (delimiter == '\0') {
                clearDelimiter(count);
            } else {
                setDelimiter(count, delimiter);
            }
        }

        quoteChar = store.getUserPrefChar(this.section, "quote.char");

    }

    /** Save settings. */
    public void saveSettings() {

        store.setUserPref(this.section, "start.row", startRow);
        store.setUserPref(this.section, "quote.char", quoteChar);

        for (int count = 0; count < delimiters.length; count++) {
            // Keys are delimiter0 to delimiter4, matching loadSettings; cleared slots are saved as
            // '\0'.
            store.setUserPref(this.section, "delimiter" + count, delimiters[count]);
        }

    }

}

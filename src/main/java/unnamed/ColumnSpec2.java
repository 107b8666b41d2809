/*
 * Holds one table column's settings: text, widths, visibility and a searchable flag. Every public
 * constructor funnels into one private constructor. That constructor fills the unset display key,
 * header key, pixel width and override width with the sentinels "_no_value_" and -99999. The
 * getters for display text, header text, print width and aligned width test those sentinels and
 * fall back to the plain text or width fields. A shared width key is also derived from
 * AppSettings' id property key.
 */
package unnamed;

public final class ColumnSpec2 {
    public static final String EMPTY = null;
    private String title, text;
    private int width;
    private int defaultWidth;
    private boolean visible;
    private String valueKey;
    private String headerKey;
    private int pixelWidth;
    private int overrideWidth;
    private boolean searchable;

    public ColumnSpec2(final String text, final int width, final int defaultWidth) {
        // the third argument is not used; the default width is always 2
        this(null, text, width, 2, true);
    }

    public ColumnSpec2(final String text, final int width, final int defaultWidth, final boolean visible) {
        this(null, text, width, defaultWidth, visible, "_no_value_", "_no_value_", -99999, -99999, true);
    }

    /**
     * Unlike the four-argument overload, the second int here is a pixel width, and getPrintWidth
     * uses it in place of width.
     */
    public ColumnSpec2(final String text, final int width, final int pixelWidth, final int defaultWidth, boolean visible) {
        this(null, text, width, defaultWidth, visible, "_no_value_", "_no_value_", pixelWidth, -99999, true);
    }

    public ColumnSpec2(final String title, final String text, final int width, final int defaultWidth, final boolean visible) {
        this(title, text, width, defaultWidth, visible, "_no_value_", "_no_value_", -99999, -99999, true);
    }

    public ColumnSpec2(final String title, final String text, final int width, final int pixelWidth, final int defaultWidth, boolean visible) {
        this(title, text, width, defaultWidth, visible, "_no_value_", "_no_value_", pixelWidth, -99999, true);
    }

    public ColumnSpec2(final String title, final String text, final int width, final int defaultWidth, final boolean visible, final boolean searchable) {
        this(title, text, width, defaultWidth, visible, "_no_value_", "_no_value_", -99999, -99999, searchable);
    }

    /**
     * The public overloads differ only in which of title, pixelWidth and searchable they supply;
     * the rest default to null, "_no_value_", -99999 and true.
     */
    private ColumnSpec2(final String title, final String text, final int width, final int defaultWidth, final boolean visible, final String valueKey, final String headerKey, final int pixelWidth, final int overrideWidth, final boolean searchable) {
        this.title = title;
        this.text = text;
        this.width = width;
        this.defaultWidth = defaultWidth;
        this.visible = visible;
        this.valueKey = valueKey;
        this.headerKey = headerKey;
        this.pixelWidth = pixelWidth;
        this.overrideWidth = overrideWidth;
        this.searchable = searchable;
    }

    /**
     * Appends "width." to the id property key AppSettings derives for the given key.
     */
    public static synchronized String widthKey(final AppSettings appSettings, final String key) {
        return AppSettings.getIdPropertyKey(key) + "width.";
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getText() {
        return this.text;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getDefaultWidth() {
        return this.defaultWidth;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * With no value key, leading "*\n" markers are removed one at a time, so "*\n*\nAmount" yields
     * "Amount"; text without the marker is returned unchanged.
     */
    public final String getDisplayText() {
        if ("_no_value_".equals(this.valueKey)) {
            String cellText;
            for (cellText = text; cellText.startsWith("*\n"); cellText = cellText.substring("*\n".length())) {
                // strip the leading "*" lines from the cell text.
            }
            return cellText;
        }
        return this.valueKey;
    }

    public final String getHeaderText() {
        if ("_no_value_".equals(this.headerKey)) {
            return text;
        }
        return this.headerKey;
    }

    /**
     * Scales whichever width is set by 0.72 and truncates: a width of 50 gives 36, and a pixel
     * width of 100 gives 72.
     */
    public final int getPrintWidth() {
        if (this.pixelWidth == -99999) {
            return (int) (width * 0.72);
        }
        return (int) (pixelWidth * 0.72);
    }

    /**
     * The override width wins only when it differs from the -99999 sentinel; otherwise
     * defaultWidth is returned.
     */
    public final int getAlignedWidth() {
        if (overrideWidth == -99999) {
            return defaultWidth;
        }
        return overrideWidth;
    }

    public final boolean isSearchable() {
        return this.searchable;
    }

    @Override
    public final String toString() {
        return text;
    }
}

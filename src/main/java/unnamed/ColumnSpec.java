package unnamed;

import javax.swing.SwingConstants;

/**
 * One text cell of a printed report header (ReportTableSource.getColumns): its text, whether it
 * is a bold label, its position and size in points, and its horizontal alignment (a
 * SwingConstants value). Cells are always centred vertically.
 */
public final class ColumnSpec {
    private final String text;
    private final boolean bold;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int alignment;

    public ColumnSpec(String text, boolean bold, int x, int y, int width, int height, int alignment) {
        this.text = text;
        this.bold = bold;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isBold() {
        return this.bold;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    public final int getVerticalAlignment() {
        return SwingConstants.CENTER;
    }
}

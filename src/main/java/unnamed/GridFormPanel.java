package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base class for panels with grid layout.
 */
public class GridFormPanel extends JPanel {

    // Attributes
    private int row = 0;
    // Gap in pixels above and left of each cell added with a fill, and the label anchor.
    private int gap = 10;
    private int labelAnchor = GridBagConstraints.EAST;

    /**
     * Constructs the panel.
     */
    public GridFormPanel() {

        this.setLayout(new GridBagLayout());

        // configure default constraints
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        // A filler at row 99 with weighty 1 takes up spare height and keeps rows at the top. Rows
        // must stay below 99.
        c.gridy = 99;
        c.insets = new Insets(10, 0, 0, 0);
        c.weighty = 1.0;
        c.fill = GridBagConstraints.VERTICAL;
        this.add(new JLabel(), c);
    }

    /**
     * Adds a new full width row to the panel.
     *
     * @param component the row content.
     * @param width     not used.
     */
    public final void addFullRow(JComponent component, int width) {

        // Width is ignored. The component spans every column and stretches horizontally on the
        // next row.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = this.row;
        c.insets = new Insets(10, 10, 0, 10);
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        this.add(component, c);

        // set next row
        this.row++;
    }

    /**
     * Adds a new row to the panel.
     *
     * @param name      row label text.
     * @param component the row content.
     */
    public final void addNamedRow(String name, JComponent component) {

        this.addRow(new JLabel(name), component);
    }

    /**
     * Adds a new row to the panel.
     *
     * @param label     row label.
     * @param component the row content.
     */
    public final void addRow(JLabel label, JComponent component) {

        // The label is right-aligned in column 0 and the component left-aligned in column 1. Both
        // add methods share the row counter, so rows appear in call order.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = this.row;
        c.insets = new Insets(10, 10, 0, 0);
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        this.add(label, c);

        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = this.row;
        c.insets = new Insets(10, 10, 0, 10);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        this.add(component, c);

        // set next row
        this.row++;
    }

    /**
     * Adds a new row with the given label text; the component keeps its preferred size.
     */
    public final void addRow(String name, JComponent component) {
        this.addRow(new JLabel(name), component, GridBagConstraints.NONE);
    }

    public final void addField(String name, JComponent component) {
        this.addRow(new JLabel(name), component, GridBagConstraints.NONE);
    }

    public final void addRow(String name, JComponent component, int fill) {
        this.addRow(new JLabel(name), component, fill);
    }

    /**
     * Adds a label as a full width row, e.g. an introduction above the fields.
     */
    public final void addLabel(JLabel label) {
        this.addFullRow(label, 0);
    }

    public final void addLabelRowAt(JLabel label, JComponent component, int fill) {
        this.addRow(label, component, fill);
    }

    /**
     * Adds a new row to the panel.
     *
     * @param label     row label, placed by the label alignment.
     * @param component the row content.
     * @param fill      the GridBagConstraints fill of the content, e.g. NONE or HORIZONTAL.
     */
    public final void addRow(JLabel label, JComponent component, int fill) {

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = this.row;
        c.insets = new Insets(this.gap, this.gap, 0, 0);
        c.anchor = this.labelAnchor;
        c.fill = GridBagConstraints.NONE;
        this.add(label, c);

        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = this.row;
        c.insets = new Insets(this.gap, this.gap, 0, this.gap);
        c.anchor = GridBagConstraints.WEST;
        c.fill = fill;
        this.add(component, c);

        // set next row
        this.row++;
    }

    /**
     * 0 puts the labels right-aligned next to their fields (the default), any other value
     * left-aligned.
     */
    public final void setLabelAlignment(int alignment) {
        this.labelAnchor = alignment == 0 ? GridBagConstraints.EAST : GridBagConstraints.WEST;
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    public final int getVerticalGap() {
        return this.gap;
    }

    public final int getHorizontalGap() {
        return this.gap;
    }
}

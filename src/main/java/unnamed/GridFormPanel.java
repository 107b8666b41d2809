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
}

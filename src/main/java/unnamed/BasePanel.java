package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Small fixed grid of cells, filled by row and column and laid out by finishLayout. A dialog
 * places the whole grid as one form row, labelled with getLabel().
 */
public class BasePanel extends JPanel {

    private Component[][] cells;
    // Left inset of each cell; -1 means the panel's horizontal gap.
    private int[][] insets;
    private int hgap;
    private int vgap;
    private JLabel label = new JLabel("");

    /**
     * @param rows    number of rows.
     * @param columns number of columns.
     * @param hgap    gap in pixels left of every column after the first.
     * @param vgap    gap in pixels above every row after the first.
     */
    public BasePanel(int rows, int columns, int hgap, int vgap) {
        this.cells = new Component[rows][columns];
        this.insets = new int[rows][columns];
        this.hgap = hgap;
        this.vgap = vgap;
        this.setLayout(new GridBagLayout());
    }

    public final void add(int row, int column, Component component) {
        this.addCell(row, column, -1, component);
    }

    public final void addCell(int row, int column, Component component) {
        this.addCell(row, column, -1, component);
    }

    /**
     * Puts the component in the cell with the given left inset instead of the horizontal gap.
     */
    public final void addCell(int row, int column, int inset, Component component) {
        this.cells[row][column] = component;
        this.insets[row][column] = inset;
    }

    public final void setSpacing(int gap) {
        this.hgap = gap;
    }

    /**
     * Adds the cells to the panel; called once, after the last cell is set.
     */
    public final void finishLayout() {
        for (int row = 0; row < this.cells.length; row++) {
            for (int column = 0; column < this.cells[row].length; column++) {
                if (this.cells[row][column] == null) {
                    continue;
                }
                GridBagConstraints c = new GridBagConstraints();
                c.gridx = column;
                c.gridy = row;
                c.anchor = GridBagConstraints.WEST;
                c.fill = GridBagConstraints.NONE;
                int left = this.insets[row][column] >= 0 ? this.insets[row][column] : (column > 0 ? this.hgap : 0);
                c.insets = new Insets(row > 0 ? this.vgap : 0, left, 0, 0);
                super.add(this.cells[row][column], c);
            }
        }
    }

    /**
     * The label that names this grid in the form holding it.
     */
    public final JLabel getLabel() {
        return this.label;
    }
}

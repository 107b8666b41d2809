/*
 * Renders list entries so that each Character appears padded by one space on both sides, while any
 * other value keeps the default list rendering.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class CharacterCellRenderer extends DefaultListCellRenderer {
    private FileLayoutPanel owner;

    CharacterCellRenderer(FileLayoutPanel newOwner) {
        super();
        owner = newOwner;
    }

    /**
     * Setup the cell renderer and return the label with values set.
     * @return The renderer label.
     */
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (value instanceof Character) {
            // The zero character shows as three blanks, the same three-character length as a
            // padded character, so the cell does not collapse to empty text.
            if (((Character) value).charValue() == ((char) 0)) {
                setText("   ");
            } else {
                setText(" " + value.toString() + " ");
            }
        }

        return this;
    }
}

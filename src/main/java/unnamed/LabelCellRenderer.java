/*
 * Draws list entries by reusing the table renderer's label. A JLabel value lends its text,
 * alignment and icon; any other value is shown as centred text with no icon. Colours follow the
 * list's selection state, and enabled state and font come from the list. The same component is
 * returned for every cell, so each call resets every property it uses.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

final class LabelCellRenderer extends DefaultTableCellRenderer implements ListCellRenderer {

  @Override
  public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

    if (value instanceof JLabel) {
      setText(((JLabel)value).getText());
      setHorizontalAlignment(((JLabel)value).getHorizontalAlignment());
      setIcon(((JLabel)value).getIcon());

      // The text position follows the alignment: right-aligned labels put the text on the right of
      // the icon, and every other alignment puts it on the left.
      if (getHorizontalAlignment() == SwingConstants.RIGHT){
        setHorizontalTextPosition(SwingConstants.RIGHT);
      }
      else {
        setHorizontalTextPosition(SwingConstants.LEFT);
      }
    }
    else {
      // A null value shows as empty text. The icon is cleared because a previous cell's icon would
      // otherwise remain on the reused component.
      setText(value == null ? "" : value.toString());
      setIcon(null);
      setHorizontalAlignment(SwingConstants.CENTER);
      setHorizontalTextPosition(SwingConstants.LEFT);
    }
	
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    setEnabled(list.isEnabled());
    setFont(list.getFont());

    return this;
  }
}

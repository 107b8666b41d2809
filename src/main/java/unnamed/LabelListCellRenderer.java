/*
 * List renderer for lists whose items are JLabel objects: it copies each label's text, icon and,
 * for rows that are not selected, its foreground colour onto the default renderer.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public final class LabelListCellRenderer extends DefaultListCellRenderer {
   @Override
   public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (value instanceof JLabel) {
         this.setText(((JLabel)value).getText());
         this.setIcon(((JLabel)value).getIcon());
         // Selected rows keep the selection foreground set by the superclass call.
         if (!isSelected) {
            this.setForeground(((JLabel)value).getForeground());
         }
      }

      return this;
   }
}

/*
 * Shows a loan account's name in a scaled label, with a button beside it that triggers the
 * "LAMS_LAEA" action. The label's colour and font depend on whether the account is an offset
 * account.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import loan.data.account.LoanAccount;

final class LoanAccountInfoPanel extends LoanPanel
{
  private JLabel nameLabel;
  private Font normalFont;
  private Font underlinedFont;
  private LoanSummaryPanel2 parent;
  
  public LoanAccountInfoPanel(LoanSummaryPanel2 summaryPanel)
  {
    super(summaryPanel);
    parent = summaryPanel;
    
    // The label is scaled by a factor of 1.2, and both fonts are derived from its resulting font
    // so their size matches.
    nameLabel = new ScaledLabel(parent, "", 1.2D);
    Font baseFont = nameLabel.getFont();
    // Offset account names show in bold italic.
    normalFont = baseFont.deriveFont(Font.BOLD);
    underlinedFont = baseFont.deriveFont(Font.BOLD | Font.ITALIC);
    
    // Padding in top, left, bottom, right order: 0, 10, 2 and 5 pixels.
    setBorder(new EmptyBorder(0, 10, 2, 5));
    
    constraints.gridx = 0;
    constraints.gridy = 0;
    add(nameLabel, constraints);
    
    JButton editBtn = new JButton(parent.actionManager.getActionByKey("LAMS_LAEA"));
    editBtn.setText("Edit Account");
    editBtn.setBackground(Color.white);
    
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.insets = new Insets(0, 0, 0, 0);
    // The button ends the row at the top right.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    
    add(editBtn, constraints);
  }
  
  private void refreshLabel()
  {
    String displayName = "";
    if (this.account == null) {
      displayName = "";
    } else {
      displayName = this.account.getDisplayName();
    }
    if ((this.account != null) && (this.account.isOffsetAccount()))
    {
      // An empty name is replaced by a single space, so the label never has empty text, which in
      // Swing would leave it with no text height. Offset accounts use parent.selectedColor, and
      // other accounts use parent.highlightColor.
      this.nameLabel.setText("".equals(displayName) ? " " : displayName);
      this.nameLabel.setForeground(this.parent.selectedColor);
      this.nameLabel.setFont(this.underlinedFont);
    }
    else
    {
      this.nameLabel.setText("".equals(displayName) ? " " : displayName);
      this.nameLabel.setForeground(this.parent.highlightColor);
      this.nameLabel.setFont(this.normalFont);
    }
  }
  
  @Override
  public final void showItem(LoanPeriodSource item)
  {
    this.account = ((LoanAccount)item);
    refreshLabel();
  }
  
  @Override
  public final void refresh()
  {
    // Skips the refresh while the panel is hidden or the parent's first tab is not selected.
    // showItem, by contrast, always refreshes the label.
    if ((!isVisible()) || (!this.parent.isFirstTabSelected())) {
      return;
    }
    refreshLabel();
  }
}

/*
 * Shows a non-resizable dialog with a CategoryListPanel in the center and one button below it
 * wired to cancelAction. The constructor publishes the panel in the shared context under
 * "PROP_PARENT_CATEGORY_PANEL". A cancel request only hides the dialog, so the same instance can
 * be shown again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class BankCategoryDialog extends BaseDialog2
{
  private static String      resKey;
  
  private CategoryListPanel  categoryPanel;
  
  private JPanel             actionPanel;
  
  public final String getPanelId()
  {
    return resKey;
  }
  
  static {
      BankCategoryDialog.resKey = "bank.2";
  }
  
  public BankCategoryDialog(AppSettings context, Frame owner)
  {
    super(context, owner, AppSettings.getKeyedResource(BankCategoryDialog.resKey, "title"));
    this.setResizable(false);
    this.categoryPanel = new  CategoryListPanel(context);
    context.put("PROP_PARENT_CATEGORY_PANEL", this.categoryPanel);
    JButton      button;
    (button = context.createButton(4)).addActionListener(cancelAction);
    JPanel panel3 = new JPanel(new GridLayout(1, 1, 5, 5));
    panel3.add(button);
    this.actionPanel = new JPanel(new FlowLayout());
    this.actionPanel.add(panel3);
    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(this.categoryPanel, "Center");
    this.getContentPane().add(this.actionPanel, "South");
  }
  
  public final void show()
  {
    // The table is reloaded on every show, so rows reflect changes made while the dialog was
    // hidden.
    this.categoryPanel.refreshTable();
    super.show();
  }
  
  protected final void onCancelRequest()
  {
    hide();
  }
}

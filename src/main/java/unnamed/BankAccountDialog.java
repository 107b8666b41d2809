/*
 * A modal, non-resizable dialog that shows yearly totals for the account selected in the
 * application's account panel, with a button row underneath. Each show() looks up that panel in
 * the context, refreshes the totals panel with its selected account and then displays the dialog.
 * As a ReportTableSource it supplies print data: the totals table's model, a two-column heading
 * from the year label and selected year, the panel header as title, and portrait orientation.
 * Cancelling only hides the dialog.
 */
package unnamed;

import bank.account.Account;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

public final class BankAccountDialog extends BaseDialog2 implements ReportTableSource {

  private JPanel southPanel = new JPanel();

  private YearlyTotalsPanel2 accountPanel;

  private JPanel centerPanel;

  @Override
  public final String getPanelId() {
    return "bank.7";
  }


  public BankAccountDialog(AppSettings context, Frame frame) {
    super(context, frame, AppSettings.getKeyedResource("bank.7", "title"));

    // The totals panel is built empty and is filled only by show(), from whichever account is
    // selected at that time.
    accountPanel = new YearlyTotalsPanel2(context, null);

    // Create Center Panel
    this.centerPanel = new JPanel(new BorderLayout());
    this.centerPanel.add(accountPanel, "Center");


    // Create South Panel

    JPanel southInner = new JPanel(new GridLayout(1, 1, 5, 5));            
    PrintPreviewButtonFactory.createPrintPreviewButton(context, this, southInner);

    JButton closeButton = context.createButton(4);
    closeButton.addActionListener(cancelAction);

    southInner.add(closeButton);
    
    context.addHelpButton(this, southInner);
    
    // This replaces the field's initial panel. FlowLayout centres the button grid at its preferred
    // size.
    southPanel = new JPanel(new FlowLayout());
    southPanel.add(southInner);

    // Add to Container
    setResizable(false);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(centerPanel, "Center");
    getContentPane().add(southPanel, "South");

  }


  @Override
  public final void show() {
    // The context entry under "PROP_AP_AP" must be an AccountPanel, otherwise the cast throws. The
    // selection is read on every show, so the dialog follows the account selected at that moment.
    Account selectedAccount = ((AccountPanel)context.get("PROP_AP_AP")).getSelectedAccount();

    accountPanel.refresh(selectedAccount);

    super.show();
  }


  @Override
  protected final void onCancelRequest() {
    // Hiding keeps this instance for reuse on the next show().
    hide();
  }


  /*========== ReportTableSource Implementation ==========*/

  @Override
  public final Object getValue() {
    try {
      // The builder is created reflectively by name, and any failure comes back wrapped by
      // ErrorFactory.
      return Class.forName("unnamed.ReportBuilder").newInstance();
    }
    catch (Exception e) {
      throw ErrorFactory.wrap("BYTD gPPM", e);
    }
  }


  @Override
  public final int getOrientation() {
    return PageFormat.PORTRAIT;
  }


  @Override
  public final Object getSelection2() {
    return this;
  }


  @Override
  public final ColumnSpec[] getColumns() {

    ColumnSpec[] specs = new ColumnSpec[2];

    int slot = 0;

    specs[slot] = new ColumnSpec(accountPanel.getYearLabel().getText(), true, 0, 0, accountPanel.getYearLabel().getWidth()+2, 12, 4);
    // nextX is the first column's x plus its width plus a 10-unit gap. For example, x 0 and width
    // 62 (a label 60 wide plus 2) give 72.
    int nextX = specs[slot].getX() + specs[slot].getWidth() + 10;

    specs[1] = new ColumnSpec(accountPanel.getSelectedYear(), false, nextX, 0, 80, 12, 2);

    return specs;
  }

  
  @Override
  public final TableModel getTableModel() {
    // Without a totals table there is nothing to print, so a RuntimeException is thrown.
    if (accountPanel.getTotalsTable() != null) {
      return accountPanel.getTotalsTable().getTable().getModel();
    }
    else {
      throw new RuntimeException("BYTD.gTM dP Unkonwn Type");
    }
  }


  @Override
  public final String getTitle2() {
    return accountPanel.getHeaderText();
  }


  @Override
  public final String getSubtitle() {
    // The subtitle repeats the dialog's window title.
    return getTitle();
  }
}

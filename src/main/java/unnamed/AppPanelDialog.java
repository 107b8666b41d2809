/*
 * A modal, non-resizable dialog that shows a YearlyTotalsPanel for the entry currently selected in
 * a SelectionModel, with a button row underneath. The constructor loads the model once, and each
 * show() refreshes the panel from the model's current entry before the dialog is displayed. As a
 * ReportTableSource it supplies print data: the table model of the panel's selected sub-panel, a
 * two-column heading built from the panel's title label and subtitle, the panel header as title,
 * and portrait orientation. Cancelling only hides the dialog, so the same instance can be shown
 * again.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

public final class AppPanelDialog extends BaseDialog2 implements TableRowListener, ReportTableSource {

  private JPanel southPanel = new JPanel();

  private YearlyTotalsPanel summaryPanel;

  private JPanel centerPanel;

  private SelectionModel model;

  @Override
  public final String getPanelId() {
    return "app.16";
  }


  public AppPanelDialog(AppSettings settings, Frame frame) {
    super(settings, frame, AppSettings.getKeyedResource("app.16", "title"));

    // The model is loaded here only once; show() reads its current entry afresh each time the
    // dialog opens.
    model = new SelectionModel(settings, this, null);
    model.load();

    setResizable(false);
    checkOnShow = false;

    summaryPanel = new YearlyTotalsPanel(context, null);

    centerPanel = new JPanel(new BorderLayout());
    centerPanel.add(summaryPanel, "Center");       

    // Create South Panel

    JPanel southInner = new JPanel(new GridLayout(1, 1, 5, 5));            
    PrintPreviewButtonFactory.createPrintPreviewButton(context, this, southInner);

    JButton closeButton = context.createButton(4);
    closeButton.addActionListener(cancelAction);

    southInner.add(closeButton);
    
    context.addHelpButton(this, southInner);
    
    // This replaces the panel created by the field initializer. FlowLayout keeps the button grid
    // at its preferred size and centred.
    southPanel = new JPanel(new FlowLayout());
    southPanel.add(southInner);

    // Add
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(centerPanel, "Center");
    getContentPane().add(southPanel, "South");

  }


  @Override
  public final void show() {
    // A null model gives a null entry, which is passed to refresh unchanged.
    LoanPeriodSource currentEntry = model == null ? null : model.getCurrent();

    // The panel is refreshed before super.show(), so the dialog opens with data for the entry that
    // is current at that moment.
    summaryPanel.refresh(currentEntry);

    super.show();
  }


  @Override
  protected final void onCancelRequest() {
    // Hiding rather than disposing keeps the dialog and its panels alive for the next show().
    hide();
  }


  /*========== Internal Handler Implementation ==========*/

  @Override
  public final void createObservers() { }
  /**
   * The row-listener callbacks do nothing. The dialog reads the selection only when it is shown.
   */
  @Override
  public final void attachAccount(LoanPeriodSource record) { }
  @Override
  public final void detachAccount(LoanPeriodSource record) { }
  @Override
  public final void onAccountChanged(LoanPeriodSource record) { }

  @Override
  public final Object getValue() {
    try {
      // The report builder is created by class name. Any failure, such as a missing class or a
      // failed constructor, is wrapped by ErrorFactory and thrown.
      return Class.forName("unnamed.ReportBuilder").newInstance();
    }
    catch (Exception e) {
      throw ErrorFactory.wrap("YTD gPPM", e);
    }
  }


  /*========== ReportTableSource Implementation ==========*/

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

    specs[slot] = new ColumnSpec(summaryPanel.getTitleLabel().getText(), true, 0, 0, summaryPanel.getTitleLabel().getWidth()+2, 12, 4);
    // The second column starts 10 units past the end of the first. For example, x 0 and width 102
    // (a label 100 wide plus 2) give nextX = 0 + 102 + 10 = 112.
    int nextX = specs[slot].getX() + specs[slot].getWidth() + 10;

    specs[1] = new ColumnSpec(summaryPanel.getSubtitle(), false, nextX, 0, 80, 12, 2);

    return specs;
  }

  
  @Override
  public final TableModel getTableModel() {
    // With no selected sub-panel there is no table to print, so the request fails with a
    // RuntimeException instead of returning null.
    if (summaryPanel.getSelectedPanel() != null) {
      return summaryPanel.getSelectedPanel().getTable().getModel();
    }
    else {
      throw new RuntimeException("YTD.gTM dP Unkonwn Type");
    }
  }


  @Override
  public final String getTitle2() {
    return summaryPanel.getHeaderText();
  }


  @Override
  public final String getSubtitle() {
    // The subtitle is the dialog's own window title, while getTitle2 supplies the panel header.
    return getTitle();
  }

}

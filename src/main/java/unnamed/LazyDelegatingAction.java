/*
 * Builds the real action on first use from two objects in the inherited context: a
 * PrintPreviewButtonFactory under "PROP_PRNTPRVFCD" and a ReportTableSource under the
 * constructor's key. Every event is then forwarded to that cached action. A missing object throws
 * a RuntimeException, and because nothing is cached then, the lookup is retried on the next event.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class LazyDelegatingAction extends ActionBase
{
  private String actionKey;
  
  private AbstractAction action;
  
  public LazyDelegatingAction(String s)
  {
    actionKey = s;
  }
  
  public final void actionPerformed(ActionEvent actionevent)
  {
    if (action == null)
    {
      PrintPreviewButtonFactory you5
        = (PrintPreviewButtonFactory) context.get("PROP_PRNTPRVFCD");
      if (you5 == null) {
          throw new RuntimeException("GPPA.aP pPF null");
      }
      ReportTableSource youReportTableSource = (ReportTableSource) context.get(actionKey);
      if (youReportTableSource == null) {
          throw new RuntimeException("GPPA.aP aPt null");
      }
      action = you5.createAction(context, youReportTableSource);
    }
    if (action != null)
    {
      ActionEvent event = new ActionEvent(this, hashCode(), "");
      action.actionPerformed(event);
    }
  }
}

package unnamed;

import java.awt.event.ActionEvent;

/**
 * Add a statement to the loan statement panel, if shown
 */
public final class ListSearchAction extends ActionBase {
  /**
   * Invoked when an action occurs.
   *
   * @param ev ActionEvent
   */
  @Override
  public final void actionPerformed(final ActionEvent ev) {
    // Does nothing when no loan statement panel is stored in the context under PROP_LSP_LSP.
    LoanStatementPanel list;

    // Process only if the loan statement panel is available
    if ((list = (LoanStatementPanel)context.get("PROP_LSP_LSP")) != null) {
      list.addStatement();
    }
  }
}

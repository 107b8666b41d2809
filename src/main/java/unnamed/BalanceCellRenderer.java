package unnamed;

/**
 * Renders the balance check table. The base renderer colours interest and balance rows, and
 * LoanBalanceTablePanel.colorForRow gives a flagged row the colour of its reconcile icon.
 */
public final class BalanceCellRenderer extends TransactionCellRenderer {

    protected BalanceCellRenderer(LoanBalanceTablePanel owner) {
        super(owner);
    }
}

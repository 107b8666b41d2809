package unnamed;

import java.awt.event.ActionEvent;

/**
 * Switches the category totals of the transaction panel, if any, to the detail view (1), one
 * row per category.
 */
public final class CategoryDetailAction extends ActionBase {
	public final void actionPerformed(ActionEvent e) {
		TransactionPanel tp;
		if ((tp = (TransactionPanel) context.get("PROP_TP_TP")) != null) {
			tp.selectRow(1);
		}
	}
}

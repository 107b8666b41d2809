package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;

import loan.data.account.LoanAccount;

/**
 * A loan account row of the account list: the account name, and under it, while subviews are
 * shown and the row is selected, the list of views of the loan workspace (summary, statements,
 * transactions, interest rates). The editor copy drives the views: picking one selects its tab.
 */
public final class AccountCellRenderer extends JPanel {

	SubviewsLoanAccountView view;
	JList list;
	private JLabel nameLabel = new JLabel();

	public AccountCellRenderer(SubviewsLoanAccountView view, boolean editor) {
		this.view = view;
		LoanAccountWorkspace workspace = (LoanAccountWorkspace) view.context.get("PROP_MSCA_LAMS");
		// The workspace keeps both lists in step with the selected view.
		if (editor) {
			this.list = workspace.getPrimaryIconList();
			this.list.addListSelectionListener(new AppPanelSelectionListener(this, view));
		} else {
			this.list = workspace.getSecondaryIconList();
			this.list.addListSelectionListener(new SelectionRepaintListener(this, view));
		}
		this.list.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		setLayout(new BorderLayout());
		add(this.nameLabel, BorderLayout.NORTH);
		add(this.list, BorderLayout.CENTER);
	}

	/**
	 * Sets the panel up for the given cell. Offset accounts are drawn in the offset colour.
	 */
	public final Component getRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row) {
		this.nameLabel.setText(value == null ? "" : value.toString());

		Color background = isSelected ? table.getSelectionBackground() : table.getBackground();
		Color foreground = isSelected ? table.getSelectionForeground() : table.getForeground();
		Object account = this.view.getRowAt(row);
		if (account instanceof LoanAccount && ((LoanAccount) account).isOffsetAccount() && this.view.offsetColor != null) {
			foreground = this.view.offsetColor;
		}
		setBackground(background);
		this.list.setBackground(background);
		this.nameLabel.setForeground(foreground);

		this.list.setVisible(this.view.showSubviews && isSelected);

		// The row grows to show the views and goes back to the table's row height without them.
		int height = this.list.isVisible() ? getPreferredSize().height : table.getRowHeight();
		if (table.getRowHeight(row) != height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}

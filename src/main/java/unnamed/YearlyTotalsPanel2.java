package unnamed;

import bank.account.Account;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The bank account twin of YearlyTotalsPanel: the yearly category totals kept by a bank account,
 * one year at a time, by parent category (mode 0) or by category (mode 1).
 */
public final class YearlyTotalsPanel2 extends JPanel {

	private AppSettings context;
	private JComboBox yearCombo;
	BankYearlyTotalTablePanel totalsTable;
	private JLabel headerLabel;
	private JLabel yearLabel;

	public YearlyTotalsPanel2(AppSettings context, Account account) {
		this.context = context;

		// The combo is the table's data: choosing a year hands that year's totals to the table.
		yearCombo = new JComboBox();
		yearCombo.setEditable(false);
		Dimension comboSize = yearCombo.getPreferredSize();
		comboSize.setSize(75, comboSize.getHeight());
		yearCombo.setPreferredSize(comboSize);
		totalsTable = new BankYearlyTotalTablePanel(context, null, yearCombo);
		try {
			totalsTable.getTable().addMouseListener(((MainMenuBuilder) context.get("PROP_MSCA_FRMEMNSTCTR")).getPopupMenu());
		} catch (Exception exception) {
			// Context doesn't have a menu factory.
		}

		headerLabel = new JLabel();
		updateHeader(account);
		Font font = headerLabel.getFont();
		headerLabel.setFont(new Font(font.getName(), Font.BOLD, (int) (font.getSize() * context.getUserPropertyDouble("user.title.size"))));

		ClassLoader classLoader = getClass().getClassLoader();
		String prefix = AppSettings.getAppProperty("ap19");
		JToggleButton leftButton = new JToggleButton(AppSettings.getResourceString("action.view.category.summary.name"));
		leftButton.setIcon(new ImageIcon(classLoader.getResource(prefix + "ViewSummary16.gif")));
		leftButton.setToolTipText(AppSettings.getResourceString("action.view.category.summary.tooltip"));
		JToggleButton rightButton = new JToggleButton(AppSettings.getResourceString("action.view.category.detail.name"));
		rightButton.setIcon(new ImageIcon(classLoader.getResource(prefix + "ViewDetail16.gif")));
		rightButton.setToolTipText(AppSettings.getResourceString("action.view.category.detail.tooltip"));
		ButtonGroup viewCategoryGroup = new ButtonGroup();
		viewCategoryGroup.add(leftButton);
		viewCategoryGroup.add(rightButton);

		JToolBar toolBar = MenuBarBuilder.createToolBar();
		toolBar.add(leftButton);
		toolBar.add(rightButton);

		// Mode 0 (by parent category) starts on the summary toggle.
		if (totalsTable.getMode() == 0) {
			leftButton.setSelected(true);
		} else {
			rightButton.setSelected(true);
		}
		leftButton.addActionListener(new SetModeZeroListener(this));
		rightButton.addActionListener(new SetModeOneListener(this));

		yearLabel = new JLabel(AppSettings.getKeyedResource("bank.7", "year.name"));

		FormPanel2 header = new FormPanel2(headerLabel, toolBar, (int) toolBar.getPreferredSize().getHeight(), yearLabel, yearCombo);
		setLayout(new BorderLayout());
		add(header, BorderLayout.NORTH);
		add(totalsTable, BorderLayout.CENTER);
	}

	/**
	 * Shows the years of the given account, keeping the selected year when the account has it.
	 */
	public final void refresh(Account account) {
		updateHeader(account);

		Object selected = yearCombo.getSelectedItem();
		if (account == null) {
			yearCombo.setModel(new DefaultComboBoxModel());
		} else {
			yearCombo.setModel(new DefaultComboBoxModel(account.getYearlyCategoryTotalMap().getValues().toArray()));
		}
		// A non-editable combo ignores an item that is not in the new list.
		if (selected != null) {
			yearCombo.setSelectedItem(selected);
		}
		totalsTable.setDataSource(yearCombo.getSelectedItem());
		yearCombo.setEnabled(yearCombo.getItemCount() > 0);
	}

	private void updateHeader(Account account) {
		headerLabel.setText(AppSettings.getKeyedResource("bank.7", "header") +
				((account == null) ? "" : ": " + account.getDisplayName()));
	}

	public final BaseTablePanel getTotalsTable() {
		return totalsTable;
	}

	public final String getHeaderText() {
		return headerLabel.getText();
	}

	public final JLabel getYearLabel() {
		return yearLabel;
	}

	/**
	 * Requires a selection, like YearlyTotalsPanel.getSelectedYear.
	 */
	public final String getSelectedYear() {
		return yearCombo.getSelectedItem().toString();
	}

	@Override
	public final String toString() {
		return "YearlyTotalsPanel2";
	}
}

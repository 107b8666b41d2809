package unnamed;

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
 * Panel to show category totals for a selected period.
 */
public final class YearlyTotalsPanel
extends JPanel {
	/**
	 * Stays null until refresh() runs; until then the combo is empty and the header shows only its
	 * base text.
	 */
	private AppSettings context;
	private JComboBox yearCombo;
	YearlyTotalTablePanel summaryPanel;
	private JLabel headerLabel;
	private CategoryTotals yearlyData;

	private JLabel totalLabel;

	/**
	 * Create the panel from the context and period list.
	 */
	public YearlyTotalsPanel(AppSettings context,
				 LoanPeriodSource periodList) {
		this.context = context;
		LoanPeriodSource nullPeriodList = null;
		// Must run before summaryPanel is built, because the next line reads yearCombo.
		// summaryPanel is still null here, so the combo is only created, left empty and disabled.
		updateYearCombo();
		summaryPanel = new YearlyTotalTablePanel(context, yearCombo.getSelectedItem(), yearCombo);
		try {
			PopupContextMenu menuElement;

			// A missing menu factory makes this a null dereference. The catch absorbs it, and the
			// table is left without a popup menu.
			menuElement = ((MainMenuBuilder) context.get("PROP_MSCA_FRMEMNSTCTR")).getPopupMenu();
			summaryPanel.getTable().addMouseListener(menuElement);
		} catch (Exception exception) {
			// Context doesn't have a menu factory.
		}

		JPanel right = new JPanel(new BorderLayout());

		headerLabel = new JLabel();
		// headerLabel must exist before this call. A null list gives the base header text with no
		// name appended.
		updateHeader(nullPeriodList);
		Font font = headerLabel.getFont();
		// The scale multiplies the current font size and is truncated to int. For example, 12
		// points times 1.5 gives 18.
		double headerSize = context.getUserPropertyDouble("user.title.size");
		headerLabel.setFont(new Font(font.getName(), Font.BOLD, (int) (font.getSize() * headerSize)));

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

		context.get("PROP_MS_AMS");

		JToolBar toolBar = MenuBarBuilder.createToolBar();
		toolBar.add(leftButton);
		toolBar.add(rightButton);

		// The ButtonGroup keeps only one toggle selected. Year 0 starts on the first toggle; any
		// other year starts on the second.
		if (summaryPanel.getYear() == 0) {
			leftButton.setSelected(true);
		} else {
			rightButton.setSelected(true);
		}
		leftButton.addActionListener(new SelectFirstOptionAction(this));
		rightButton.addActionListener(new SelectSecondOptionAction(this));

		// Calculate the height of the JToolBar.  We'll then use this
		// height for the CompareLayout, so the headerLabel is aligned
		// with the totalLabel near the yearCombo for the table.
		JToolBar tempToolBar = toolBar;
		// This is measured after both buttons are added, so the height includes them.
		int toolBarHeight = (int) tempToolBar.getPreferredSize().getHeight();

		totalLabel = new JLabel(AppSettings.getKeyedResource("app.16", "year.name"));

		FormPanel2 header = new FormPanel2(headerLabel,
				 toolBar,
				 toolBarHeight,
				 totalLabel,
				 yearCombo);
		setLayout(new BorderLayout());
		add(header, BorderLayout.NORTH);
		add(summaryPanel, BorderLayout.CENTER);
	}

	/**
	 * Refresh the panel with a specified period list.
	 */
	public final void refresh(LoanPeriodSource periodList) {
		updateHeader(periodList);
		// The order matters here. updateYearCombo() runs last and hands the table the combo's
		// selected year, whose rows the totals give.
		yearlyData = new CategoryTotals(periodList);
		summaryPanel.setRowHandler(yearlyData);
		updateYearCombo();
	}

	/**
	 * Update the year combo box.
	 */
	private void updateYearCombo() {
		// Created once on the first call. Later calls reuse the same combo and only swap its
		// model.
		if (yearCombo == null) {
			yearCombo = new JComboBox();
			yearCombo.setEditable(false);

			// Make the combo narrow
			Dimension comboSize = yearCombo.getPreferredSize();
			// Fixes the width at 75 pixels and keeps the combo's own preferred height.
			comboSize.setSize(75, comboSize.getHeight());
			yearCombo.setPreferredSize(comboSize);
		}
		// Remember if the combo had a selection
		Object selected = yearCombo.getSelectedItem();

		// The data is null until refresh() has been called.
		// Just load up the combo with nothing to choose.
		if (yearlyData == null) {
			yearCombo.setModel(new DefaultComboBoxModel());
		} else {
			yearCombo.setModel(new DefaultComboBoxModel(yearlyData.getCategories().toArray()));
		}

		// Set the selection if it's still valid
		if (selected != null) {
			// A non-editable combo ignores an item that is not in the new list, so the new model's
			// selection stays.
			yearCombo.setSelectedItem(selected);
		}

		// If there's no selection, then select the first item
		if (yearCombo.getSelectedItem() == null && yearCombo.getModel().getSize() > 0) {
			yearCombo.setSelectedIndex(0);
		}

		// Make sure the summary panel has the selected item
		if (summaryPanel != null) {
			// This is null when the combo is empty.
			summaryPanel.setDataSource(yearCombo.getSelectedItem());
		}

		// Enable the combo only if it has items
		if (yearCombo.getModel().getSize() == 0) {
			yearCombo.setEnabled(false);
		} else {
			yearCombo.setEnabled(true);
		}
	}

	/**
	 * Update the header label with the selected period list.
	 */
	private void updateHeader(LoanPeriodSource periodList) {
		// Gives "header: name" for a list and only the base text for null.
		headerLabel.setText(AppSettings.getKeyedResource("app.16", "header") +
				((periodList == null) ? "" : ": " + periodList.getDisplayName()));
	}

	/**
	 * Get the detail panel.
	 */
	public final YearlyTotalTablePanel getSummaryPanel() {
		return summaryPanel;
	}

	/**
	 * Get the header text displayed in the Year Totals panel.
	 */
	public final String getHeaderText() {
		return headerLabel.getText();
	}

	/**
	 * Get the label shown beside the year combo.
	 */
	public final JLabel getTotalLabel() {
		return totalLabel;
	}

	/** The same parts under the names the yearly totals dialog reads them by. */
	public final JLabel getTitleLabel() {
		return totalLabel;
	}

	public final String getSubtitle() {
		return getSelectedYear();
	}

	public final YearlyTotalTablePanel getSelectedPanel() {
		return summaryPanel;
	}

	/**
	 * Get the currently selected year.
	 */
	public final String getSelectedYear() {
		// Requires a selection. With an empty combo getSelectedItem() is null and this throws.
		return yearCombo.getSelectedItem().toString();
	}

	@Override
	public final String toString() {
		return "YearlyTotalsPanel";
	}
}

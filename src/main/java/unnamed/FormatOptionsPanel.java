/*
 * Modal dialog for editing the user's date format, number separators, decimal counts, three
 * display checkboxes and the look-and-feel choice. The constructor builds the controls and lays
 * them out in a grid. buildLayout loads the current user properties into the controls and shows
 * the dialog. Once OK closes it, buildLayout compares each control with its stored property,
 * writes only those that differ, rebuilds the matching formatters and collects an option code for
 * each change. If any change was made, it saves the properties once, hands the codes to
 * SortOptionList and repaints the main frame. canClose validates the fields before the dialog may
 * close.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/* Window that shows options for the date and numeric formats */
public final class FormatOptionsPanel extends ButtonPanel {

	/**
	 * Holds LabelValuePair entries; the stored preference is the selected entry's label, not its
	 * value.
	 */
	private JComboBox dateFormatCombo;
	private UndoableTextField thousandsSeparatorField= new UndoableTextField(2, 1, 0);
	private UndoableTextField decimalSeparatorField= new UndoableTextField(2, 1, 0);
	private UndoableTextField decimalsField= new UndoableTextField(2, 1, 0);
	private UndoableTextField percentDecimalsField= new UndoableTextField(2, 1, 0);
	private JCheckBox altTableRowColorCheck= new JCheckBox();
	private JCheckBox openFileOnStartupCheck= new JCheckBox();
	/**
	 * When checked, sort order -1 is stored; when unchecked, 1 is stored.
	 */
	private JCheckBox statementSortOrderCheck= new JCheckBox();

	private ButtonGroup lookAndFeelGroup= new ButtonGroup();
	private JRadioButton systemLookAndFeelRadio;
	private JRadioButton crossPlatformRadio;

	private GridFormPanel optionsPanel= new GridFormPanel();
	/**
	 * Receives the list of changed option codes so it can refresh the affected views.
	 */
	private SortOptionList optionsUpdater;

	@Override
	public final String getPanelId() {
		// The same id serves as the resource bundle key for every label and message in this
		// dialog.
		return "app.3";
	}

	/**
	 * Creates the options panel and initializes the date formats list and the number and percent
	 * number format controls. Also sets up the default formatting and the look and feel options.
	 */
	public FormatOptionsPanel(AppSettings settings, Frame frame) {
		super(settings, frame, AppSettings.getKeyedResource("app.3", "title"));

		// With the dialog modal, show() in buildLayout blocks until the window closes, which lets
		// the code after it read the edited values.
		setModal(true);
		optionsUpdater= SortOptionList.getInstance(this.settings);

		// create controls
		dateFormatCombo= new JComboBox(AppSettings.getDateFormatEntries());

		// options for look and feel
		systemLookAndFeelRadio= new JRadioButton(AppSettings.getKeyedResource("app.3", "laf.system.txt"));
		crossPlatformRadio= new JRadioButton(AppSettings.getKeyedResource("app.3", "laf.cross.platform.txt"));
		// The ButtonGroup keeps the two radios exclusive, so exactly one is selected after
		// buildLayout runs.
		lookAndFeelGroup.add(systemLookAndFeelRadio);
		lookAndFeelGroup.add(crossPlatformRadio);

		// group radios
		JPanel lafPanel= new JPanel(new GridLayout(2, 1, 0, 0));
		lafPanel.add(systemLookAndFeelRadio);
		lafPanel.add(crossPlatformRadio);

		// create layout
		optionsPanel.setBorder(BorderFactory.createEtchedBorder());
		// Rows appear top to bottom in the order they are added here.
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "date.format.txt"), dateFormatCombo, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "thousands.sp.txt"), thousandsSeparatorField, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "decimal.sp.txt"), decimalSeparatorField, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "decimals.txt"), decimalsField, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "percent.decimals.txt"), percentDecimalsField, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "alt.table.row.color.txt"), altTableRowColorCheck, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "open.file.on.start.up.txt"), openFileOnStartupCheck, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "statement.sort.order.txt"), statementSortOrderCheck, 0);
		optionsPanel.addRow(AppSettings.getKeyedResource("app.3", "laf.buttons.txt"), lafPanel, 0);

		setContentPane(optionsPanel);
	}

	/**
	 * Initializes the UI and shows the window.
	 */
	public final void buildLayout() {

		// initialize number and date formats and look and feel options
		dateFormatCombo.setSelectedItem(AppSettings.findDateFormatEntry(settings.getUserProperty("user.date.format")));
		thousandsSeparatorField.setTextAndClearUndo(settings.getUserProperty("user.number.thousands.sp"));
		decimalSeparatorField.setTextAndClearUndo(settings.getUserProperty("user.number.decimal.sp"));
		decimalsField.setTextAndClearUndo(settings.getUserProperty("user.number.decimals"));
		percentDecimalsField.setTextAndClearUndo(settings.getUserProperty("user.number.percent.decimals"));
		altTableRowColorCheck.setSelected(settings.isUserPropTrue("user.alt.table.row.color"));
		openFileOnStartupCheck.setSelected(settings.isUserPropTrue("user.open.file.on.start.up"));
		// Checked only when the stored order is exactly -1; a stored 1 or 0 leaves it unchecked.
		statementSortOrderCheck.setSelected(settings.getUserPropertyInt("user.statement.sort.order") == -1);

		int lookAndFeel= settings.getUserPropertyInt(AppSettings.getLookAndFeelKey());
		// Only 0 selects the system look and feel; any other stored value, such as 1 or 2, selects
		// the cross-platform radio.
		if (lookAndFeel == 0)
			systemLookAndFeelRadio.setSelected(true);
		else
			crossPlatformRadio.setSelected(true);

		// show the window as modal for edit; cancel closes
		show();

		// apply changes if ok was clicked
		if (!isCancelled()) {
			// track refresh options in a list
			List changedOptions= new ArrayList();

			// update the data formatter
			if (!((LabelValuePair) dateFormatCombo.getSelectedItem()).getLabel().equals(settings.getUserProperty("user.date.format"))) {
				// The date formatter is rebuilt right after the new label is stored, so later
				// formatting uses it before the views are refreshed.
				settings.setUserPref("user.date.format", ((LabelValuePair) dateFormatCombo.getSelectedItem()).getLabel());
				settings.initDateFormats();
				changedOptions.add("OPTION_DTEFMT");
			}

			// update the number formatter
			if (!thousandsSeparatorField.getText().equals(settings.getUserProperty("user.number.thousands.sp"))
					|| !decimalSeparatorField.getText().equals(settings.getUserProperty("user.number.decimal.sp"))
					|| !decimalsField.getText().equals(settings.getUserProperty("user.number.decimals"))
					|| !percentDecimalsField.getText().equals(settings.getUserProperty("user.number.percent.decimals"))) {
				// If any one of the four fields differs, all four are written, and both the number
				// and percent formats are rebuilt because they share these settings.
				settings.setUserPref("user.number.thousands.sp", thousandsSeparatorField.getText());
				settings.setUserPref("user.number.decimal.sp", decimalSeparatorField.getText());
				settings.setUserPref("user.number.decimals", decimalsField.getText());
				settings.setUserPref("user.number.percent.decimals", percentDecimalsField.getText());
				settings.initNumberFormats();
				settings.initPercentFormat();
				changedOptions.add("OPTION_NMBFMT");
			}

			// update alternate table row color boolean option
			if (!(altTableRowColorCheck.isSelected()?"true":"false").equals(settings.getUserProperty("user.alt.table.row.color"))) {
				// Booleans are stored as the strings "true" and "false"; a stored value that is
				// missing or spelled otherwise counts as changed and is rewritten.
				settings.setUserPref("user.alt.table.row.color", altTableRowColorCheck.isSelected()?"true":"false");
				changedOptions.add("OPTION_ALTTBLROWCLR");
			}

			// update open file on start up boolean option
			if (!(openFileOnStartupCheck.isSelected()?"true":"false").equals(settings.getUserProperty("user.open.file.on.start.up"))) {
				// Same string comparison as above, so a missing property is replaced with an
				// explicit "true" or "false".
				settings.setUserPref("user.open.file.on.start.up", openFileOnStartupCheck.isSelected()?"true":"false");
				changedOptions.add("OPTION_OPNFLSRT");
			}

			// update statement sort order
			if ((statementSortOrderCheck.isSelected() ? -1 : 1) != settings.getUserPropertyInt("user.statement.sort.order")) {
				// A stored 0 differs from both choices, so it is rewritten as -1 or 1 even when
				// the user changed nothing.
				settings.setUserPref("user.statement.sort.order", String.valueOf(statementSortOrderCheck.isSelected() ? -1 : 1));
				changedOptions.add("OPTION_STMSRTORD");
			}

			// update look and feel boolean option
			if ((lookAndFeel= settings.getUserPropertyInt(AppSettings.getLookAndFeelKey())) == 0 && crossPlatformRadio.isSelected()) {
				settings.setUserPref(AppSettings.getLookAndFeelKey(), String.valueOf(1));
				JOptionPane.showMessageDialog((MainFrame)settings.get("PROP_FRM_AF"), settings.formatMessage("app.3", "changed.laf.txt", new String [] {AppSettings.getAppProperty("ap5"), AppSettings.getKeyedResource("app.3", "laf.cross.platform.txt")}), AppSettings.getKeyedResource("app.3", "changed.laf.title"), JOptionPane.INFORMATION_MESSAGE);
				changedOptions.add("OPTION_LKAFL");
			} else if (lookAndFeel == 1 && systemLookAndFeelRadio.isSelected()) {
				settings.setUserPref(AppSettings.getLookAndFeelKey(), String.valueOf(0));
				JOptionPane.showMessageDialog((MainFrame)settings.get("PROP_FRM_AF"), settings.formatMessage("app.3", "changed.laf.txt", new String [] {AppSettings.getAppProperty("ap5"), AppSettings.getKeyedResource("app.3", "laf.system.txt")}), AppSettings.getKeyedResource("app.3", "changed.laf.title"), JOptionPane.INFORMATION_MESSAGE);
				changedOptions.add("OPTION_LKAFL");
			}

			// save changes and refresh effected UI
			if (changedOptions.size() > 0) {
				// Properties are saved once, and views are refreshed only when at least one option
				// changed.
				settings.saveUserProps();
				// The codes name which settings changed, so only the affected parts need
				// refreshing.
				optionsUpdater.applyOptions(changedOptions);
				((MainFrame)settings.get("PROP_FRM_AF")).repaint();
			}
		}
	}

	/**
	 * Validates the contents of the input fields in the window.  Ensures a date format
	 * is selected, separators are not missing, and decimal digits for the number and
	 * percent number fotmats are valid integers.
	 */
	@Override
	protected final boolean canClose() {

		// Checks run in order; the first failure shows a warning, moves focus to the offending
		// control and keeps the dialog open.
		if (dateFormatCombo.getSelectedItem() == null) {
			JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("app.3", "missing.date.format"), AppSettings.getKeyedResource("app.3", "missing.date.format.title"), JOptionPane.WARNING_MESSAGE);
			dateFormatCombo.requestFocusInWindow();
			return false;
		}

		// Both null and empty text are rejected, but whitespace such as a single space passes.
		if (thousandsSeparatorField.getText() == null || thousandsSeparatorField.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("app.3", "missing.thousands.sp"), AppSettings.getKeyedResource("app.3", "missing.thousands.sp.title"), JOptionPane.WARNING_MESSAGE);
			thousandsSeparatorField.requestFocusInWindow();
			return false;
		}

		if (decimalSeparatorField.getText() == null || decimalSeparatorField.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("app.3", "missing.decimal.sp"), AppSettings.getKeyedResource("app.3", "missing.decimal.sp.title"), JOptionPane.WARNING_MESSAGE);
			decimalSeparatorField.requestFocusInWindow();
			return false;
		}

		if (decimalsField.getText() == null || decimalsField.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("app.3", "missing.decimals"), AppSettings.getKeyedResource("app.3", "missing.decimals.title"), JOptionPane.WARNING_MESSAGE);
			decimalsField.requestFocusInWindow();
			return false;
		}

		try {
			// Only the integer form is checked, so a negative count such as "-2" passes.
			Integer.parseInt(decimalsField.getText());
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("app.3", "invalid.decimals"), AppSettings.getKeyedResource("app.3", "invalid.decimals.title"), JOptionPane.WARNING_MESSAGE);
			decimalsField.requestFocusInWindow();
			return false;
		}

		if (percentDecimalsField.getText() == null || percentDecimalsField.getText().length() == 0) {
			JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("app.3", "missing.percent.decimals"), AppSettings.getKeyedResource("app.3", "missing.percent.decimals.title"), JOptionPane.WARNING_MESSAGE);
			percentDecimalsField.requestFocusInWindow();
			return false;
		}

		try {
			// Same form-only check as for decimals; an out-of-range count is not rejected here.
			Integer.parseInt(percentDecimalsField.getText());
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("app.3", "invalid.percent.decimals"), AppSettings.getKeyedResource("app.3", "invalid.percent.decimals.title"), JOptionPane.WARNING_MESSAGE);
			percentDecimalsField.requestFocusInWindow();
			return false;
		}

		// All checks passed, so the dialog may close and buildLayout applies the changes.
		return true;
	}

}

package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * For formatting a column.
 */
public final class ColumnFormatPanel extends GridPanel
{
// ******************************************** Ivars/Cons ******************************************
	/**
	 * Color for a valid result.
	 */
	private final static Color okColor = new Color(0, 128, 0);
	
	/**
	 * Color for an invalid result.
	 */
	private final static Color errorColor = Color.RED;
	
	/**
	 * The panel header.
	 */
	private JLabel headerLabel;                  
	
	/**
	 * Label for corresponding field.
	 */
	private JLabel columnNumberLabel;            
	
	/**
	 * The head column field.
	 */
	private JTextField columnField = new JTextField("", 2);
	
	/**
	 * Label for corresponding field.
	 */
	private JLabel sampleLabel = new JLabel("Sample ");
	
	/**
	 * The sample label.
	 */
	private JLabel sampleValueLabel = new JLabel("");        
	
	/**
	 * Label for corresponding field.
	 */
	private JLabel resultLabel = new JLabel("");
	
	/**
	 * The panel for this view.
	 */
	private JPanel panel;
	
	/**
	 * Label for corresponding field.
	 */
	private JLabel dateFormatLabel = new JLabel("Date Format ");
	
	/**
	 * The date format combobox.
	 */
	JComboBox dateFormatCombo;
	
	/**
	 * Selection/line for corresponding field.
	 */
	private Box separatorBox = new Box(BoxLayout.X_AXIS);
	
	/**
	 * True if the separator for the date is none.
	 */
	private JCheckBox noneCheck = new JCheckBox("None");
	
	/**
	 * True if the separator for the date is the backslash.
	 */
	private JCheckBox backSlashCheck = new JCheckBox("BackSlash '\\'");
	
	/**
	 * True if the separator for the date is the forward slash.
	 */
	private JCheckBox forwardSlashCheck = new JCheckBox("ForwardSlash '/'");
	
	/**
	 * True if the separator for the date is the space character.
	 */
	private JCheckBox spaceCheck = new JCheckBox("Space");
	
	/**
	 * Label for corresponding field.
	 */
	private JLabel otherLabel = new JLabel("Other ");        
	
	/**
	 * For text input of corresponding value.
	 */
	private JTextField otherField = new UndoableTextField(2, 1, 0);
	
	/**
	 * True for a reverse of sign for amount value.
	 */
	JCheckBox reverseSignCheck =
		new JCheckBox("Reverse the sign on the amount (ie multiply by -1)");
	
	/**
	 * Label for corresponding field.
	 */
	private JLabel currencyLabel = new JLabel("Currency Symbol");         
	
	/**
	 * For the currency symbol input.
	 */
	JTextField currencyField = new JTextField("", 2);
	
	/**
	 * Label for corresponding field.
	 */
	private JLabel optionalLabel = new JLabel("(optional)");
	
	/**
	 * Settings for the table columns.
	 */
	ColumnInfo columnSettings;
	
	/**
	 * The source column index.
	 */
	int columnIndex;
	
	/**
	 * Listener for user actions.
	 */
	private ActionListener columnFieldListener = new ColumnFieldActionListener(this);
	
	/**
	 * Listener for user actions.
	 */
	private FocusListener columnFieldFocusListener = new ColumnFieldFocusListener(this);
	
	/**
	 * Listener for user actions.
	 */
	private ActionListener dateFormatListener = new DateFormatActionListener(this);
	
	/**
	 * Listener for user actions.
	 */
	private ActionListener reverseSignListener = new ReverseSignActionListener(this);
	
	/**
	 * Listener for user action.
	 */
	private FocusListener currencyFocusListener = new CurrencyFocusListener(this);
	
	/**
	 * Listener for user action.
	 */
	private ActionListener separatorListener = new SeparatorActionListener(this);
	
	/**
	 * Listener for user actions.
	 */
	private FocusListener otherFieldFocusListener = new OtherFieldFocusListener(this);
	
// ****************************************** Methods  ******************************************

	/**
	 * Main Constructor.
	 * @param owner The Dialog calling this panel for a colummn.
	 * @param columnIndex The source view column index.
	 * @param columnSettings The {@link ColumnInfo} data, containing the format of the column. (ie dates/amounts)
	 */
	ColumnFormatPanel(WizardDialog owner, int columnIndex, ColumnInfo columnSettings) 
	{
		super(owner);
		this.columnIndex = columnIndex;
		this.columnSettings = columnSettings;
		
		// Date controls are built only when isSignColumn is true. Otherwise dateFormatCombo stays
		// null, so every use of it must be under the same test.
		if (columnSettings.isSignColumn(columnIndex)) 
		{
			dateFormatCombo =
				new JComboBox(DateOrderFormat.DATE_ORDERS);
			// A null order leaves the combo on its first entry.
			String order = this.columnSettings.getDateFilters()[this.columnIndex].getDateOrder();
			if (order != null)                             
				dateFormatCombo.setSelectedItem(order);
			
			separatorBox.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
				"Date Separator"));
			separatorBox.add(noneCheck);
			separatorBox.add(Box.createHorizontalStrut(10));
			separatorBox.add(backSlashCheck);
			separatorBox.add(Box.createHorizontalStrut(10));
			separatorBox.add(forwardSlashCheck);
			separatorBox.add(Box.createHorizontalStrut(10));
			separatorBox.add(spaceCheck);
			separatorBox.add(Box.createHorizontalStrut(10));
			separatorBox.add(otherLabel);
			separatorBox.add(otherField);
		}
		
		// header shows the localized name of the column.
		headerLabel =
			new JLabel(UiUtils.getHtmlHeader()
				+ this.columnSettings.getLocalizedNames()[this.columnIndex]);
		columnNumberLabel = new JLabel("Column Number   ");
		columnField.addActionListener(columnFieldListener);
		columnField.addFocusListener(columnFieldFocusListener);
		
		if (this.columnSettings.isSignColumn(this.columnIndex)) 
		{
			// the component names are read back by applySeparator()
			noneCheck.setName(String.valueOf(0)); 
			noneCheck.addActionListener(separatorListener);
			backSlashCheck.setName(String.valueOf(1));
			backSlashCheck.addActionListener(separatorListener);
			forwardSlashCheck.setName(String.valueOf(2));
			forwardSlashCheck.addActionListener(separatorListener);
			spaceCheck.setName(String.valueOf(3));
			spaceCheck.addActionListener(separatorListener);
			otherField.setName(String.valueOf(4));
			otherField.addActionListener(separatorListener);
			otherField.addFocusListener(otherFieldFocusListener);
			// Added after setSelectedItem above, so the initial selection does not fire the
			// listener.
			dateFormatCombo.addActionListener(dateFormatListener);
		}
		
		if (this.columnSettings.isPlainColumn(this.columnIndex)) 
		{
			reverseSignCheck.addActionListener(reverseSignListener);
			currencyField.addFocusListener(currencyFocusListener);
		}
		
		// (JPanel) positioning:
		panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		c.ipadx = 0;
		c.ipady = 0;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 10, 5, 10); // gap around each Component
		
		// The header is on row 0 and the column field on row 1. Sign rows are fixed at 2 and 3.
		// Amount rows follow pos: rows 2 and 3 alone, rows 4 and 5 after the date rows.
		int pos = 0; // row position
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(headerLabel, c);
		
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		pos++;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		panel.add(columnNumberLabel, c);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 1;                                      // columnField
		panel.add(columnField, c);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		panel.add(sampleLabel, c);
		
		c.insets = new Insets(5, 5, 5, 5); // allow room for sampleValueLabel
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		panel.add(sampleValueLabel, c);
		
		c.insets = new Insets(5, 0, 5, 5); // allow room for resultLabel
		c.weightx = 1;                     // for stretch room
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(resultLabel, c);
		
		c.insets = new Insets(5, 10, 5, 10); // gap around each Component
		c.weightx = 0;
		
		if (columnSettings.isSignColumn(columnIndex)) 
		{
			pos++;
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			panel.add(dateFormatLabel, c);
			
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 2;
			panel.add(dateFormatCombo, c);
			pos++;
			c.insets = new Insets(5, 5, 5, 10); // left off minor spacing
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = GridBagConstraints.REMAINDER;
			panel.add(separatorBox, c);
			c.insets = new Insets(5, 10, 5, 10); // restoring original insets
		}
		
		if (this.columnSettings.isPlainColumn(this.columnIndex)) 
		{
			pos++;
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = pos;
			c.gridwidth = 1;
			panel.add(currencyLabel, c);
			
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = pos;
			panel.add(currencyField, c);
			
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = pos;
			c.gridwidth = 1;
			panel.add(optionalLabel, c);
			pos++;
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = pos;
			c.gridwidth = GridBagConstraints.REMAINDER;
			panel.add(reverseSignCheck, c);
		}
		
		add(panel);
	}
	
// ****************************************** Methods ******************************************

	/**
	 * Force a reload, fetching the current source value.
	 */
	@Override
	public final void refresh() 
	{
		// The sample is shown first because the date and amount loaders end by recomputing the
		// result from it.
		showSample(columnSettings.getColumnPosition(columnIndex));
		
		if (columnSettings.isSignColumn(columnIndex))
			loadSeparator();
		
		if (columnSettings.isPlainColumn(columnIndex))
			loadAmountOptions();
	}
	
	/**
	 * Display details for the represented column.
	 * @param position The column position, or -1 for none.
	 */
	private void showSample(int position) 
	{
		String sampleValue;
		
		// -1 clears the field. A later commitColumn then fails to parse it and stores -1.
		if (position == -1) 
		{
			columnField.setText("");
			sampleValueLabel.setText("");
		}
		else 
		{
			columnField.setText(String.valueOf(position));
			try 
			{
				// The sample comes from the first record. Any failure (no records, short row,
				// non-String cell) leaves the sample empty.
				ArrayList row = 
					(ArrayList) ((ImportDialog) owner).getRecords().get(0);
				    
				sampleValue = (String) row.get(position);
				
				// Long values become 27 characters plus "...". A 40-character value shows as 30
				// characters.
				if (sampleValue.length() > 30) 
				{
					sampleValue = sampleValue.substring(0, 27) + "...";
				}
			}
			catch (Exception e) 
			{
				sampleValue = "";
			}
			sampleValueLabel.setText(sampleValue);
		}
		// Always recomputed, so the result matches the sample just shown.
		updateResult();
	}
	
	/**
	 * Reload (UI related to) the field displaying the sample value.
	 */
	public final void reloadSample()
	{
		showSample(columnSettings.getColumnPosition(columnIndex));
	}
	
	/**
	 * For loading options for an Amount source column.
	 */
	final void loadAmountOptions() 
	{
		// Only a sign of -1 checks the box; any other value leaves it clear.
		if (columnSettings.getColumnSigns()[columnIndex] == -1)
			reverseSignCheck.setSelected(true);
		else
			reverseSignCheck.setSelected(false);
		
		currencyField.setText(columnSettings.getCurrencies()[columnIndex]);
		updateResult();
		owner.repaint();
	}
	
	/**
	 * For setting a UI's position to represent the separator value for the current column selected.
	 */
	final void loadSeparator() 
	{
		String separator =
			columnSettings.getDateFilters()[columnIndex].getSeparator();
		
		// Everything is cleared first so exactly one control shows the separator. Null or empty
		// means None; any unlisted string goes to the other field.
		noneCheck.setSelected(false);
		backSlashCheck.setSelected(false);
		forwardSlashCheck.setSelected(false);
		spaceCheck.setSelected(false);
		otherField.setText("");
		
		if (separator == null || "".equals(separator))
			noneCheck.setSelected(true);
		else if ("\\".equals(separator))
			backSlashCheck.setSelected(true);
		else if ("/".equals(separator))
			forwardSlashCheck.setSelected(true);
		else if (" ".equals(separator))
			spaceCheck.setSelected(true);
		else
			otherField.setText(separator);
		
		updateResult();
	}
	
	/**
	 * The head column of table.
	 * @param position The column position.
	 */
	public final void applyColumn(int position) 
	{
		// selecting the current column again clears it
		if (position == columnSettings.getColumnPosition(columnIndex)) 
		{
			// Choosing the column's current position again unassigns it.
			position = -1;
		}
		showSample(position);
		commitColumn();
	}
	
	/**
	 * For updating the given column.
	 */
	public final void commitColumn() 
	{
		int newPosition = -1;
		try 
		{
			// Positions run from 1 to column count minus 1. With 6 table columns, entering 9
			// stores 5 and entering 0 stores 1. Position 0 is never stored, matching the click
			// listeners that ignore column 0.
			int columnCount =
				((ImportDialog) owner).getPreviewPanel().getTable().getColumnCount()
					- 1;
					
			newPosition = Integer.parseInt(columnField.getText().trim());
			
			if (newPosition > columnCount)
				newPosition = columnCount;
			else if (newPosition < 1)
				newPosition = 1;
				
			// another column holding this position loses it.
			int oldPosition = columnSettings.indexOfPosition(newPosition);
			if (oldPosition != -1) 
			{
				columnSettings.clearColumnPosition(oldPosition);
			}
			showSample(newPosition);
		}
		catch (NumberFormatException e) 
		{
			showSample(-1);
		}
		columnSettings.setColumnPosition(columnIndex, newPosition);
	}
	
	/**
	 * For updating the displayed results.
	 */
	final void updateResult() 
	{
		// Also reached through showSample, so the result follows the shown sample rather than the
		// stored position.
		String sampleValue = sampleValueLabel.getText();
		
		if (sampleValue == null || "".equals(sampleValue)) 
		{
			resultLabel.setText("");
			return;
		}
		
		// If both the sign and plain tests hold, the amount result overwrites the date result.
		if (columnSettings.isSignColumn(columnIndex)) 
		{
			try 
			{
				Date date =
					columnSettings.getDateFilters()[columnIndex].parseDate(sampleValue);
				resultLabel.setText("  =  " + DateUtil.formatDate(date, "dd MMM yyyy"));
				resultLabel.setForeground(okColor);
			}
			catch (ParseException e) 
			{
				resultLabel.setText("  X  ");
				resultLabel.setForeground(errorColor);
			}
		}
		
		if (columnSettings.isPlainColumn(columnIndex)) 
		{
			try 
			{
				// Uses the currency field's current text, so an uncommitted edit already changes
				// the preview. Example: "12.50" with sign -1 shows "  =  -12.5".
				double amount = columnSettings.parseAmount(
					currencyField.getText(), sampleValue);
					
				amount = amount * columnSettings.getColumnSigns()[columnIndex];
				resultLabel.setText("  =  " + amount);
				resultLabel.setForeground(okColor);
			}
			catch (Exception e) 
			{
				resultLabel.setText("  X  ");
				resultLabel.setForeground(errorColor);
			}
		}
	}
	
	/**
	 * Stores the date separator chosen by a separator check box or the other field.
	 * @param event The event; its source's name holds the separator choice.
	 */
	final void applySeparator(EventObject event)
	{
		String separator = null;
		// A source name that is not numeric throws NumberFormatException.
		int choice = Integer.parseInt(((Component) event.getSource()).getName());
		
		if (choice == 0)
			separator = "";
		else if (choice == 1)
			separator = "\\";
		else if (choice == 2)
			separator = "/";
		else if (choice == 3)
			separator = " ";
		else if (choice == 4 && (separator = ((JTextField) event.getSource()).getText()) == null)
			separator = "";
		
		if (separator != null)
			columnSettings.getDateFilters()[columnIndex].setSeparator(separator);
		
		// Reloading makes the check boxes act as one group and re-checks a box the user just
		// cleared.
		loadSeparator();
	}
}

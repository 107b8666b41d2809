package unnamed;

import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for an import column mapping. Each field index is linked to one source column of the
 * input, along with a date filter, a sign and a currency, and these settings are stored under the
 * preference root. The per-field arrays are not created here and must be filled before use.
 */
public abstract class ColumnInfo 
{
	// Bundle name given to the latest constructor call.
	public static String bundleName;
	
	// Bundle from which this instance loads messages; set by the constructor.
	private String ownBundleName;
	
	// Used to fire property change notifications
	private transient PropertyChangeSupport eventLog = new PropertyChangeSupport(this);
	
	// The session global resources
	protected AppSettings resources;

	// Preference root
	private String prefsKey;
	
	// Localized column names, looked up with the keys in columnKeys
	private String localizedNames[];
	
	// Names of columns in the data table
	protected String columnNames[];
	
	// Assist in localization of column names
	protected String columnKeys[];
	
	// Type of each column: 1 for a sign column, 0 for a plain column
	protected int columnTypes[];
	
	/**
	 * A field that is not optional must have a source column. It counts towards fieldCount when its
	 * cell is set.
	 */
	protected boolean optional[];
	
	/**
	 * The number of cells, for fields that are not optional, that must be set for an imported row
	 * to be kept.
	 */
	protected int fieldCount;
	
	// Column positions from which data should be taken for each downloaded column
	protected int columnPositions[];
	
	// Date format filter for each column
	protected DateOrderFormat dateFilters[];
	
	// Sign setting and currency for each column
	protected int columnSigns[];
	/**
	 * Indexed like columnNames, as are all the per-field arrays. loadSettings and saveSettings
	 * walk them up to columnNames.length.
	 */
	protected String currencies[];

	// window title
	protected  String title;
	
	// Constructor
	public ColumnInfo(AppSettings resources, String bundleName, String prefsKey)
	{
		this.resources = resources;
		this.prefsKey = prefsKey;
		// Each instance keeps its own bundle name; the static field holds the latest one.
		this.ownBundleName = bundleName;
		ColumnInfo.bundleName = bundleName;
	}

	// Initialize display names
	public final void localizeColumnNames()
	{
		// columnKeys must be set first; the result is parallel to it.
		localizedNames = new String[columnKeys.length];
		for (int i = 0; i < columnKeys.length; i++)
		{
			localizedNames[i] = AppSettings.getKeyedResource(ownBundleName, columnKeys[i]);
		}
	}
	
	// Populates with the given values
	public abstract void populate(List values);
	
	// Refreshes object's contents from outside forces
	public abstract void refresh();

	// Initialises cell from the given value or throws exception.
	public abstract void setCell(int index, String contents) throws MessageArgsException;
	
	// Gets the table item
	public abstract Object createRow();
	
	// Allow access to notifier
	public final PropertyChangeSupport getEventLog()
	{
		return eventLog;
	}

	// Causes the field with the given ID to take data from the given
	// position, and notifies listeners
	public final void setColumnPosition(int fieldId, int sourcePosition)
	{
		// A value of -1 in columnPositions means the field takes no input column.
		int oldPosition = columnPositions[fieldId];
		columnPositions[fieldId] = sourcePosition;
		// Listeners get the old and new positions under "BEAN_IOP_FCP". clearColumnPosition fires
		// the same property.
		eventLog.firePropertyChange("BEAN_IOP_FCP", new Integer(oldPosition), new Integer(sourcePosition));
	}

	// Gets the column position for the given field
	public final int getColumnPosition(int fieldId)
	{
		return columnPositions[fieldId];
	}

	// Sets this field not to take data from any import column
	public final void clearColumnPosition(int fieldId)
	{
		int oldPosition = columnPositions[fieldId];
		columnPositions[fieldId] = -1;
		eventLog.firePropertyChange("BEAN_IOP_FCP", new Integer(oldPosition), new Integer(-1));
	}
	
	// Determines if this column is a sign column
	public final boolean isSignColumn(int columnId)
	{
		if (columnTypes[columnId] == 1)
		{
			return true;
		}
		return false;
	}
	
	// Determines if this column is a plain column
	public final boolean isPlainColumn(int columnId)
	{
		if (columnTypes[columnId] == 0)
		{
			return true;
		}
		return false;
	}
	
	// Get column positions
	public final int[] getColumnPositions()
	{
		// The array itself is returned, not a copy, so changes made by callers act on this object.
		return columnPositions;
	}
	
	// Get array of date filters
	public final DateOrderFormat[] getDateFilters()
	{
		return dateFilters;
	}
	
	// Get sign filters
	public final int[] getColumnSigns()
	{
		return columnSigns;
	}
	
	// Get currency filters
	public final String[] getCurrencies()
	{
		return currencies;
	}
	
	// Array names
	public final String[] getColumnNames()
	{
		return columnNames;
	}
	
	// Array localised names
	public final String[] getLocalizedNames()
	{
		return localizedNames;
	}
	
	/** Returns the window title. */
	public final String getTitle()
	{
		return title;
	}
	
	/**
	 * Parse the given string into a double. A null or empty string gives 0.
	 * The thousands marker and white space are removed. A trailing hyphen or
	 * enclosing brackets mark a negative value; a leading or trailing plus
	 * sign is dropped.
	 */
	public final double parseAmount(String thousands, String theValue)
	{
		// Null and empty input both parse as zero.
		if ((theValue == null) || ("".equals(theValue))) 
		{
			theValue = "0.0";
		}
		else 
		{
			// Remove the thousands marker, if any
			if ((thousands != null) && (!"".equals(thousands)))
			{
				// The marker is removed with indexOf rather than replaceAll so it is matched
				// literally; a "." marker would otherwise match any character.
				StringBuffer b = new StringBuffer("");
				int at;
				while ((at = theValue.indexOf(thousands)) != -1) 
				{
					b.append((theValue.substring(0, at)));
					theValue = theValue.substring(at + thousands.length());
				}
				b.append(theValue);
				theValue = b.toString();
			}
			
			// Remove spaces
			theValue = theValue.replaceAll("\\s", "");

			// A hyphen at the end marks a negative value; move it to the front.
			boolean negative = false;
			// Example: "1,234.50-" with thousands "," becomes "1234.50-" and then "-1234.50".
			if (theValue.endsWith("-")) 
			{
				theValue = "-" + theValue.substring(0, theValue.length() - 1);
				negative = true;
			}
			// Brackets treatment
			if (!negative && theValue.startsWith("(") &&  theValue.endsWith (")"))
			{
				// Example: "(12.00)" becomes "-12.00". This is only checked when no trailing
				// hyphen was found.
				theValue = "-" + theValue.substring (1, theValue.length () - 1);
				negative = true;
			}
			if (!negative && theValue.startsWith("+"))
			{
				theValue = theValue.substring(1, theValue.length());
				negative = true;
			}
			if (!negative && theValue.endsWith("+"))
			{
				theValue = theValue.substring(0, theValue.length() - 1);
			}
		}

		try 
		{
			// The application's number format decides the decimal mark.
			return AppSettings.getNumberFormat().parse(theValue).doubleValue();
		} 
		catch (ParseException e) 
		{
			// A ParseException reaches the caller unchanged, although this method declares no
			// checked exception.
			throw rethrow(e);
		}
	}

	// Collect errors for fields that take no column, or sign columns
	// that lack a date filter. One item is returned per faulty field.
	public final ArrayList collectErrors()
	{
		ArrayList result = new ArrayList();
		for (int i = 0; i < columnNames.length; ++i)
		{
			int errorIndicator = 0;
			boolean noColumn = false;
			boolean noDateFilter = false;
			// A field without a column is an error only when it is not optional.
			if (columnPositions[i] == -1) 
			{
				if (!optional[i]) 
				{
					++errorIndicator;
					noColumn = true;
				}
			} 
			else if (isSignColumn(i))
			{
				// instanceof is false for null, so a sign column with no filter is reported.
				if (!(dateFilters[i] instanceof DateOrderFormat))
				{
					++errorIndicator;
					noDateFilter = true;
				}
			}
			if (errorIndicator > 0) 
			{
				// One item per faulty field, identified by this object and the field index.
				ItemList item = new ItemList(this, i);
				if (noColumn) 
				{
					item.add(resources.formatMessage(ownBundleName, "error.prevent.fld.no.col", new String[]{ columnNames[i]} ));
				}
				if (noDateFilter)  
				{
					item.add(resources.formatMessage(ownBundleName, "error.prevent.fld.no.date.filter", new String[]{ columnNames[i]} ));
				}
				result.add(item);
			}
		}
		return result;
	}
	
	// Apply self to a table of input text, skipping the first cell of each
	// row. Complete rows are returned; errors are written into the cells
	// and cause an exception holding the number of rejected cells and rows.
	public final ArrayList importRows(ArrayList formatSpec, Object cells[][])
		throws MessageArgsException
	{
		// Counts failed cells plus incomplete rows. A nonzero total is thrown as the exception
		// message and the collected rows are lost. Example: two bad cells and one incomplete row
		// give "3".
		int rejectCount = 0;
		int cI, rI, rK;
		int deepest = 0;
		int rowCount = 0;
		ArrayList downloaded = new ArrayList();
		
		// Step through rows
		for (rI = 0; rI < formatSpec.size(); rI++)
		{
			boolean rowContainsError = false;
			// Resets the subclass's row state so values from the previous row are not reused.
			refresh();
			int populated = 0;
			// Step through the row, skipping the first cell
			ArrayList aR = (ArrayList) formatSpec.get(rI);
			// Input cell 0 is not data; it receives the row-level message written below.
			for (rK = 1; rK < aR.size(); ++rK)
			{
				// Determine the target column for this input column, if any
				if ((cI = indexOfPosition(rK)) != -1)
				{
					try
					{
						setCell(cI, (String) aR.get(rK));
						if (!optional[cI])
						{
							++populated;
						}
					}
					catch (MessageArgsException ex)
					{
						rowContainsError = true;
						++rejectCount;
						// cells must be at least as large as formatSpec in both dimensions. The
						// error arguments replace the cell's content.
						cells[rI][rK] = ex.messageArgs;
					}
				}
			}
			// Each field has a single position, so no field is counted twice in a row.
			if (populated == fieldCount)
			{
				downloaded.add(createRow());
			}
			else if (!rowContainsError)
			{
				// The row is incomplete: report it in the first cell
				++rejectCount;
				// A row with a cell error was already counted, so only error-free incomplete rows
				// are reported here.
				String[] sa = new String[2];
				sa[0] = AppSettings.getKeyedResource(ownBundleName,
						"error.cell.row.incomplete.tooltip");
				sa[1] = AppSettings.getKeyedResource(ownBundleName,
						"error.cell.row.incomplete.details");
				cells[rI][0] = sa;
			}
		}
		// And finally, check for errors.
		if (rejectCount > 0)
		{
			throw new MessageArgsException(String.valueOf(rejectCount));
		}

		return downloaded;
	}

	// Return the index, if any, that currently imports the given position
	public final int indexOfPosition(int position)
	{
		// The first field mapped to the position wins; the result is -1 when none is.
		for (int i = 0; i < columnPositions.length; ++i)
		{
			if (columnPositions[i] == position)
			{
				return i;
			}
		}
		return -1;
	}

	// Clear all positions above the given position; returns whether any were cleared
	public final boolean clearPositionsAbove(int position)
	{
		int i;
		boolean result = false;
		for (i = 0; i < columnPositions.length; ++i)
		{
			// No change event is fired here, unlike in clearColumnPosition.
			if (columnPositions[i] > position)
			{
				columnPositions[i] = -1; // clear this position
				result = true;
			}
		}
		return result;
	}

	// Loads the saved settings, first moving any version 0 preferences
	// to the version 1 keys.
	public final void loadSettings()
	{
		// Migrate version 0 preferences, if any
		String s = resources.getUserPref(prefsKey, "col.pos0");
		// Migration runs only while the old "col.pos0" key exists. That key is removed below, so
		// the migration runs once.
		if (s != null)
		{
			for (int i = 0; i < 3; ++i)
			{
				// Old indexes 0, 1 and 2 map to new indexes 0, 2 and 3; new index 1 gets no
				// migrated values.
				int j = (i == 0 ? 0 : i + 1);
				// Copy the version 0 nodes to version 1, then delete them
				String colpos = resources.getUserPref(prefsKey, "col.pos" + i);
				String datefilterorder = resources.getUserPref(prefsKey, "date.filter.order"	+ i);
				String datefilterseparator = resources.getUserPref(	prefsKey, "date.filter.separator" + i);
				String colsign = resources.getUserPref(prefsKey, "col.sign" + i);
				String colcurrency = resources.getUserPref(prefsKey, "col.currency" + i); 
				resources.setUserPref(prefsKey, "v1.col.pos" + j, colpos);
				resources.setUserPref(prefsKey, "v1.date.filter.order" + j,	datefilterorder);
				resources.setUserPref(prefsKey, "v1.date.filter.separator" + j, datefilterseparator);
				resources.setUserPref(prefsKey, "v1.col.sign" + j, colsign);
				resources.setUserPref(prefsKey, "v1.col.currency" + j, colcurrency);
				resources.removeUserPref(prefsKey, "col.pos" + i);
				resources.removeUserPref(prefsKey, "date.filter.order" + i);
				resources.removeUserPref(prefsKey, "date.filter.separator" + i);
				resources.removeUserPref(prefsKey, "col.sign" + i);
				resources.removeUserPref(prefsKey, "col.currency" + i);
			}
		}
		
		// Version 1
		for (int i = 0; i < columnNames.length; ++i)
		{
			String pos;
			if ((pos = resources.getUserPref(prefsKey, "v1.col.pos" + i)) != null)
			{
				// If no value, don't set - the locally defined default is fine
				try
				{
					// A missing or unparseable value keeps the existing default.
					columnPositions[i] = Integer.parseInt(pos);
				}
				catch (Exception e){}
				finally{};
			}
			String datefilterorder = resources.getUserPref(prefsKey, "v1.date.filter.order" + i);
			String datefilterseparator = resources.getUserPref(prefsKey, "v1.date.filter.separator" + i);
			// The date filter is replaced only when both of its parts are stored.
			if ((datefilterorder != null) && (datefilterseparator != null))
			{
				// Do the format settings too
				dateFilters[i] = new DateOrderFormat(datefilterorder, datefilterseparator);
			}
			// Get sign filter
			String csign;
			if ((csign = resources.getUserPref(prefsKey, "v1.col.sign" + i)) != null)
			{
				// If no value, don't set - the locally defined default is fine
				try
				{
					columnSigns[i] = Integer.parseInt(csign);
				}
				catch(Exception e){}
				finally{};
			}
			String ccurrency;
			if ((ccurrency = resources.getUserPref(prefsKey, "v1.col.currency" + i)) != null)
			{
				// If no value, don't set - the locally defined default is fine
				try
				{
					currencies[i] = ccurrency;
				}
				catch(Exception e){}
				finally{};
			}
		}
	}

	// Called to set the user preferences from what we know here
	public final void saveSettings()
	{
		// Version 1
		for (int i = 0; i < columnNames.length; ++i)
		{
			resources.setUserPref(prefsKey, "v1.col.pos" + i, columnPositions[i]);
			// Only the date columns have a date filter to save.
			if (dateFilters[i] != null)
			{
			resources.setUserPref(prefsKey, "v1.date.filter.order" + i,	dateFilters[i].getDateOrder());
			resources.setUserPref(prefsKey, "v1.date.filter.separator" + i,	dateFilters[i].getSeparator());
			}
			resources.setUserPref(prefsKey, "v1.col.sign" + i, columnSigns[i]);
			resources.setUserPref(prefsKey, "v1.col.currency" + i, currencies[i]);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets a checked exception escape. The return type lets callers write
		// "throw rethrow(e)".
		throw (T) thrown;
	}
}

package unnamed;

/**
 * Display transactions within a range; maintain a row index
 */
public abstract class IndexedRecord extends CategoryTotalsModel {
	/**
	 * Create a new model over the initial range
	 *
	 * @param client The application model
	 * @param initialFrom The start of the range
	 * @param initialTo The end of the range
	 */
	// ctor, 3args
	public IndexedRecord(Object client, Object initialFrom, Object initialTo) {
	    this(client, initialFrom, initialTo, 0);
	}
	private IndexedRecord(Object client, Object initialFrom, Object initialTo, int indx) {
	    // The superclass starts with a null range. The real range is applied afterwards through
	    // setRange, so observers are notified.
	    super(client, null, null);
	    index = 0;
	    
	    // Set dates (broadcast to observers)
	    setRange(initialFrom, initialTo);
	}
		
	/**
	 * Set the row index of the extra column to display
	 * 
	 * @param indx The row index
	 */
	// setIndex
	public final void setIndex(int indx) {
		// Recalculation runs on every call, even when the index is unchanged.
		index = indx;
	
		// Recalc totals and send events
		recalculate();
	}
			
	/**
	 * @return The row index
	 */
	// resetTotals
	@Override
	public final int resetTotals() {
		// This returns the current index rather than resetting anything.
		return index;
	}

	protected int index = 0;
}

package unnamed;

/**
 * Storage class for key-value pairs
 */
public final class ValueEntry {
    // property key
    private String key;

	// display label
    private String label;
    
	/**
	 * Key and label start null, so the entry is incomplete until both setters have run.
	 */
	public ValueEntry(LicenseSettings settings) {
		
	}
    /**
     * Set the key
     */
	public final void setKey(String keyName) {
		this.key = keyName;
	}

	/**
	 * @return The key
	 */
	public final String getKey() {
		return key;
	}

    /**
     * Set the display label
     */
	public final void setLabel(String buffer) {
		this.label = buffer;
	}

	/**
	 * @return The display label
	 */
	public final String getLabel() {
		return label;
	}

    /**
     * @return A debugging string representing this instance
     */
    @Override
    public final String toString() {
        // Completeness is printed first, then label and key, e.g. "(false : null : k1)" when the
        // label is unset.
        return "(" + isComplete() + " : " + label + " : " + key + ")";
    }

    /**
     * @return true If all members are non-null
     */
    public final boolean isComplete() {
        return (label != null) && (key != null);
    }
} // end class ValueEntry

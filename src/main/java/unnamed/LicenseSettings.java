/*
 * Reads and writes named keys in the two Properties sets held by AppState: most keys go to the set
 * returned by getLk, and marked entries go to the set returned by getSn. Numeric and date getters
 * parse stored strings and fall back to 0, -1 or null when a value is missing or unparsable.
 * Derived times come from stored dates plus month or day counts through DateUtil. updateLk16 reads
 * the lk15 value that updateLk15 writes. getEntries builds a TreeMap of indexed ValueEntry objects
 * on its first call and returns that same map afterwards.
 */
package unnamed;

import app.AppState;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class LicenseSettings {
	private AppState app;
	private AppSettings session;
	/**
	 * Null until getEntries first runs; keyed by the integer suffix of the lk17 property names.
	 */
	private Map entries;

	public LicenseSettings(AppSettings session, AppState app) {
		this.session = session;
		this.app = app;
	}

	public final AppState getApp() {
		return this.app;
	}

	/**
	 * Pairs each "lk17.b.N" value (stored as label) with the "lk17.m.N" value (stored as key) in
	 * one ValueEntry under Integer N. The entry is created by whichever of the two keys is
	 * enumerated first, because the enumeration order is not fixed. A suffix that is not a decimal
	 * integer throws NumberFormatException out of this method.
	 */
	private void loadEntries() {
		Enumeration keys = this.app.getLk().propertyNames();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = this.getLkProperty(key);
			ValueEntry entry;
			if (key.startsWith("lk17.b.")) {
				Integer index = new Integer(key.substring("lk17.b.".length()));
				if ((entry = (ValueEntry) this.entries.get(index)) == null) {
					entry = new ValueEntry(this);
					this.entries.put(index, entry);
				}

				entry.setLabel(value);
			}

			if (key.startsWith("lk17.m.")) {
				Integer index = new Integer(key.substring("lk17.m.".length()));
				if ((entry = (ValueEntry) this.entries.get(index)) == null) {
					entry = new ValueEntry(this);
					this.entries.put(index, entry);
				}

				entry.setKey(value);
			}
		}

		String appValue = AppSettings.getAppProperty("ap9");
		// Removal goes through the iterator so the TreeMap can shrink while it is walked without a
		// ConcurrentModificationException.
		Iterator iterator = this.entries.keySet().iterator();

		// drop incomplete entries and those that do not match the application value
		while (iterator.hasNext()) {
			Integer index = (Integer) iterator.next();
			ValueEntry entry;
			String label = (entry = (ValueEntry) this.entries.get(index)).getLabel();
			if (!entry.isComplete()) {
				iterator.remove();
			} else if (!LicenseInfo.matches(label, appValue)) {
				iterator.remove();
			}
		}

	}

	public final String getLkProperty(String key) {
		return this.app.getLk().getProperty(key);
	}

	public final String getLicenseKey() {
		// A missing key yields an empty string, never null.
		return this.getLkProperty("lk2.0") == null ? "" : this.getLkProperty("lk2.0");
	}

	public final boolean isActive() {
		// The comparison ignores case, so "TRUE" or "True" also count as active.
		return "true".equals(this.getLkProperty("lk3").toLowerCase());
	}

	public final boolean isInactive() {
		return !this.isActive() ? true : false;
	}

	private Date getLk6Date() {
		try {
			return new Date(Long.parseLong(this.getLkProperty("lk6")));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Any value other than 0 or 1, including a missing or non-numeric one, maps to -1.
	 */
	public final int getMode() {
		int lk7;
		try {
			lk7 = Integer.parseInt(this.getLkProperty("lk7"));
		} catch (Exception e) {
			return -1;
		}

		switch (lk7) {
			case 0:
				return 0;
			case 1:
				return 1;
			default:
				return -1;
		}
	}

	public final void setLk10Value(String value) {
		this.app.getLk().setProperty("lk10.1", value);
	}

	public final int getLk11Count() {
		try {
			return Integer.parseInt(this.getLkProperty("lk11"));
		} catch (Exception e) {
			return 0;
		}
	}

	public final int getLk11AltCount() {
		try {
			return Integer.parseInt(this.getLkProperty("lk11.1"));
		} catch (Exception e) {
			return 0;
		}
	}

	public final void setLk11Text(String text) {
		this.app.getLk().setProperty("lk11.2", text);
	}

	public final void setLk11Time(long time) {
		this.app.getLk().setProperty("lk11.3", String.valueOf(time));
	}

	public final void clearLk11Time() {
		this.app.getLk().setProperty("lk11.3", "");
	}

	public final int getLk12Count() {
		try {
			return Integer.parseInt(this.getLkProperty("lk12"));
		} catch (Exception e) {
			return 0;
		}
	}

	private int getLk14Count() {
		try {
			return Integer.parseInt(this.getLkProperty("lk14"));
		} catch (Exception e) {
			return 0;
		}
	}

	public final Date getLk15Date() {
		try {
			return new Date(Long.parseLong(this.getLkProperty("lk15")));
		} catch (Exception e) {
			return null;
		}
	}

	public final String getLk15Text() {
		return this.getLkProperty("lk15.1") == null ? "" : this.getLkProperty("lk15.1");
	}

	public final void setLk15Text(String text) {
		this.app.getLk().setProperty("lk15.1", text);
	}

	public final void setLk15Time(long time) {
		this.app.getLk().setProperty("lk15.2", String.valueOf(time));
	}

	public final void clearLk15Time() {
		this.app.getLk().setProperty("lk15.2", "");
	}

	public final Date getLk16Date() {
		try {
			return new Date(Long.parseLong(this.getLkProperty("lk16")));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Mode 1 adds lk11.1 days to now, and any other mode adds lk11 months. Example: mode 0 with
	 * lk11 = 12 stores addMonths(now, 12) as a decimal millisecond string.
	 */
	public final void updateLk15() {
		long time;
		if (this.getMode() == 1) {
			time = DateUtil.addDays(System.currentTimeMillis(), this.getLk11AltCount());
		} else {
			time = DateUtil.addMonths(System.currentTimeMillis(), this.getLk11Count());
		}

		this.app.getLk().setProperty("lk15", String.valueOf(time));
	}

	public final void updateLk16() {
		long time;
		// The offset starts from the stored lk15 date, not from now.
		time = DateUtil.addMonths(this.getLk15Date(), this.getLk12Count());
		this.app.getLk().setProperty("lk16", String.valueOf(time));
	}

	public final Date computeNextDate() {
		long time;
		time = DateUtil.addMonths(this.getLk6Date(), this.getLk14Count());
		return new Date(time);
	}

	/**
	 * Applies three month offsets in order, each to the previous result: lk14 to the lk6 date,
	 * then lk11, then lk12. computeNextDate stops after the first step.
	 */
	public final Date computeChainedDate() {
		long time;
		time = DateUtil.addMonths(this.getLk6Date(), this.getLk14Count());
		time = DateUtil.addMonths(time, this.getLk11Count());
		time = DateUtil.addMonths(time, this.getLk12Count());
		return new Date(time);
	}

	public final Map getEntries() {
		if (this.entries == null) {
			this.entries = new TreeMap();
			this.loadEntries();
		}

		return this.entries;
	}

	/**
	 * Stores the entry as both key and value, which is exactly the condition isSnEntry checks.
	 */
	public final void markSnEntry(String entry) {
		this.app.getSn().setProperty(entry, entry);
	}

	public final boolean isSnEntry(String entry) {
		return entry.equals(this.app.getSn().getProperty(entry));
	}

	public final Properties getLk() {
		return this.app.getLk();
	}

	/**
	 * Replacing the Properties changes what every getter reads, but a map already built by
	 * getEntries is not reloaded.
	 */
	public final void setLk(Properties newObj) {
		this.app.setLk(newObj);
	}

	public final Properties getSn() {
		return this.app.getSn();
	}

	public final void setSn(Properties newObj) {
		this.app.setSn(newObj);
	}
}

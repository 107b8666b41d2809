/*
 * Each call to create builds an instance that stores the current time in milliseconds in a static
 * field shared by all instances.
 */
package unnamed;

import java.text.DecimalFormat;

public final class TimestampGenerator {
	private static long lastBaseTime = 0L;

	static {
		new DecimalFormat("0000.0");
		new DecimalFormat("00.00");
	}

	public static TimestampGenerator create() {
		return new TimestampGenerator(System.currentTimeMillis());
	}

	private TimestampGenerator(long seed) {
		TimestampGenerator.lastBaseTime = seed;
	}
}

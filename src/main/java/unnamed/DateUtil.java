/*
 * Static date helpers built on GregorianCalendar and SimpleDateFormat that cover formatting, month
 * and day arithmetic, truncation to midnight and day counts, mostly in GMT. The private
 * startOfDay(GregorianCalendar) is shared by the GMT and default-time-zone variants, so the zone a
 * result is truncated in depends only on the calendar passed in. normalizeDate works on text only.
 */
package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A class for manipulating java Date objects
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Pads one-digit month and day values and expands two-digit years
     * of a slash-separated date to match the given format.
     */
    public static String normalizeDate(String date, String format) {

        // Only dates whose length differs from the format's length are changed, and a date with
        // fewer slash parts than the format is returned as is. Example with MM/DD/YYYY: 1/5/23
        // becomes 01/05/2023 and 1/5/85 becomes 01/05/1985, since two-digit years below 70 go to
        // the 2000s. Any exception returns the input, and at most three parts are joined back.
        if (((date != null) && (format != null)) && (date.length() != format.length())) {
            // we need to check for any values in the format
            // such as MM/DD/YY and reformat
            String[] formatValues = format.toUpperCase().split("/");
            String[] dateValues = date.split("/");

            try {
                if (formatValues.length > dateValues.length) {
                    return date;
                }

            } catch (Exception e) {
                return date;
            }

            int v;

            for (int i = 0; i < formatValues.length; i++) {
                try {
                    if ("YYYY".equals(formatValues[i]) && (dateValues[i].length() == 2)) {

                        if ((v = Integer.parseInt(dateValues[i])) < 70) {
                            dateValues[i] = "20" + dateValues[i];
                        } else {
                            dateValues[i] = "19" + dateValues[i];
                        }
                    } else if (("MM".equals(formatValues[i]) || "DD".equals(formatValues[i]))
                            && (dateValues[i].length() == 1)) {
                        dateValues[i] = "0" + dateValues[i];
                    }
                } catch (Exception e) {
                    return date;
                }
            }

            return String.join("/", Arrays.copyOf(dateValues, Math.min(3, dateValues.length)));

        }

        return date;
    }

    public static String formatDate(Date d, String format) {

        // A new formatter is created per call, with its output in GMT.
        SimpleDateFormat s = new java.text.SimpleDateFormat(format);
        s.setTimeZone(TimeZone.getTimeZone("GMT"));
        return s.format(d);
    }

    public static long addMonths(long date, int months) {

        // Month arithmetic on a GMT calendar; GregorianCalendar clamps the day, so 31 January plus
        // one month gives the last day of February.
        GregorianCalendar gc = DateUtil.gmtCalendar(date);
        gc.add(GregorianCalendar.MONTH, months);

        return gc.getTimeInMillis();
    }

    public static long addMonths(Date date, int months) {
        return addMonths(date.getTime(), months);
    }

    /**
     * Milliseconds in a 24-hour day.
     */
    static final long g_day = 86400000;

    public static long addDays(long date, int days) {
        // Adds fixed 24-hour days; because g_day is long, days * g_day is computed in long and
        // does not overflow int.
        return date + (days * g_day);
    }

    public static int daysBetween(long date1, long date2) {

        // return the number of days between the two dates
        // milliseconds per date
        date1 = startOfDayGmt(date1);
        date2 = startOfDayGmt(date2);

        return (int) Math.round((date2 - date1) / g_day);
    }

    public static int daysBetweenUtc(long date1, long date2) {

        // return the number of days between the two dates
        // milliseconds per date
        date1 = startOfDay(date1);
        date2 = startOfDay(date2);

        return (int) Math.round((double) (date2 - date1) / g_day);
    }

    public static long startOfDay(long dateInMillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(dateInMillis);
        return startOfDay(gc);
    }

    public static long startOfDayGmt(long dateInMillis) {
        GregorianCalendar gc = DateUtil.gmtCalendar(dateInMillis);
        return startOfDay(gc);
    }

    private static long startOfDay(GregorianCalendar gc) {

        int year = gc.get(GregorianCalendar.YEAR);
        int monthOfYear = gc.get(GregorianCalendar.MONTH);
        int dayOfMonth = gc.get(GregorianCalendar.DAY_OF_MONTH);

        // clear resets every field, time of day included, while the calendar keeps its time zone,
        // so the result is midnight of that date in the calendar's zone.
        gc.clear();
        gc.set(GregorianCalendar.YEAR, year);
        gc.set(GregorianCalendar.MONTH, monthOfYear);
        gc.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);

        return gc.getTimeInMillis();
    }

    public static GregorianCalendar gmtCalendar(long date) {

        GregorianCalendar g = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        g.setTimeInMillis(date);
        return g;
    }

    /**
     * Returns GMT midnight of the calendar day that l falls on in the default time zone, by
     * formatting the day as text and parsing it back in GMT.
     */
    public static long roundTripDate(long l) {

        long t = l;

        // format in the local time zone, then parse the day back as GMT
        SimpleDateFormat d = new SimpleDateFormat("dd MMM yyyy");
        String x = d.format(new Date(t));

        d = new SimpleDateFormat("dd MMM yyyy");
        d.setTimeZone(TimeZone.getTimeZone("GMT"));

        ParsePosition pos = new ParsePosition(0);
        Date a = d.parse(x, pos);

        l = a.getTime();

        return l;
    }
}

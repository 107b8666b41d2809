package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * used to concentrate common methods of formatting the DATE as in the
 *   date input fields of the application
 */
public final class DateOrderFormat {
    /** choices to use with printing and parsing */
    public static final Object[] DATE_ORDERS = {
      "DMY",
      "MDY",
      "DYM",
      "MYD",
      "YDM",
      "YMD",
    };

    private String dateOrder;
    private String separator;
    /** for entry parsing */
    private SimpleDateFormat inputFormat;
    /** for entry parsing */
    private SimpleDateFormat outputFormat;

    public DateOrderFormat(String order, String sep) {
      dateOrder = order;
      separator = sep;
      rebuildFormats();
    }

    /**
     * rebuilds both date formats from the current order and separator
     */
    private void rebuildFormats() {
      // Input uses the numeric month (M) and output the abbreviated name (MMM). Example: DMY with
      // "/" gives "d/M/y" and "d/MMM/y". Both are strict and parse in GMT.
      inputFormat = new SimpleDateFormat(buildPattern(dateOrder, separator, SHORT));
      inputFormat.setLenient(false);
      inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      
      outputFormat = new SimpleDateFormat(buildPattern(dateOrder, separator, LONG));
      outputFormat.setLenient(false);
      outputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    
    /**
     * sets the new date order
     * 
     * @param newDateOrder the new date order to be used
     */
    public final void setDateOrder(String newDateOrder) {
      dateOrder = newDateOrder;
      rebuildFormats();
    }
    
    /**
     * returns the date order
     */
    public final String getDateOrder() {
      return dateOrder;
    }

    /**
     * sets the new separator
     * 
     * @param s the new separator to be used
     */
    public final void setSeparator(String s) {
      separator = s;
      rebuildFormats();
    }
    
    /**
     * returns the Separator
     */
    public final String getSeparator() {
      return separator;
    }

    /**
     * parsing 2 ways; the format that succeeds is tried first next time
     * 
     * @param source source string
     * @return Date object 
     */
    public final Date parseDate(String source) throws ParseException {
      // When the current input format fails and the other succeeds, the two swap. The last working
      // style is then tried first, until setDateOrder or setSeparator rebuilds them. Parsing
      // mutates shared SimpleDateFormat objects, so one instance must not parse on several
      // threads.
      Date date = null;
      try {
        date = inputFormat.parse(source);
      } catch (ParseException e) {
        try {
          date = outputFormat.parse(source);
          SimpleDateFormat swap = inputFormat;
          inputFormat = outputFormat;
          outputFormat = swap;
        } catch (ParseException tryAgain) {
          // Only the second failure propagates. The first exception is discarded.
          throw tryAgain;
        }
      }
      return date;
    }

    /**
     * returns the short pattern
     */
    public final String getDisplayPattern() {
      // This is rebuilt from order and separator, so it stays the numeric-month pattern even after
      // parseDate has swapped the formats.
      return buildPattern(dateOrder, separator, SHORT);
    }

    ///////////////////////////////////////////////////////////////////////////

    private static final int SHORT = 0;
    private static final int LONG = 1;
    
    /**
     * An order not listed in DATE_ORDERS yields an empty pattern.
     */
    private static String buildPattern(String order, String separator, int position) {
      String month = (position == SHORT) ? "M" : "MMM";
      String pattern = "";
      if ("DMY".equals(order)) 
        pattern = "d" + separator + month + separator + "y";
      else if ("MDY".equals(order)) 
        pattern = month + separator + "d" + separator + "y";
      else if ("DYM".equals(order)) 
        pattern = "d" + separator + "y" + separator + month;
      else if ("MYD".equals(order)) 
        pattern = month + separator + "y" + separator + "d";
      else if ("YDM".equals(order)) 
        pattern = "y" + separator + "d" + separator + month;
      else if ("YMD".equals(order)) 
        pattern = "y" + separator + month + separator + "d";
      return pattern;
    }



}

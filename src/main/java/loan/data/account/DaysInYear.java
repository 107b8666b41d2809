package loan.data.account;

import java.io.Serializable;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The number of days in a year that an account divides its yearly rate by to get the daily rate.
 * The type is the index of the choice in the account dialog:
 * 0 = 365 days, 1 = the actual days of the date's year (366 in a leap year), 2 = 360 days,
 * 3 = 365.25 days, 4 = a custom value.
 */
public final class DaysInYear implements Serializable {
    static final long serialVersionUID = 1L;

    private int dayType;

    // used by the custom type only
    private double dayValue;

    public DaysInYear(int aDayType) {
        this(aDayType, 0);
    }

    public DaysInYear(int aDayType, double aDayValue) {
        dayType = aDayType;
        dayValue = aDayValue;
    }

    public int getDayType() {
        return dayType;
    }

    public double getDayValue() {
        return dayValue;
    }

    /**
     * Days in the year of the given date (dates are GMT days); 0 means no interest is charged.
     */
    public double getDaysInYear(long aDateMs) {
        switch (dayType) {
            case 0:
                return 365;
            case 1:
                GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                cal.setTimeInMillis(aDateMs);
                return cal.isLeapYear(cal.get(Calendar.YEAR)) ? 366 : 365;
            case 2:
                return 360;
            case 3:
                return 365.25;
            case 4:
                return dayValue;
            default:
                return 0;
        }
    }

    /**
     * The days as shown beside the account and compared between a loan and its offset account.
     */
    public String getDaysInYearText() {
        switch (dayType) {
            case 0:
                return "365";
            case 1:
                return "365/366";
            case 2:
                return "360";
            case 3:
                return "365.25";
            case 4:
                return (dayValue == Math.rint(dayValue)) ? String.valueOf((long) dayValue) : String.valueOf(dayValue);
            default:
                return "";
        }
    }

    @Override
    public String toString() {
        return getDaysInYearText();
    }
}

package unnamed;

/**
 * Compares DateBalance rows by column.
 */
public final class TlColumnComparator
extends ColumnComparator
{

    /**
     * Lists all nine columns that compareValues handles, with 5 placed after 1.
     */
    public TlColumnComparator(InterestOffsetTablePanel parent) {
        super(parent, new int[] {
            0, 1, 5, 2, 3, 4, 6, 7, 8 
        });
        // Rows start in descending order.
        setAscending(false);
    }

    /**
     * Compares two rows by the given column.
     *
     * @param first the first row object.
     * @param second the second row object.
     * @param column the index of the column to compare by.
     * @return the comparison result, or 0 if either argument is not a
     * DateBalance or the column is unknown.
     */
    @Override
    public final int compareValues(Object first, Object second, int column) {

        //arguments are expected to be DateBalance objects
        if (!(first instanceof DateBalance) || !(second instanceof DateBalance)) {
            // Non-DateBalance arguments compare as equal.
            return 0;
        }
        
        DateBalance balance1 = (DateBalance)first;
        DateBalance balance2 = (DateBalance)second;

        switch (column) {

            case 0: {
                return compareLongs(balance1.getDate(), balance2.getDate());
            }
            case 1: {
                return compareObjects(balance1.getDesc(), balance2.getDesc());
            }
            case 5: {
                return compareDoubles(balance1.getTotalAmount(), balance2.getTotalAmount());
            }
            case 2: {
                return compareLongs(balance1.getStartMs(), balance2.getStartMs());
            }
            case 3: {
                return compareLongs(balance1.getEndMs(), balance2.getEndMs());
            }
            case 4: {
                return compareInts(balance1.getDays(), balance2.getDays());
            }
            case 6: {
                return compareDoubles(balance1.getInterestAmount(), balance2.getInterestAmount());
            }
            case 7: {
                // Compared after rounding, so rows whose period interest rounds to the same value
                // tie.
                return compareDoubles(
                    AppSettings.roundNumber(balance1.getPeriodInterest()),
                    AppSettings.roundNumber(balance2.getPeriodInterest()));
            }
            case 8: {
                // Interest amount minus rounded period interest, worked out per row before
                // comparing.
                return compareDoubles(
                    balance1.getInterestAmount()
                    - AppSettings.roundNumber(balance1.getPeriodInterest()),
                    balance2.getInterestAmount()
                    - AppSettings.roundNumber(balance2.getPeriodInterest()));
            }
            // Unknown columns compare as equal.
            default: {
                return 0;
            }
            
        }//end switch
    }//end compareValues
    
}//end TlColumnComparator

package unnamed;

import loan.data.account.LoanAccount;

/**
 * Sorts loan accounts by name. Column 0 is the only column passed to the parent, and the only one
 * compared here.
 */
public final class AccountNameComparator extends ColumnComparator {
  /**
   * Constructor
   *
   * @param parent SubviewsLoanAccountView, the parent
   */
  public AccountNameComparator(final SubviewsLoanAccountView parent) {
    super(parent, new int[] { 0 });
  }

  /**
   * Return the difference between two column objects
   * --Objects that are not loan accounts compare as equal.
   *
   * @param v1     Object, the first value
   * @param v2     Object, the second value, must be of the same object type as v1
   * @param column int, the table column
   * @return int indicating difference
   */
  @Override
  public final int compareValues(final Object v1, final Object v2, final int column) {
    LoanAccount a1;
    LoanAccount a2;

    // Safety check
    if (!(v1 instanceof LoanAccount) || !(v2 instanceof LoanAccount))
      return 0;
    // Values that are not both loan accounts compare as equal, so they are treated as ties.
    a1 = (LoanAccount)v1;
    a2 = (LoanAccount)v2;

    // Compare the specified objects
    switch (column) {
        // Compare by name
      case 0:
        return compareObjects(a1.getName(), a2.getName());

      // Any other column also compares as equal.
      default:
        return 0;
    }
  }
}

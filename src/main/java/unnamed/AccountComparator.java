package unnamed;

import bank.account.Account;

/**
 * Sorts bank accounts by name, the only column.
 */
public final class AccountComparator extends ColumnComparator {

  public AccountComparator(final AccountTablePanel parent) {
    super(parent, new int[] { 0 });
  }

  /**
   * Objects that are not bank accounts, and any other column, compare as equal.
   */
  @Override
  public final int compareValues(final Object v1, final Object v2, final int column) {
    if (!(v1 instanceof Account) || !(v2 instanceof Account))
      return 0;

    switch (column) {
      case 0:
        return compareObjects(((Account) v1).getName(), ((Account) v2).getName());
      default:
        return 0;
    }
  }
}

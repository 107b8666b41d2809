/*
 * Groups transaction amounts by year and category for income and expense reports.
 * buildYearlyTotals walks an account's periods into a year-keyed map of per-year category maps,
 * and uses accumulate to add each period's items. An instance reads prebuilt income and expense
 * maps from a LoanPeriodSource, and getTotals picks one year's amounts by mode.
 */
package unnamed;

import bank.category.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class CategoryTotals {
  private Map incomeTotals;
  private Map expenseTotals;
  public CategoryTotals(LoanPeriodSource accountList) {
    // With a null source both maps stay null, so every lookup returns an empty list.
    if (accountList != null) {

      // Map of years. Each year has a map of categories
      incomeTotals = accountList.getYearlyCategoryTotals(1);
      expenseTotals = accountList.getYearlyCategoryTotals(0);
    }
  }

    public final Collection getTotals(Object key, int mode) {
    Map values = null;

    // Mode 0 reads expenses and mode 1 reads income; any other mode leaves values null and gives
    // an empty list.
    switch (mode) {
    // expense
    case 0: {
      if (expenseTotals == null) {
        values = null;
      } else {
        values = (Map) expenseTotals.get(key);
      }

      break;
    }
    // income
    case 1: {
      if (incomeTotals == null) {
        values = null;
      } else {
        values = (Map) incomeTotals.get(key);
      }

      break;
    }
    }

    if (values == null) {
      return new ArrayList();
    }

    return values.values();
  }

    public final Collection getCategories() {
    if (incomeTotals == null) {
      return new ArrayList();
    }

    // Only the income map's top-level keys are returned, even when expense data exists.
    return incomeTotals.keySet();
  }

    public static Map buildYearlyTotals(LoanPeriodSource list, int mode) {
    Map years = new TreeMap();

    for (Iterator it = list.getPeriodList().iterator(); it.hasNext();) {
      Period     month = (Period) it.next();
      Integer    key = new Integer(month.getYear());
      Map        values;
      // Periods of the same year share one category map, so their amounts add up together.
      values = (Map) years.get(key);

      if (values == null) {
        values = new TreeMap(new CategoryComparator2());
        years.put(key, values);
      }

      accumulate(values, month, mode);
    }

    return years;
  }

    public static void accumulate(Map values, Period month, int mode) {
    for (Iterator ix = month.getEventList().iterator(); ix.hasNext();) {
      ReconcilableItem trans = (ReconcilableItem) ix.next();

      if (trans instanceof SystemEvent) {
        continue;
      }

      // Income is grouped by the item's own category and expense by its parent category; an item
      // with no category gives a null key in expense mode instead of a lookup on null.
      Category category =
        (mode == 1) ? ((ReconcilableItem) trans).getCategory()
                    : ((trans).getCategory() == null) ? null
                                                      : ((trans).getCategory())
                                                      .getParentCategory();

      // The first item of a category starts its total, and later items add to it.
      if (values.get(category) == null) {
        values.put(category,
          new CategoryAmount(category, trans.getAmount()));
      } else {
        ((CategoryTotal2)values.get(category)).addAmount(trans.getAmount());
      }
    }
  }
}

package unnamed;

import app.data.criteria.CriteriaType;

import bank.category.Category;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides category assignment for a list of ReconcilableItem objects.
 *
 */
public final class CategoryAssigner
{
	/**
	 * The ATM change rule, or null if none is set.
	 */
	private AtmChangeRule atmChangeRule;
	
	/**
	 * Constructor for this CategoryAssigner.
	 */
	public CategoryAssigner(AppSettings appSettings)
	{
		// Read once here, so later changes to this setting are not seen by this instance. The
		// value must be an AtmChangeRule or null; null turns off the ATM step in categorizeEvents.
		atmChangeRule = (AtmChangeRule) appSettings.get("PROP_ATMTCHNGXTRFCD");
	}
	
	/**
	 * Counts the items in the specified period that the ATM change rule would categorize,
	 * without changing any item.
	 * @return The number of items that would be categorized.
	 */
	public final int categorizeAll(Period period)
	{
		// With no user categories and numPeds 0, only the ATM step can add to this count. The last
		// argument true means items are counted but no category is set.
		return categorizeEvents(period, true, null, null, 0, true);
	}
	
	/**
	 * Categorizes the items in the specified period.
	 * @param period The Period owning the category List items.
	 * @param applyAtmChange True to apply ATM change rules.
	 * @param catList List of Category items (user applied).
	 * @param peds List of Period items for matching.
	 * @param numPeds Number of previous statements in peds List to match.
	 * @return The number of items categorized.
	 */
	public final int categorize(
		Period period, boolean applyAtmChange, List catList, List peds, int numPeds)
	{
		return categorizeEvents(period, applyAtmChange, catList, peds, numPeds, false);
	}
	
	/**
	 * Categorizes the items in the specified period, or only counts them.
	 * @param period The Period owning the items being categorized.
	 * @param atmChange True to apply ATM change rules.
	 * @param catList List of Category items (user applied).
	 * @param peds List of Period items for matching.
	 * @param numPeds Number of previous statements in peds List to match.
	 * @param skipUserCategories True to only count the items that would be categorized,
	 * without setting any category.
	 * @return The number of items categorized.
	 */
	private int categorizeEvents(
		Period period, boolean atmChange, List catList, List peds, int numPeds, 
		boolean skipUserCategories)
	{
		int totalCatCount = 0;
		
		// apply User categories:
		if (catList != null)
		{
			int catCount;
			int catListCount;
			List events;
			Category userCategory;
			ReconcilableItem item;
			for (Iterator i = catList.iterator(); i.hasNext();)
			{
				catCount = 0;
				// Categories without wildcards are skipped entirely.
				if ((userCategory = (Category) i.next()).hasWildcards())
				{
					events = period.getEventList();
					catListCount = events.size();
					for (int j = 0; j < catListCount; j++)
					{
						// Skipped events and matched items are never categorized. Each wildcard
						// category scans the whole list, so an item that fits several categories
						// ends with the last one in catList order and is counted once for each.
						if (!((item = (ReconcilableItem) events.get(j)) instanceof SkippedEvent))
							if (!item.isMatched() 
								&& userCategory.matchWildcards(item.getDescToMatch()))
							{
							if (!skipUserCategories)
								item.setCategoryInBatch(userCategory);
							catCount++;
							}
						}
					totalCatCount += catCount;
				}
			}
		}
		
		// apply ATM changes:
		if (atmChange && atmChangeRule != null)
			totalCatCount += categorizeFromMatched(period, period, skipUserCategories);
		
		// -1 means all periods in the list:
		if (numPeds == -1)
			numPeds = (peds == null) ? 0 : peds.size();
		
		// apply matching rule for preceding statements in: peds
		if (numPeds > 0 && peds != null && peds.size() > 1)
		{
			// walk the periods from the last one back.
			int listCount = peds.size();
			if (numPeds > listCount)
				numPeds = listCount;
			
			// start at the last index.
			listCount--;
			
			// take a copy of the List so that its contents aren't altered during matching
			List pedsCopy = new ArrayList(peds);
			
			int count = 0;
			while (numPeds > 0)
			{
				// A skipped current period does not use up numPeds. Example: 4 periods, numPeds 2,
				// current period last: indices 2 and 1 are matched.
				if (period != pedsCopy.get(listCount)) // don't match current period against itself.
				{
					count += categorizeFromMatched(period, (Period) pedsCopy.get(listCount), skipUserCategories);
					numPeds--;
				}
				listCount--;
				// Stops when the list runs out. Because the current period is skipped, fewer than
				// numPeds periods may be matched.
				if (listCount == -1 && numPeds > 0)
					numPeds = 0;
			}
			totalCatCount += count;
		}
		
		// Each pass (user categories, ATM, each earlier period) counts on its own, so the total
		// can exceed the number of distinct items.
		return totalCatCount;
	}

	/**
	 * Categorizes all non-marked items in the specified Period, using all marked items in the
	 * second Period provided. This is done by comparing ReconcilableItem description using the
	 * equals criteria.
	 * @param unmatchedPeriod The Period owning the items to be matched.
	 * @param matchedPeriod The Period owning the items to match against.
	 * @param skipUserCategory True to only count the matches, without setting any category.
	 * @return The count of items successfully matched.
	 */
	private static int categorizeFromMatched (
		Period unmatchedPeriod, Period matchedPeriod, boolean skipUserCategory)
	{
		int catCount = 0;
		List unmatchedList = unmatchedPeriod.getEventList();
		List matchList = matchedPeriod.getEventList();
		
		ReconcilableItem unmatchedItem;
		ReconcilableItem matchItem;
		// Descriptions must be equal under the EQUALS_ID criteria.
		CriteriaType matchCriteria = 
			AppSettings.getCriteriaTypes().getCriteria(CriteriaType.EQUALS_ID);
		
		// When both periods are the same, that period's matched items are the sources and its
		// unmatched items are the targets.
		for (Iterator i = unmatchedList.iterator(); i.hasNext();)
		{
			if (!((unmatchedItem = (ReconcilableItem) i.next()) instanceof SkippedEvent))
			{
				if (!unmatchedItem.isMatched())
				{
					for (Iterator i2 = matchList.iterator(); i2.hasNext();)
					{
						// Only matched, non-skipped items can lend their category.
						if (!((matchItem = (ReconcilableItem) i2.next()) instanceof SkippedEvent))
						{
							if (matchItem.isMatched())
							{
								if (matchCriteria.passed(
									unmatchedItem.getDescToMatch(), 
									matchItem.getDescToMatch(), 
									false))
								{
									if (!skipUserCategory)
										unmatchedItem.setCategoryInBatch(matchItem.getCategory());
									catCount++;
									// The first source that passes wins; later sources are not
									// tried.
									break;
								}
							}
						}
					}
				}
			}
		}
		return catCount;
	}
}

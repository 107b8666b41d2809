package unnamed;

import bank.category.Category;
import data.outofsynch.OutOfSynchable;

/**
 * A dated, categorized amount that can be matched by its description
 */
public interface ReconcilableItem extends OutOfSynchable, Comparable {

	public Category getCategory();
	
	public void setCategory(Category category);

	public void setCategoryInBatch(Category category);

	public boolean isMatched();

	public double getAmount();
	
	public long getDate();
	
	/**
	 * Matching uses this text. getDesc returns the description on its own.
	 */
	public String getDescToMatch();

	public String getDesc();
}

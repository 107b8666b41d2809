package bank.category;

import java.util.Iterator;

/**
 * The list of parent categories. A parent category is a category without a parent of its own.
 */
public class ParentCategoryList extends CategoryList
{
	static final long serialVersionUID = 1L;
	
	public ParentCategoryList()
	{
		super();
	}
	
	/**
	 * Find the parent category with this name, and optionally create it when it is not there.
	 * 
	 * @param name					name of the parent category.
	 * @param create				true = add a new parent category when none has the name.
	 * @return						the parent category, or null when not found and not created.
	 */
	public Category findCategory ( String name, boolean create )
	{
		for ( Iterator i = iterator(); i.hasNext(); )
		{
			Category category = (Category) i.next();
			if ( category.getName().equals ( name ) ) return category;
		}
		
		if ( !create ) return null;
		
		Category category = new Category ( name, null, true );
		addInBatchMode ( category );
		return category;
	}
}

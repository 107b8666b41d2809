/*
 * Compares Comparable objects in natural order, and reverses the result when direction is -1.
 */
package unnamed;

import java.util.Comparator;

public final class OrderComparator implements Comparator
{
	
	/**
	 * Only -1 reverses the order; 1 and any other value keep natural order.
	 */
	private int direction = 1;
	
	public OrderComparator()
    {
		direction = 1;
    }
	
	public OrderComparator(int i)
    {
		direction = 1;
		direction = i;
    }
	
	@Override
	public final int compare(Object obj, Object obj1)
    {
		Comparable comparable1 = (Comparable) obj;
	    Comparable comparable = (Comparable) obj1;
	    int i = 0;
	    Comparable comparable2 = comparable1;
	    OrderComparator ordercomparator = this;
	    boolean flag = false;
	    // A null first argument sorts before a non-null one and ties with another null; a null
	    // second argument is passed to compareTo. With direction -1, null sorts last instead.
	    if(comparable2 == null)
	    {
	        if(comparable == null)
	        {
	            i = 0;
	        } else
	        {
	            i = -1;
	        }
	    } else
	    {
	        i = comparable2.compareTo(comparable);
	    }
	    if(ordercomparator.direction == -1)
	    {
	        i = -i;
	    }
	    return i;
    }

}

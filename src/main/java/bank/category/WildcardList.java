package bank.category;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Raw list of Wildcard elements. It listens for "BEAN_WL_WOOS" on each element and re-fires any
 * add, remove or element change as "BEAN_WL_WLOOS" on its own notifier.
 */
public class WildcardList extends ArrayList implements PropertyChangeListener
{
	static final long serialVersionUID = 1L;
	
	// notifier for wildcard list changes
	private transient PropertyChangeSupport bean = new PropertyChangeSupport ( this ) ;
	
	/**
	 * Overridden to add listeners to new wildcard objects.
	 * 
	 * @param index					index of the object added.
	 * @param element				object added to the list.
	 */
	@Override
	public void add ( int index, Object element )
	{
		// add the object to the list
		super.add ( index, element ) ;
		
		// add listener to the object, check that it is a wildcard first (just in case)
		if ( element instanceof Wildcard ) ((Wildcard) element).getBean().addPropertyChangeListener ( "BEAN_WL_WOOS", this ) ;
		
		// out of synch
		outOfSynch() ;
	}
	
	/**
	 * Overridden to add listener on the new wildcard object added.
	 * 
	 * @param object				object added to the list.
	 * @return						result of the super class add.
	 */
	@Override
	public boolean add ( Object object )
	{
		// call super class function
		boolean retval = super.add ( object ) ;
		
		// add listener
		if ( object instanceof Wildcard ) ((Wildcard) object).getBean().addPropertyChangeListener ( "BEAN_WL_WOOS", this ) ;
		
		// out of synch
		outOfSynch() ;
		
		return retval ;
	}
	
	/**
	 * Overridden to include removal of wildcard object listener.
	 */
	@Override
	public boolean remove ( Object object )
	{
		// remove the listener from the object through its bean
		((Wildcard) object).getBean().removePropertyChangeListener ( "BEAN_WL_WOOS", this ) ;
		
		// remove the object from the list
		boolean retval = super.remove ( object ) ;
		
		// mark out of synch
		outOfSynch() ;
		
		// The listener is detached before the removal is attempted. The return value still tells
		// whether the object was in the list.
		return retval ;
	}
	
	/**
	 * Overridden to include removal of wildcard object listener.
	 */
	@Override
	public Object remove ( int index )
	{
		// remove the listener from the object through its bean
		((Wildcard) get ( index )).getBean().removePropertyChangeListener ( "BEAN_WL_WOOS", this ) ;
		
		// remove the object from the list
		Object retval = super.remove ( index ) ;
		
		// mark out of synch
		outOfSynch() ;
		
		return retval ;
	}
	
	/**
	 * Action to be performed when a wildcard is out of synch, i.e. has
	 * one of its values modified.
	 * 
	 * @param event					event sent by the wildcard.
	 */
	@Override
	public void propertyChange ( PropertyChangeEvent event )
	{
		// out of synch
		if ( event.getPropertyName() == "BEAN_WL_WOOS" ) outOfSynch() ;
	}
	
	/**
	 * Sort the wildcard list.
	 * 
	 */
	public void sort()
	{
		// Every element must be Comparable to the others. Sorting never passes through the
		// overridden add or remove, so listeners stay attached and no out-of-synch event is fired
		// here.
		Collections.sort ( this ) ;
	}
	
	/**
	 * Get the comparison notifier object for the wildcard list.
	 * 
	 * @return						the notifier for the wildcard list.
	 */
	public PropertyChangeSupport getBean()
	{
		return this.bean ;
	}
	
	/**
	 * Override the default way the object is read from serialization.
	 * 
	 * @param s						objects input stream.
	 */
	private void readObject ( ObjectInputStream s ) throws IOException, ClassNotFoundException
	{
		// create the notifier object
		bean = new PropertyChangeSupport ( this ) ;
		
		// default reading
		s.defaultReadObject() ;
		
		// add listeners to the objects
		setListeners() ;
	}
	
	/**
	 * Set the listeners on the wildcards.
	 * 
	 */
	private void setListeners()
	{
		// for each wildcard
		for ( int i = 0; i < size(); i++ ) ((Wildcard) get ( i )).getBean().addPropertyChangeListener ( "BEAN_WL_WOOS", this ) ;
	}
	
	/**
	 * Notify wildcard list out of synch.
	 * 
	 */
	public void outOfSynch()
	{
		// bean is transient, so the field initializer does not run on deserialization. readObject
		// recreates it before anything can reach this call.
		bean.firePropertyChange ( "BEAN_WL_WLOOS", null, this ) ;
	}
}

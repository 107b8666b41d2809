package bank.category;

import app.io.data.AppDataObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import unnamed.ReportBase;

/**
 * The list of categories. It listens for "BEAN_CTG_COOS" on each category, so a changed category
 * makes the list out of synch. Only add, addInBatchMode and remove attach or detach listeners.
 */
public class CategoryList extends ArrayList implements AppDataObject, PropertyChangeListener
{
	static final long serialVersionUID = 1L;
	
	/*****************************************************
	 * Exportable implementation
	 *****************************************************/
	private transient ReportBase exportableData;
	@Override
	public synchronized ReportBase getExportableData()
	{
		if ( exportableData == null ) exportableData = new CategoryListExporter ( this );
		return exportableData;
	}
	
	/********************************************************************************
	 * Return the observer that is notified when a category goes out of synch.
	 *****************************************************************************/
	private transient Observer outOfSynchObserver;
	@Override
	public synchronized Observer getOutOfSynchObserver()
	{
		if ( outOfSynchObserver == null ) outOfSynchObserver = new CategoryListNotifier ( this );
		return outOfSynchObserver;
	}
	
	private transient Observable outOfSynchObservable;
	@Override
	public void setOutOfSynchObservable ( Observable o )
	{
		outOfSynchObservable = o;
	}
	@Override
	public void notifyOutOfSynchObservers()
	{
		// Does nothing until an observable has been set.
		if ( outOfSynchObservable != null ) outOfSynchObservable.notifyObservers();
	}
	
	private transient Observable dataChangeObservable;
	@Override
	public void setDataChangeObservable ( Observable o )
	{
		dataChangeObservable = o;
	}
	@Override
	public void notifyDataChangeObservers()
	{
		if ( dataChangeObservable != null ) dataChangeObservable.notifyObservers();
	}
	
	/*****************************************************
	 * Constructor
	 *****************************************************/
	public CategoryList()
	{
		super();
	}
	
	/**
	 * Adds a category without telling anybody, for loading many at once.
	 */
	public void addInBatchMode ( Category category )
	{
		super.add ( category );
		addListeners ( category );
	}
	
	@Override
	public boolean add ( Object o )
	{
		boolean added = super.add ( o );
		addListeners ( (Category) o );
		notifyDataChangeObservers();
		notifyOutOfSynchObservers();
		return added;
	}
	
	@Override
	public boolean remove ( Object o )
	{
		deleteListeners ( (Category) o );
		boolean removed = super.remove ( o );
		notifyDataChangeObservers();
		notifyOutOfSynchObservers();
		return removed;
	}
	
	/**
	 * Orders by Category.compareTo: parent category, then name.
	 */
	public void sort() { Collections.sort ( this ); }
	
	/**
	 * A changed category makes the list out of synch.
	 */
	@Override
	public void propertyChange ( PropertyChangeEvent event )
	{
		if ( "BEAN_CTG_COOS".equals ( event.getPropertyName() ) ) notifyOutOfSynchObservers();
	}
	
	/**************************************************************************************
	 * Used in the de-serialisation process.
	 **************************************************************************************/
	private void readObject ( ObjectInputStream in ) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Observables are transient and not restored here. They must be set again by the owner.
		for ( Iterator i = iterator(); i.hasNext(); ) addListeners ( (Category) i.next() );
	}
	
	public void addListeners ( Category category )
	{
		category.getBean().addPropertyChangeListener ( "BEAN_CTG_COOS", this );
	}
	
	public void deleteListeners ( Category category )
	{
		category.getBean().removePropertyChangeListener ( "BEAN_CTG_COOS", this );
	}
}

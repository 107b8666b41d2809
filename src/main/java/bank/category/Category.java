package bank.category;

import app.data.criteria.CriteriaType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;

import unnamed.Exportable;
import unnamed.ReportBase;

/**
 * A category, optionally under a parent category, with the wildcard rules that categorise
 * transactions automatically. Any change of the category or of its wildcards is announced as
 * "BEAN_CTG_COOS" on its notifier.
 */
public class Category implements Serializable, Comparable, Exportable, PropertyChangeListener
{
	static final long serialVersionUID = 1L;
	
	// exportable data for formatted printing
	private transient ReportBase exportableData = null;
	
	// name of the category
	private String name;
	
	// parent category, null for a parent category itself
	private Category parentCategory;
	
	// whether the category counts in the totals
	private boolean includeInTotal;
	
	// wildcard rules
	private WildcardList wildcardList;
	
	// notifier for category changes
	private transient PropertyChangeSupport bean;
	
	/**
	 * Get the data to be exported.
	 */
	@Override
	public synchronized ReportBase getExportableData()
	{
		if ( exportableData == null ) exportableData = new CategoryExporter ( this );
		return exportableData;
	}
	
	/**
	 * Constructor for an empty category, filled later by the category dialog.
	 */
	public Category()
	{
		this ( "", null, true );
	}
	
	/**
	 * Constructor.
	 * 
	 * @param name					name of the category.
	 * @param parentCategory		parent category, may be null.
	 * @param includeInTotal		whether the category counts in the totals.
	 */
	public Category ( String name, Category parentCategory, boolean includeInTotal )
	{
		bean = new PropertyChangeSupport ( this );
		this.name = name;
		this.parentCategory = parentCategory;
		this.includeInTotal = includeInTotal;
		wildcardList = new WildcardList();
		setListeners();
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName ( String name )
	{
		this.name = name;
		outOfSynch();
	}
	
	public String getDisplayName()
	{
		return name;
	}
	
	public Category getParentCategory()
	{
		return parentCategory;
	}
	
	public void setParentCategory ( Category parentCategory )
	{
		this.parentCategory = parentCategory;
		outOfSynch();
	}
	
	/**
	 * The wildcard rules, for the wildcard table.
	 */
	public WildcardList getWildcardList()
	{
		return wildcardList;
	}
	
	public void addWildcard ( Wildcard wildcard )
	{
		// the wildcard list tells this category, which tells its own listeners
		wildcardList.add ( wildcard );
	}
	
	public void deleteWildcard ( Wildcard wildcard )
	{
		wildcardList.remove ( wildcard );
	}
	
	public boolean hasWildcards()
	{
		return wildcardList.size() > 0;
	}
	
	/**
	 * Checks a description against the wildcard rules. Every rule of a criteria type that is not
	 * optional (does not contain) must pass, and when there are rules of optional types (contains,
	 * equals) at least one of them must pass. A category without rules matches nothing.
	 * 
	 * @param desc					the description to match.
	 * @return						true if the description matches the rules.
	 */
	public boolean matchWildcards ( String desc )
	{
		if ( desc == null || !hasWildcards() ) return false;
		
		boolean optionalFound = false, optionalPassed = false;
		
		for ( Iterator i = wildcardList.iterator(); i.hasNext(); )
		{
			Wildcard wildcard = (Wildcard) i.next();
			CriteriaType criteria = wildcard.getCriteria();
			
			// a rule of an unknown criteria type does not take part
			if ( criteria == null ) continue;
			
			boolean passed = criteria.passed ( desc, wildcard.getPattern(), wildcard.getMatchCase() );
			
			if ( criteria.isOptional() )
			{
				optionalFound = true;
				if ( passed ) optionalPassed = true;
			}
			else if ( !passed ) return false;
		}
		
		return optionalPassed || !optionalFound;
	}
	
	/**
	 * The category name and one line per wildcard rule (criteria verb in the criteria colour,
	 * then the pattern), as HTML for a label.
	 */
	public String getWildcardStatusHTML()
	{
		StringBuffer sb = new StringBuffer ( "<html><b>" + toHtml ( getDisplayName() ) + "</b>" );
		
		for ( Iterator i = wildcardList.iterator(); i.hasNext(); )
		{
			Wildcard wildcard = (Wildcard) i.next();
			CriteriaType criteria = wildcard.getCriteria();
			
			sb.append ( "<br>" );
			if ( criteria != null ) sb.append ( "<font color=\"" + criteria.getColorString() + "\">" + toHtml ( criteria.getVerb() ) + "</font> " );
			sb.append ( "\"" + toHtml ( wildcard.getPattern() ) + "\"" );
		}
		
		sb.append ( "</html>" );
		return sb.toString();
	}
	
	// text with the HTML special characters escaped
	private static String toHtml ( String text )
	{
		if ( text == null ) return "";
		return text.replaceAll ( "&", "&amp;" ).replaceAll ( "<", "&lt;" ).replaceAll ( ">", "&gt;" );
	}
	
	/**
	 * Get the notifier of the category.
	 */
	public PropertyChangeSupport getBean()
	{
		return bean;
	}
	
	/**
	 * Wildcard list changes make the category out of synch.
	 */
	@Override
	public void propertyChange ( PropertyChangeEvent event )
	{
		if ( "BEAN_WL_WLOOS".equals ( event.getPropertyName() ) ) outOfSynch();
	}
	
	/**
	 * Notify category out of synch.
	 */
	public void outOfSynch()
	{
		bean.firePropertyChange ( "BEAN_CTG_COOS", null, this );
	}
	
	/**
	 * Categories are ordered by parent category, then by name ignoring case; categories without a
	 * parent come first.
	 */
	@Override
	public int compareTo ( Object o )
	{
		if ( o == null ) return -1;
		if ( ! ( o instanceof Category ) ) throw new ClassCastException ( "Category.compareTo() Category " + this + " failed for Object " + o );
		Category category = (Category) o;
		if ( category == this ) return 0;
		
		if ( parentCategory != category.parentCategory )
		{
			if ( parentCategory == null ) return -1;
			if ( category.parentCategory == null ) return 1;
			int compare = parentCategory.compareTo ( category.parentCategory );
			if ( compare != 0 ) return compare;
		}
		return name.toLowerCase().compareTo ( category.name.toLowerCase() );
	}
	
	@Override
	public String toString()
	{
		return getDisplayName();
	}
	
	/**
	 * Override the default way the object is read from serialization.
	 * 
	 * @param s						objects input stream.
	 */
	private void readObject ( ObjectInputStream s ) throws IOException, ClassNotFoundException
	{
		// the notifier is transient
		bean = new PropertyChangeSupport ( this );
		
		s.defaultReadObject();
		
		setListeners();
	}
	
	// listen to the wildcard list
	private void setListeners()
	{
		wildcardList.getBean().addPropertyChangeListener ( "BEAN_WL_WLOOS", this );
	}
}

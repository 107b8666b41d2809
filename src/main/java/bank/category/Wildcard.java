package bank.category;

import app.data.criteria.CriteriaType;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import unnamed.AppSettings;

/**
 * One matching rule of a category: a criteria type (by its ID), a pattern and a match-case flag.
 * Every change is announced as "BEAN_WL_WOOS" on its notifier, which the owning WildcardList
 * listens to.
 */
public class Wildcard implements Serializable, Comparable
{
	static final long serialVersionUID = 1L;
	
	// criteria type ID, see CriteriaType
	private Integer criteriaId;
	
	// pattern the description is tested against
	private String pattern;
	
	// true = the test is case sensitive
	private boolean matchCase;
	
	// notifier for wildcard changes
	private transient PropertyChangeSupport bean = new PropertyChangeSupport ( this );
	
	/**
	 * Constructor for an empty wildcard, filled later through set.
	 */
	public Wildcard()
	{
		this ( null, "", false );
	}
	
	/**
	 * Constructor.
	 * 
	 * @param criteriaId			criteria type ID.
	 * @param pattern				pattern to match.
	 * @param matchCase				true = case sensitive.
	 */
	public Wildcard ( Integer criteriaId, String pattern, boolean matchCase )
	{
		this.criteriaId = criteriaId ;
		this.pattern = pattern ;
		this.matchCase = matchCase ;
	}
	
	/**
	 * Set all values and notify the listeners.
	 * 
	 * @param criteriaId			criteria type ID.
	 * @param pattern				pattern to match.
	 * @param matchCase				true = case sensitive.
	 */
	public void set ( Integer criteriaId, String pattern, boolean matchCase )
	{
		this.criteriaId = criteriaId ;
		this.pattern = pattern ;
		this.matchCase = matchCase ;
		
		// out of synch
		bean.firePropertyChange ( "BEAN_WL_WOOS", null, this ) ;
	}
	
	/**
	 * Get the criteria type of the wildcard from the application's criteria types.
	 * 
	 * @return						the criteria type, null for an unknown ID.
	 */
	public CriteriaType getCriteria()
	{
		return AppSettings.getCriteriaTypes().getCriteria ( criteriaId ) ;
	}
	
	public String getPattern()
	{
		return pattern ;
	}
	
	public boolean getMatchCase()
	{
		return matchCase ;
	}
	
	/**
	 * Get the notifier of the wildcard.
	 * 
	 * @return						the notifier.
	 */
	public PropertyChangeSupport getBean()
	{
		return bean ;
	}
	
	/**
	 * Compare by criteria ID, then by pattern.
	 */
	@Override
	public int compareTo ( Object o )
	{
		if ( o == null ) return -1 ;
		if ( ! ( o instanceof Wildcard ) ) throw new ClassCastException ( "Wildcard.compareTo() Wildcard " + this + " failed for Object " + o ) ;
		Wildcard wildcard = (Wildcard) o ;
		if ( wildcard == this ) return 0 ;
		
		// a wildcard without criteria sorts first
		int compare = ( criteriaId == null ? -1 : criteriaId.intValue() ) - ( wildcard.criteriaId == null ? -1 : wildcard.criteriaId.intValue() ) ;
		if ( compare != 0 ) return compare ;
		return String.valueOf ( pattern ).compareTo ( String.valueOf ( wildcard.pattern ) ) ;
	}
	
	/**
	 * The criteria description and the quoted pattern, e.g. <code>Contains "SALARY"</code>.
	 */
	@Override
	public String toString()
	{
		return getCriteria() + " \"" + pattern + "\"" ;
	}
	
	/**
	 * Override the default way the object is read from serialization.
	 * 
	 * @param s						objects input stream.
	 */
	private void readObject ( ObjectInputStream s ) throws IOException, ClassNotFoundException
	{
		// the notifier is transient
		bean = new PropertyChangeSupport ( this ) ;
		
		s.defaultReadObject() ;
	}
}

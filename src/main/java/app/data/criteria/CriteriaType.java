package app.data.criteria;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.UiUtils;

/**
 * Each subclass fixes its ID, resource key and optional flag, and supplies passed(base, pattern).
 * The two-argument failed() is always the negation of passed().
 */
abstract public class CriteriaType implements Serializable {
    // Key prefix of the text resources, one per criteria type class
    private static final Map<Class<?>, String> textKeys = new HashMap<Class<?>, String>();
    /**
     * Each ID is a distinct boxed Integer, so compare IDs with equals(), not ==.
     */
    public final static Integer CONTAINS_ID = new Integer ( 0 );
    public final static Integer DOES_NOT_CONTAIN_ID = new Integer ( 1 );
    public final static Integer EQUALS_ID = new Integer ( 2 );

	// Title of the criteria type
	private String name;
	
    // Short description of the criteria type
    private String desc;
    
    // Verb describing the criteria judgement
	private String verb;
	
	// Color of the criteria
	private Color color;
	
	// Colour string
	private String colorString;
	
	// Whether the criteria type is displayed
	private boolean display;
	
	// Whether the criteria type is optional
	private boolean optional;

    // Application context.
    protected AppSettings appProperty;
    
    // Criteria type ID
    protected Integer criteriaID;
    
   
	/*****************************************************
	 * Constructor
     *****************************************************/
    public CriteriaType ( AppSettings appContext, Integer i, String k, boolean o  ) {
        appProperty  = appContext;
        criteriaID   = i;
        // The key is kept per class, so constructing one type does not change another's key.
        textKeys.put ( getClass(), k );
        optional     = o;
    }


	/*****************************************************
	 * Reset object variables to strings retrieved from text
	 * class
     *****************************************************/
	public void resetFromTextClass() {
		// Re-reads the resources of this instance's own type.
		initCriteriaText();
	}


	/*****************************************************
	 * Reset object variables to strings retrieved from text
	 * class
     *****************************************************/
	public void initCriteriaText() {
		String textKey = textKeys.get ( getClass() );
		// All six fields are overwritten, so values set through the setters are lost.
		name       = AppSettings.getKeyedResource ( textKey, "name" );
		desc       = AppSettings.getKeyedResource ( textKey, "desc" );
		verb       = AppSettings.getKeyedResource ( textKey, "verb" );
		// The colour is parsed from the "color" resource. colorString comes from the separate
		// "color.txt" resource and is not derived from it.
		color      = UiUtils.parseColor ( AppSettings.getKeyedResource ( textKey, "color" ) );
		colorString= AppSettings.getKeyedResource ( textKey, "color.txt" );
		// Only the exact, case-sensitive text "true" enables display. A missing resource or "TRUE"
		// gives false.
		display    = "true".equals ( AppSettings.getKeyedResource ( textKey, "display" ) );
	}

    
    /*****************************************************
     * Access to criteria ID
     *****************************************************/
    public void setCriteriaID ( Integer i ) { 
        criteriaID = i; 
    }
    public Integer getCriteriaID() { 
        return criteriaID; 
    }

    
	/*****************************************************
	 * Setter/getter for display
     *****************************************************/
	public void setDisplay ( boolean d ) { display = d; }
	public boolean getDisplay() { return display; }


	/*****************************************************
	 * Setter/getter for name
     *****************************************************/
	public void setName ( String n ) { name = n; }
	public String getName() { return name; }


	/*****************************************************
	 * Setter/getter for description
     *****************************************************/
	public void setDesc ( String d ) { desc = d; }
	public String getDesc() { return desc; }


	/*****************************************************
	 * Setter/getter for verb
     *****************************************************/
	public void setVerb ( String v ) { verb = v; }
	public String getVerb() { return verb; }


    /*****************************************************
     * Setter/getter for colour
     *****************************************************/
	public void setColor ( Color c ) { color = c; }
	public Color getColor() { return color; }


    /*****************************************************
     * Setter/getter for colour string
     *****************************************************/
	public void setColorString ( String c ) { colorString = c; }
	public String getColorString() { return colorString; }


	/*****************************************************
     * Setter/getter for optional
     *****************************************************/
	public void setOptional ( boolean o ) { optional = o; }
	public boolean getOptional() { return optional; }
	/**
	 * Same value as getOptional().
	 */
	public boolean isOptional() { return optional; }


	/*****************************************************
	 * Describes how the criterion is matched.
     *****************************************************/
	public abstract boolean passed ( String base, String pattern );
	
	
	/*****************************************************
	 * Describes how the criterion is matched.
     *****************************************************/
	public boolean passed ( String base, String pattern, boolean caseSensitive ) {
        if ( caseSensitive ) {
            return ( passed ( base, pattern ) );    
        }else {
            // Both strings are folded the same way before the case-sensitive test, so case
            // differences cannot change the result.
            return ( passed ( base.toLowerCase().toUpperCase(), pattern.toLowerCase().toUpperCase() ) );
        }
	}
	
	
	/*****************************************************
	 * Describes how the criterion fails to be matched.
     *****************************************************/
	public boolean failed ( String base, String pattern ) {
		if ( !passed ( base, pattern ) ) return true;
		return false;
	}
	
	
	/*****************************************************
	 * Describes how the criterion fails to be matched.
     *****************************************************/
	public boolean failed ( String base, String pattern, boolean caseSensitive ) {
        if ( caseSensitive ) {
            return ( failed ( base, pattern ) );    
        }else {
            // Case folding here matches passed(): toLowerCase() then toUpperCase().
            return ( failed ( base.toLowerCase().toUpperCase(), pattern.toLowerCase().toUpperCase() ) );    
        }
	}


	/*****************************************************
     * Short description
     *****************************************************/
	@Override
    public String toString() {
		// Null until initCriteriaText has run.
		return desc ;
	}


    /*****************************************************
     * Long description
     *****************************************************/
    public String fullToString() {
            // color is printed through Color.toString(), not as colorString.
            return "<" + name + " " + desc + " " + verb + " " + color + " " + colorString + " " + display + ">";
    }

}

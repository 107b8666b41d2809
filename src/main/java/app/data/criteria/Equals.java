/*
 * Criteria type that passes only when base and pattern are exactly equal, as compared by
 * String.equals.
 */
package app.data.criteria;

import unnamed.AppSettings;

public class Equals extends CriteriaType {
    public Equals ( AppSettings appContext ) {
        super ( appContext, EQUALS_ID, "app.6", true );
        initCriteriaText();
    }

    @Override
    public boolean passed ( String base, String pattern ) {
		if ( base.equals ( pattern ) ) return true;
		return false;
    }

}

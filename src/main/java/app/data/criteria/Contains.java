/*
 * Criteria type whose match passes when the pattern occurs anywhere in the base string, so an
 * empty pattern always passes.
 */
package app.data.criteria;

import unnamed.AppSettings;

public class Contains extends CriteriaType {
    public Contains ( AppSettings appContext ) {
        super ( appContext, CONTAINS_ID, "app.4", true );
        initCriteriaText();
    }

    @Override
    public boolean passed ( String base, String pattern ) {
		if ( base.indexOf ( pattern ) != -1 ) return true;
		return false;
    }

}

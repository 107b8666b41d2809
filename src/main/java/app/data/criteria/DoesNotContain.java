/*
 * Criteria type that passes only when the pattern is absent from the base string, so an empty
 * pattern never passes.
 */
package app.data.criteria;

import unnamed.AppSettings;

public class DoesNotContain extends CriteriaType {
    public DoesNotContain ( AppSettings appContext ) {
        super ( appContext, DOES_NOT_CONTAIN_ID, "app.5", false );
        initCriteriaText();
    }

    @Override
    public boolean passed ( String base, String pattern ) {
		if ( base.indexOf ( pattern ) == -1 ) return true;
		return false;
    }

}

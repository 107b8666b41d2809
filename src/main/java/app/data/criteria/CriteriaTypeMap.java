package app.data.criteria;

import java.util.TreeMap;

/**
 * Criteria types keyed by their ID. Iteration follows the IDs, so the combo boxes built from
 * values() list Contains, DoesNotContain and Equals in that order.
 */
public class CriteriaTypeMap extends TreeMap {

    static final long serialVersionUID = 1L;

    /*****************************************************
     * Returns the criteria type with this ID, or null when there is none.
     *****************************************************/
    public CriteriaType getCriteria ( Integer id ) {
        return ( CriteriaType ) get ( id );
    }

}

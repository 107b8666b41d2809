/*
 * Property holder that reads the version object from the inherited properties map under the key
 * PROP_MNVRSN and casts it to AppDataVersion. It reports PROP_ADVR_KNM as its property name. Both
 * accessors are final, and so is the class.
 */
package app.io.data;

import unnamed.AdminModel;
import unnamed.AppSettings;
import unnamed.DataObjectProperty;

public final class AppDataObjectProperty extends DataObjectProperty {

    public AppDataObjectProperty ( AppSettings appContext, AdminModel adminModel ) {
        super ( appContext, adminModel );
    }

	/*****************************************************
     * Returns the current version of the data object.
     *****************************************************/
	@Override
    public final AppDataObject getVersion() {
		// A stored value of any other type makes this cast throw ClassCastException.
		return ( ( AppDataVersion ) properties.get ( "PROP_MNVRSN" ) );
	}

	/*****************************************************
     * Returns the property name
     *****************************************************/
	@Override
    public final String getPropertyName() {
		return "PROP_ADVR_KNM";
	}

}

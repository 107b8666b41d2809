package bank.category;

import app.io.data.AppDataObject;

import unnamed.AdminProperties;
import unnamed.AppSettings;
import unnamed.DataModelBase;

/**
 * Builds the parent category list from resource entries "parent.category0.name",
 * "parent.category1.name", and so on.
 */
public final class ParentCategoryListBean extends DataModelBase
{

	// constructor
	public ParentCategoryListBean ( AppSettings as, AdminProperties ap )
	{
		super ( as, ap ) ;
	}
	
	// return parent category list as bound property
	public final ParentCategoryList getParentCategoryList()
	{
		return (ParentCategoryList) adminProperties.getDataObject ( "PROP_PCTGL_KNM" ) ;
	}
	
	// get the parent category list data object
	@Override
	public final AppDataObject createDataObject()
	{
		// the list to be returned
		ParentCategoryList retval = new ParentCategoryList() ;
		
		// category name
		String name ;
		
		// Numbering starts at 0 and must be contiguous. The first missing or empty name ends the
		// scan, so entries 0, 1 and 3 give only two parents.
		for ( int catNumber = 0; true; catNumber++ )
		{
			// get the parent category element name to look for in the app settings files
			String element = "parent.category" + catNumber + "." ;
			
			// get category name
			name = AppSettings.getResourceString ( element + "name" ) ;
			
			if ( name == null || name.length() == 0 ) break ;
			
			// create category
			retval.findCategory ( name, true ) ;
		}
		
		return retval ;
	}
	
	// for holding data object in admin properties reference
	@Override
	public final String getPropertyKey()
	{
		// Must match the key used by getParentCategoryList.
		return "PROP_PCTGL_KNM" ;
	}
}

package unnamed;

import java.awt.Dialog;
import java.awt.Frame;

/**
*
* Abstract base dialog that provides its label and active state, derived from its panel identifier, as a <code>ValueProvider</code>.
*/

public abstract class BaseDialog2
			extends BaseDialog3
			implements ValueProvider {

	/**
	* Create a dialog box owned by a frame.
	* @param settings A call parameter that identifies the application settings.
	* @param parent A call parameter that identifies the owner frame.
	* @param title A call parameter that identifies the title of the dialog box.
	*/
	public BaseDialog2(AppSettings settings, Frame parent, String title) {
		super(settings, parent, title);
	}

	/**
	* Create a dialog box owned by another dialog.
	*<p>  </>(See previous constructor for details)
	* @param settings A call parameter that identifies the application settings.
	* @param parent A call parameter that identifies the owner dialog.
	* @param title A call parameter that identifies the title of the dialog box.
	*/
	public BaseDialog2(AppSettings settings, Dialog parent, String title) {
		super(settings, parent, title);
	}

	/**
	* Return a label based on the panel identifier that has been supplied in the subclass that extends this superclass.
	* @return Refer to above.
	*/
	@Override
	public final String getLabel() {
		// The label is the context help text for the subclass's panel id. Each subclass must
		// supply getPanelId.
		return AppSettings.getContextHelp(
		getPanelId() // panel id
		);
	}


	/**
	* Return a true or false flag depending on whether the panel identifier is enabled.
	* @return Refer to description above.
	*/
	@Override
	public final boolean isActive() {
		// The active state uses the same panel id as the label, so both always refer to the same
		// panel.
		return context.hasContextHelp(getPanelId());
	}

	/**
	* Return the default flag.
	* @return Refer to description above.
	*/
	@Override
	public final Boolean getFlag() {
		// This is final, so every subclass reports the same shared default flag.
		return Defaults.defaultFlag;
	}

}

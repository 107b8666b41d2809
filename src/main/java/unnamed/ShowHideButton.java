package unnamed;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
* A button to toggle the visibility of one or more components, and to save the visible state of the components in the user settings.
*<p>  </>The button label is derived from the label parameter.  </p>
*/
public final class ShowHideButton extends JButton {

	/**
	* A reference to the settings that store the visible state of the components.
	*/
	AppSettings settings;
	/**
	* A reference to the components whose visibility the button toggles.
	*/
	JComponent[] components;

	/**
	* The button's label while the components are visible.
	*/
	private String hideLabel;

	/**
	* The button's label while the components are hidden.
	*/
	private String showLabel;

	/**
	* The  identifier used to store the visibility state of the components in the settings
	*/
	String showKey;

	/**
	* The dialog that holds the button, or null.
	*/
	BaseDialog3 parent;


	/**
	* Create a new button that toggles the visibility of a single component.
	*<p>  </>The constructor uses the supplied label parameter to create hide and show labels for the button.  For example, a label of "Widgets" would generate the button labels "Hide Widgets" and "Show Widgets".
	*<p>  </>When the button is created the visibility of the component is set from the value stored in the settings.</p>
	* @param settings A call parameter that references the application settings.
	* @param component A call parameter that identifies the component that the button toggles the visibility of.
	* @param key A call parameter that identifies the reference used to store the visible state of the components toggled by the button.
	* @param label A call parameter that identifies the text to be used in the name of the buttons hide and show labels.
	*/
	public ShowHideButton(AppSettings settings, JComponent component, String key,
					      String label) {

		// Delegates with no owning dialog; the component is wrapped into a one-element array
		// further down the constructor chain.
		this(settings, null, component, key, label);

	}


	/**
	* Create a new button that toggles the visibility of multiple components.
	*<p>  </>(See above for details)
	* @param settings A call parameter that references the application settings.
	* @param components A call parameter that identifies the array of components that the button toggles the visibility of.
	* @param key A call parameter that identifies the reference used to store the visible state of the components toggled by the button.
	* @param label A call parameter that identifies the text to be used in the name of the buttons hide and show labels.
	*/
	public ShowHideButton(AppSettings settings, JComponent[] components,
						  String key, String label) {

		// Same as the single-component form: no owning dialog is recorded.
		this(settings, null, components, key, label);

	}


	/**
	* Create a new button that toggles the visibility of a single component.  This version of the constructor also takes the dialog that holds the button.
	*<p>  </>(See previous constructor for details)
	* @param settings A call parameter that references the application settings.
	* @param parent The dialog that holds the button, or null.
	* @param component A call parameter that identifies the component that the button toggles the visibility of.
	* @param key A call parameter that identifies the reference used to store the visible state of the components toggled by the button.
	* @param label A call parameter that identifies the text to be used in the name of the buttons hide and show labels.
	*/
	public ShowHideButton(AppSettings settings, BaseDialog3 parent,
						  JComponent component, String key, String label) {

		// A one-element array lets the private constructor handle every case the same way. It also
		// gives updateText and saveVisibleState an element zero to read.
		this(settings, parent, new JComponent[] {
				 component
			 }
			 , key, label);

	}

	/**
	* Create a new button that toggles the visibility of one or more components.
	*<p>  </>This is how the constructor works:
	*<ul>
	*<li>The constructor stores a reference to the component or components whose visibility is toggled by the button, and registers a <code>ToggleVisibilityListener</code> to handle click events.
	*<li>The constructor uses the supplied label parameter to create hide and show labels for the button.  For example, a label of "Widgets" would generate the button labels "Hide Widgets" and "Show Widgets".
	*<li>When the button is created the visibility of the components is set from the value stored in the settings. </li>
	*</ul>
	*/
	private ShowHideButton(AppSettings settings, BaseDialog3 parent,
						   JComponent[] components, String key, String label) {

		this.settings = settings;

		this.parent = parent;

		this.components = components;

		this.hideLabel = "Hide " + label;
		this.showLabel = "Show " + label;

		// The stored key gets a fixed prefix, so a key of "tools" is read and written as
		// "user.show.tools".
		this.showKey = "user.show." + key;

		this.addActionListener(new ToggleVisibilityListener(this));

		// Every component gets the same stored state, so they all start in step. The array must
		// hold at least one element because updateText reads index zero.
		for (int i = 0; i < components.length; i++) {
			this.components[i].setVisible(this.settings.isUserPropTrue(showKey));

		}

		// This must run after the visibility is set, because the label is chosen from the first
		// component's current visibility.
		updateText();

	}

	/**
	* Set the button label from the current visible state of the first component.
	*/
	final void updateText() {

		// Only the first component decides the label. The others are expected to match it, since
		// they are always toggled together.
		if (this.components[0].isVisible()) {

			this.setText(hideLabel);

		}

		else {

			this.setText(showLabel);

		}

	}

	/**
	* Store the visible state of the first component in the settings.
	* @param button The button whose state is stored.
	*/
	static void saveVisibleState(ShowHideButton button) {

		// The state is written as the text "true" or "false" under the same prefixed key that the
		// constructor reads. Only the first component is consulted.
		button.settings.setUserPref(button.showKey, button.components[0].isVisible() ? "true" : "false");

	}


}

/*
 * Keeps menu items and buttons in a map by string key and offers static helpers that build Swing
 * controls from an Action. get and put are aliases of getItem and putItem. The helpers differ in
 * how they take text and icon from the action's "Name" and "SmallIcon" values.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;

public final class MenuItemRegistry {
	private Map items = new HashMap();

	public MenuItemRegistry(AppSettings context) {
		super();
	}

	/**
	 * Returns null for a key that was never stored. Storing the same key again replaces the
	 * earlier button.
	 */
	public final AbstractButton getItem(String key) {
		return (AbstractButton)items.get(key);
	}

	public final void putItem(String key, AbstractButton menuItem) {
		// Any exception from the map is printed to standard error and swallowed, so the caller is
		// not told that the put failed.
		try {
			items.put(key, menuItem);
		} catch (Exception ex) { System.err.println("Exception adding menuItem to items " + key + " : " + menuItem + " -> " + ex );}
	}

	public final AbstractButton get(String key) {
		return getItem(key);
	}

	public final void put(String key, AbstractButton menuItem) {
		putItem(key, menuItem);
	}

	public static JCheckBoxMenuItem createCheckBoxMenuItem(Action action, boolean mdiActive) {
		// The item starts selected, and setAction then applies the action's properties to it.
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem((String)action.getValue("Name"),true);
		menuItem.setAction(action);
		return menuItem;
	}

	public static JRadioButtonMenuItem createRadioMenuItem(Action action) {
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(action);
		menuItem.setText((String)action.getValue("Name"));
		return menuItem;
	}

	public static JToggleButton createToggleButton(Action action) {
		JToggleButton toggleButton = new JToggleButton(action);
		toggleButton.setText((String)action.getValue("Name"));
		return toggleButton;
	}

	public static JButton createButton(Action action) {
		JButton toggleButton = new JButton(action);
		toggleButton.setText((String)action.getValue("Name"));
		return toggleButton;
	}

	public static JButton createIconButton(Action action) {
		JButton toggleButton = new JButton(action);
		// Clearing the text leaves only the icon the action supplies.
		toggleButton.setText("");
		return toggleButton;
	}

	public static JLabel createLabel(Action action, Color color) {
		JLabel label = new JLabel();
		label.setIcon((Icon)action.getValue("SmallIcon"));
		label.setText((String)action.getValue("Name"));
		// A null color keeps the label's default foreground.
		if (color != null) {
			label.setForeground(color);
		}
		return label;
	}
}

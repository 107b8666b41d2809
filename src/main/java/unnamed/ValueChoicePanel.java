package unnamed;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The field value selector.
 */
final class ValueChoicePanel extends JPanel {

	/**
	 * Parsing kind in selectMatching: 0 is a date, 2 a percent and 4 a number. Any other kind
	 * always selects the other button.
	 */
	int type;
	JTextField textField;
	private String[] labels;
	Object[] values;
	private JRadioButton[] buttons;
	private ButtonGroup group = new ButtonGroup();

	// Components
	private JRadioButton otherButton = new JRadioButton(AppSettings.getKeyedResource("lnn.16", "other.value"));
	/**
	 * Keys must share the parsed key's boxed type, Long for dates and Double otherwise, because
	 * lookup uses equals. Integer 5 never matches Double 5.0.
	 */
	private Map buttonsByValue = new HashMap();
	final LoanTermPanelBase owner;

	/**
	 * Constructs the panel.
	 *
	 * @param owner  the caller.
	 * @param field  the field.
	 * @param labels the button labels.
	 * @param type   the field type.
	 */
	public ValueChoicePanel(LoanTermPanelBase owner, JTextField field, String[] labels, int type) {

		super();
		this.owner = owner;
		this.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		this.textField = field;
		this.labels = labels;
		this.type = type;
		// Sized to labels.length before buildLayout, which loops over values.length and fills
		// buttons.
		this.values = new Object[labels.length];
		this.buttons = new JRadioButton[labels.length];
		this.buildLayout();

		// add listeners
		this.textField.getDocument().addDocumentListener(new ChoiceTextListener(this));
		this.textField.addFocusListener(new TextFocusListener(this));
	}

	/**
	 * Reinitialize the value containers.
	 *
	 * @param values the values.
	 */
	public final void setValues(Object[] values) {

		this.values = values;

		// There must be exactly one value per label, in label order, or a RuntimeException is
		// thrown.
		if (values.length != this.buttons.length) {
			throw new RuntimeException("values avail (" + values.length + ") != buttons avail (" + this.buttons.length + ") => " + this);
		}

		// Build map
		this.buttonsByValue = new HashMap();
		// The map is rebuilt, so a duplicate value keeps the later button.
		for (int i = 0; i < values.length; i++) {
			this.buttonsByValue.put(values[i], this.buttons[i]);
		}
	}

	private void buildLayout() {

		this.setLayout(new GridBagLayout());
		this.setBorder(new EmptyBorder(0, 0, 0, 0));

		// Add text field
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 0);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		this.add(this.textField, c);

		// Add buttons
		c.insets = new Insets(0, 0, 5, 0);
		for (int i = 0; i < this.values.length; i++) {
			// Buttons fill columns 1 to n to the right of the field, and other goes last. With 3
			// labels the field is at 0, the buttons at 1 to 3 and other at 4.
			c.gridx++;

			JRadioButton button = new JRadioButton(this.labels[i]);
			button.addActionListener(new ValueFormatListener(this, i));
			this.group.add(button);
			this.buttons[i] = button;
			this.add(button, c);
		}

		// add other value button
		this.group.add(this.otherButton);
		this.otherButton.addActionListener(new OtherButtonListener(this));
		c.gridx++;
		this.add(this.otherButton, c);
	}

	/**
	 * Selects no button: the values behind the buttons have changed.
	 */
	public final void clearSelection() {
		this.group.clearSelection();
	}

	/**
	 * Selects the right button based on the current value.
	 */
	public final void selectMatching() {

		Number key = null;
		Object o = null;
		// Any parse failure leaves key null, which selects the other button.
		try {
			switch (this.type) {
				case 0:
					// Dates are keyed by epoch milliseconds.
					key = new Long(AppSettings.parseDate(this.textField.getText()).getTime());
					break;
				case 2:
					key = new Double(AppSettings.parsePercent(this.textField.getText()));
					break;
				case 4:
					key = new Double(AppSettings.parseNumber(this.textField.getText()));
					break;
			}
		}
		catch (Exception e) {
			key = null;
		}

		if (key != null && (o = this.buttonsByValue.get(key)) != null) {
			((JRadioButton) o).setSelected(true);
		}
		else {
			this.otherButton.setSelected(true);
		}
	}
}

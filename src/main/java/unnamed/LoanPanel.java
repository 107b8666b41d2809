/*
 * Base for the white panels that show a loan account inside a loan summary panel. The constructor
 * places an empty header label across row 98 and a weighted empty filler at cell 99,99. It then
 * resets the shared constraints to zero weights and a north-west anchor, ready for subclasses to
 * add their own cells. Subclasses implement showItem and refresh. setTitle frames the panel with a
 * blue titled border, and addHeading and addButtonLabel add blue labels.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import loan.data.account.LoanAccount;

public abstract class LoanPanel extends JPanel {

	// attribute
	protected LoanAccount account;

	// components
	private JComponent header;
	private int padding = 10;

	// gaps
	protected int topGap = 5;
	protected int leftGap = 3;
	protected int wideGap = 10;

	// layout
	protected GridBagConstraints c = new GridBagConstraints();
	// The same constraints object, under the name the subclasses use.
	protected GridBagConstraints constraints = c;
	LoanSummaryPanel2 owner;

	public LoanPanel(LoanSummaryPanel2 owner) {
		super(new GridBagLayout());

		// init layout
		this.owner = owner;
		this.addComponentListener(new ShownListener(this, owner));
		this.setBackground(Color.white);

		// add header
		this.header = new JLabel("");
		// The 690-pixel right inset gives the empty header a width of at least 690 pixels.
		this.header.setBorder(new EmptyBorder(0, 0, 0, 690));
		this.c.gridx = 0;
		this.c.gridy = 98;
		this.c.weightx = 0.0;
		this.c.weighty = 0.0;
		this.c.insets = new Insets(0, 0, 0, 0);
		this.c.gridwidth = GridBagConstraints.REMAINDER;
		this.c.fill = GridBagConstraints.NONE;
		this.add(this.header, this.c);

		this.c.gridwidth = 1;
		// The filler at 99,99 with full weights takes up the spare space, which pushes cells with
		// lower grid positions toward the top left.
		this.c.gridx = 99;
		this.c.gridy = 99;
		this.c.weightx = 1.0;
		this.c.weighty = 1.0;
		this.c.insets = new Insets(0, 0, 0, 0);
		this.c.fill = GridBagConstraints.NONE;
		this.add(new JLabel(""), this.c);

		// Subclasses keep adding cells with this same constraints object, so its weights and fill
		// are reset here. gridx, gridy and gridwidth keep the values 99, 99 and 1 set above.
		this.c.weightx = 0.0;
		this.c.weighty = 0.0;
		this.c.insets = new Insets(0, 0, 0, 0);
		this.c.fill = GridBagConstraints.NONE;
		this.c.anchor = GridBagConstraints.NORTHWEST;
	}

	protected final void setTitle(String title) {

		// get border title font
		Font titleFont = UiUtils.boldFont(BorderFactory.createTitledBorder("a").getTitleFont());

		// add padding
		String headingText;
		// An empty title gets no padding. Any other title is wrapped in one space on each side, so
		// Loan becomes ' Loan '.
		if ("".equals(title)) {
			headingText = "";
		}
		else {
			headingText = ' ' + title + ' ';
		}

		// set titled border
		this.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), headingText,
			TitledBorder.LEADING, TitledBorder.TOP, titleFont, Color.blue),
			BorderFactory.createEmptyBorder(padding / 2, padding, padding / 2, padding)));
	}

	public abstract void showItem(LoanPeriodSource loanCtx);

	public abstract void refresh();

	/**
	 * Adds a heading label to the panel layout.
	 */
	protected static JLabel addHeading(JPanel panel, GridBagConstraints contraints, String text) {

		JLabel label = new JLabel(text);
		label.setForeground(Color.blue);
		UiUtils.makeBold(label);
		contraints.insets = new Insets(0, 5, 3, 60);
		panel.add(label, contraints);

		return label;
	}

	/**
	 * Adds a button command label to the panel layout.
	 */
	protected final JLabel addButtonLabel(JPanel panel, GridBagConstraints contraints, String key) {

		// The button is not added to any panel. It only supplies the action's text, icon and
		// enabled state to the label, and its property changes reach the label through
		// EnabledSyncListener.
		final JButton actionButton = new JButton(this.owner.actionManager.getAction(key));
		final JLabel label = new JLabel(actionButton.getText());
		final Border plainBorder = new EmptyBorder(3, 3, 3, 5);
		final Border raisedBorder = new CompoundBorder(new LineBorder(Color.blue, 1), new EmptyBorder(2, 2, 2, 4));

		// init layout
		label.setIcon(actionButton.getIcon());
		label.setIconTextGap(1);
		label.setEnabled(actionButton.isEnabled());
		label.setLabelFor(actionButton);

		// start with the plain border
		label.setBorder(plainBorder);
		label.setForeground(Color.blue);
		contraints.insets = new Insets(3, 0, 0, 30);
		panel.add(label, contraints);

		// add listeners
		actionButton.addPropertyChangeListener(new EnabledSyncListener(this, label));
		label.addMouseListener(new ButtonLabelMouseListener(this, label, raisedBorder, plainBorder));

		return label;
	}
}

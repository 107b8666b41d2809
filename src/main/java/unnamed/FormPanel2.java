/*
 * Builds a form as a GridBagLayout panel placed in the west of a BorderLayout, so components keep
 * their preferred sizes instead of stretching with the window. The constructors fill row 0 with an
 * optional top component and row 1 with an optional component, labelled pairs and an unlabelled
 * component; later rows are added by calling nextRow and then addLabeledRow or
 * addTrailingComponent. One GridBagConstraints object is shared by every add and changed in place,
 * which works because GridBagLayout copies the constraints when a component is added.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Panel laying out components on a grid in its west area.
 */
public final class FormPanel2 extends JPanel {

    private JPanel panel;
    /**
     * Its gridx and gridy carry the current cell from one call to the next.
     */
    private GridBagConstraints constraints;

    /** Constructor. */
    public FormPanel2(JComponent compTop) {
        this(compTop, null, 0, null, null, null, null, null);
    }

    /** Constructor. */
    public FormPanel2(JComponent compTop, JComponent compBottomOne) {
        this(compTop, compBottomOne, 0, null, null, null, null, null);
    }

    /** Constructor. */
    public FormPanel2(JComponent compTop, JComponent compBottomOne, int textHeight, JLabel labelLHS,
            JComponent compRHS) {
        this(compTop, compBottomOne, textHeight, labelLHS, compRHS, null, null, null);
    }

    /** Constructor. */
    public FormPanel2(JComponent compTop, JComponent compBottomOne, int textHeight, JLabel labelLHS,
            JComponent compRHS, JLabel labelTwo, JComponent compRHSTwo) {
        // labelTwo and compRHSTwo go into the second labelled-pair slots, and the unlabelled slot
        // is left null.
        this(compTop, compBottomOne, textHeight, labelLHS, compRHS, null, labelTwo, compRHSTwo);
    }

    /** Constructor. */
    public FormPanel2(JComponent compTop, JComponent compBottomOne, int textHeight, JLabel labelLHS,
            JComponent compRHS, JComponent compRHSTwo) {
        // compRHSTwo is passed as the unlabelled component, placed after the first pair with no
        // label of its own.
        this(compTop, compBottomOne, textHeight, labelLHS, compRHS, compRHSTwo, null, null);
    }

    /** Constructor. */
    private FormPanel2(JComponent compTop, JComponent compBottomOne, int textHeight, JLabel labelLHS,
            JComponent compRHS, JComponent compRHSTwo, JLabel labelRHSTwo, JComponent compRHSThree) {

        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 0, 0, 5));

        panel = new JPanel(new GridBagLayout());
        add(panel, BorderLayout.WEST);

        constraints = new GridBagConstraints();
        constraints.ipadx = 0;
        constraints.ipady = 0;
        constraints.weightx = 0.0f;
        constraints.weighty = 0.0f;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 0;
        constraints.gridy = 0;

        if (compTop != null) {
            constraints.insets = new Insets(10, 10, 5, 10);
            constraints.anchor = GridBagConstraints.NORTHWEST;
            // REMAINDER makes the top component span every column of row 0.
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = 1;
            panel.add(compTop, constraints);
        }

        constraints.gridx = 0;
        constraints.gridy = 1;

        if (compBottomOne != null) {
            constraints.insets = new Insets(5, 2, 5, 0);
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            panel.add(compBottomOne, constraints);
        }

        if (compRHS != null) {
            // Puts the label and component just after compBottomOne on row 1; labelLHS has to be
            // non-null whenever compRHS is, since its size is read.
            addLabeledPair(textHeight, labelLHS, compRHS);
        }

        if (compRHSTwo != null) {
            // When a pair was just added, gridx is still RELATIVE, so this lands after it;
            // otherwise gridx is 0.
            constraints.insets = new Insets(5, 10, 5, 0);
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            panel.add(compRHSTwo, constraints);
        }

        if (compRHSThree != null) {
            addLabeledPair(textHeight, labelRHSTwo, compRHSThree);
        }

    }

    /** Move to the start of the next row. */
    public void nextRow() {
        // Call this before addLabeledRow after construction: addLabeledPair leaves gridx at
        // RELATIVE (-1), and addComponent would then move it to 0 and put the second cell at
        // column 0.
        constraints.gridy++;
        constraints.gridx = 0;
    }

    /** Add a label and a component to the current row. */
    public void addLabeledRow(JLabel label, JComponent component) {
        // The label gets a 10-pixel left inset and the component 5, and each add moves gridx on by
        // one, so a row started at column 0 ends with gridx at 2.
        addComponent(label, 10);
        addComponent(component, 5);
    }

    /**
     * Add a component that takes the rest of the current row.
     */
    public void addTrailingComponent(final JComponent comp, int topPadding, int bottomPadding) {
        // gridx is not advanced, so nextRow is needed before adding anything further.
        constraints.insets = new Insets(topPadding, 5, bottomPadding, 0);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        panel.add(comp, constraints);
    }

    private void addComponent(JComponent component, int indent) {
        constraints.insets = new Insets(5, indent, 5, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        panel.add(component, constraints);
        constraints.gridx++;
    }

    private void addLabeledPair(int textHeight, JLabel label, JComponent component) {
        // Keeps the label's preferred width but sets its preferred height to textHeight.
        label.setPreferredSize(new Dimension((int) label.getPreferredSize().getWidth(), textHeight));

        // RELATIVE places the label just after the previous component on the same row.
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(5, 10, 5, 0);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        panel.add(label, constraints);

        // -1 equals GridBagConstraints.RELATIVE, so the component follows the label on the same
        // row.
        constraints.gridx = -1;
        constraints.insets = new Insets(5, 5, 5, 0);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        panel.add(component, constraints);
    }

}

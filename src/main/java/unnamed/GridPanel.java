/*
 * Base panel that lays out children with GridBagLayout through one shared constraints object. The
 * one-argument add applies that object to each component, so subclasses move gridx or gridy
 * between adds and supply refresh.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public abstract class GridPanel extends JPanel {
    protected WizardDialog owner;
    protected GridBagConstraints constraints = new GridBagConstraints();

    /**
     * Defaults are cell (0,0), top-left anchor, no stretching, 5 px top and 10 px side and bottom
     * insets. Weights of 1.0 spread spare space over the cells.
     */
    public GridPanel(WizardDialog ownerPanel) {
        this.owner = ownerPanel;
        this.setLayout(new GridBagLayout());
        this.constraints.weightx = 1.0D;
        this.constraints.weighty = 1.0D;
        this.constraints.fill = GridBagConstraints.NONE;
        this.constraints.insets = new Insets(5, 10, 10, 10);
        this.constraints.anchor = GridBagConstraints.NORTHWEST;
        this.constraints.gridx = 0;
        this.constraints.gridy = 0;
    }

    @Override
    public Component add(Component component) {
        this.add(component, this.constraints);
        return component;
    }

    public abstract void refresh();
}

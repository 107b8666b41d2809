/*
 * Shows the wildcard status of a category, as HTML, in one top-aligned label that fills the panel.
 * The constructor adds a selection listener to the owner table's selection model. A property
 * change named BEAN_CTG_COOS redraws the label from the category field.
 */
package unnamed;

import bank.category.Category;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class CategoryStatusPanel extends JPanel implements PropertyChangeListener
{
    BaseTablePanel owner;
    Category category;
    private JLabel statusLabel = new JLabel();

    /**
     * c'tor
     * @param tablePanel BaseTablePanel
     */
    public CategoryStatusPanel(BaseTablePanel tablePanel)
    {
        owner = tablePanel;
        owner.getTable().getSelectionModel().addListSelectionListener(
            new CategorySelectionListener(this));
        // The category is still null at this point, so the label starts with empty text.
        refreshStatus();
        layoutComponents();
    }    
    
    private final void layoutComponents()
    {
        this.setLayout(new BorderLayout());
        statusLabel.setVerticalAlignment(JLabel.TOP);
        // Pads 5 on the top, bottom and right, and nothing on the left.
        statusLabel.setBorder(new EmptyBorder(5,0,5,5));
        this.add(statusLabel, BorderLayout.CENTER);        
    }
        
    /**
     * refresh the display based on changes of interest 
     * @param evt PropertyChangeEvent the applying event
     */
    @Override
    public final void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName() == "BEAN_CTG_COOS")
        {
            refreshStatus();
        }
    }
    
    final void refreshStatus()
    {
        if (this.category != null)
        {
            this.statusLabel.setText(category.getWildcardStatusHTML());
        }
        else
        {
            this.statusLabel.setText("");
        }
    }    

    /**
     * Preferred and minimum sizes are both 400 by 200, so a layout can't shrink the panel below
     * that.
     */
    @Override
    public final Dimension getPreferredSize()
    {
        return new Dimension(400,200);
    }
        
    @Override
    public final Dimension getMinimumSize()
    {
        return new Dimension(400,200);
    }
}

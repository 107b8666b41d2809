/*
 * When a text field in an EstimateInputPanel loses focus, it is reformatted by the panel's format
 * code and the panel is refreshed. Code 2 normalizes the field, and code 4 formats it as an amount
 * with the panel's digits.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class FieldFocusListener extends FocusAdapter
{
    private EstimateInputPanel owner;

    FieldFocusListener(EstimateInputPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent evt)
    {    	
        if (evt.getComponent() instanceof JTextField)
        {
        	// Other format codes leave the text as typed, but the display is still refreshed.
        	switch  (owner.format)
        	{
        		case 2: 
        			BaseDialog3.normalizeField((JTextField)evt.getComponent());
        			break;

        		case 4: 
        			BaseDialog3.formatAmountField((JTextField)evt.getComponent(), owner.digits, false);
        			break;
        	}
        	
        	owner.refreshDisplay();        
        }
	}
}

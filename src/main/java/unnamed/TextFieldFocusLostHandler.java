/*
 * When a text field loses focus, its text is first normalized through BaseDialog3 and only then is
 * the owning InterestRateDialog's rate updated, so the update sees normalized text.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class TextFieldFocusLostHandler extends FocusAdapter
{
  private InterestRateDialog dialog;
  
  TextFieldFocusLostHandler(InterestRateDialog interestratedialog1)
  {
    dialog = interestratedialog1;
  }
  
  public final void focusLost(FocusEvent focusevent)
  {
    Object obj = focusevent.getComponent();
    BaseDialog3.normalizeField((JTextField) obj);
    InterestRateDialog.updateRate(dialog);
  }
}

/*
 * A focus listener that formats a text field's amount when it loses focus and then clears the
 * owner's paymentRefundField whenever the formatted field still holds text.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

final class DialogFieldFocusLostHandler2 extends FocusAdapter {

     private TransactionDialog owner;

     DialogFieldFocusLostHandler2(final TransactionDialog p_tl) {
          super();
          this.owner = p_tl;
     }

     @Override
	public final void focusLost(final FocusEvent p_fe) {
          if (!(p_fe.getComponent() instanceof JTextField)) {
              return;
          }
          // The arguments 1 and false differ from the other focus handler, which passes -1 and
          // true for its field.
          BaseDialog3.formatAmountField((JTextField)
              p_fe.getComponent(), 1, false);
          // A field left empty after formatting leaves paymentRefundField untouched.
          if (!"".equals(((JTextField) p_fe.getComponent()).getText()))
          {
               this.owner.paymentRefundField.setText("");
          }
     }
}

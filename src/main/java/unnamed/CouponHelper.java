package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * The online shop: buttons that open the shop address (ap10.3) in the browser. Registered under
 * "PROP_ONLNSHP"; its buttons are enabled and disabled together.
 */
public final class CouponHelper implements ActionListener {
    private AppSettings settings;
    private List buttons = new ArrayList();
    private JButton button;
    private boolean enabled = true;

    public CouponHelper(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * A new shop button.
     */
    public final JButton createButton() {
        JButton b = new JButton(AppSettings.getResourceString("online.shop"), this.settings.loadIcon("OrderNow16.gif"));
        b.addActionListener(this);
        b.setEnabled(this.enabled);
        this.buttons.add(b);
        return b;
    }

    /**
     * The shop button of the About box, made on first use.
     */
    public final JButton getButton() {
        if (this.button == null) {
            this.button = createButton();
        }
        return this.button;
    }

    public final void setButtonsState(boolean enabled) {
        this.enabled = enabled;
        for (int i = 0; i < this.buttons.size(); i++) {
            ((JButton) this.buttons.get(i)).setEnabled(enabled);
        }
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AbstractMessageDisplay.create(this.settings).postMessage(AppSettings.getAppProperty("ap10.3"));
    }
}

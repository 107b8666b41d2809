package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the currency symbol field of an import column stores the symbol, and the sample result is shown again.
 */
final class CurrencyFocusListener extends FocusAdapter {

    private ColumnFormatPanel owner;

    CurrencyFocusListener(ColumnFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent event) {
        owner.columnSettings.getCurrencies()[owner.columnIndex] = owner.currencyField.getText();
        owner.updateResult();
    }
}

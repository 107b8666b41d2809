/*
 * Edits a wildcard rule in a dialog with a criteria combo box and a pattern field, laid out as two
 * labeled rows. loadFrom copies a wildcard into the controls. canClose keeps the dialog open until
 * a criteria is selected and the pattern is non-empty. applyTo writes the chosen criteria ID and
 * the pattern back into a wildcard.
 */
package unnamed;

import app.data.criteria.CriteriaType;
import app.data.criteria.CriteriaTypeMap;

import bank.category.Wildcard;

import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Class WildcardDialog is the wildcard rule settings dialog.
 */
public final class WildcardDialog extends ButtonPanel {

    @Override public final String getPanelId() { return "bank.11"; }

    // Components
    private UndoableTextField patternField = new UndoableTextField(15);

    private JComboBox<Object> criteriaBox;

    private GridFormPanel panel = new GridFormPanel();

    public WildcardDialog(AppSettings messages, Frame parent, String acronym, CriteriaTypeMap criteria) {

        // The title is the acronym with the title text appended directly, with no separator added.
        super(messages, parent, acronym + AppSettings.getKeyedResource("bank.11", "title"));

        // Init panel 1
        this.criteriaBox = new JComboBox<>(criteria.values().toArray());
        this.panel.setBorder(BorderFactory.createEtchedBorder());
        this.panel.addNamedRow(AppSettings.getKeyedResource("bank.11", "criteria.txt"), this.criteriaBox);
        this.panel.addNamedRow(AppSettings.getKeyedResource("bank.11", "pattern.txt"), this.patternField);

        // add panel
        this.setContentPane(this.panel);
    }

    //////////////////////////////////////////////
    //
    //  INITIALIZE
    //
    //////////////////////////////////////////////

    /**
     * Updates the parameter.
     *
     * @param wildcard the wildcard to update.
     */
    public final void applyTo(Wildcard wildcard) {

        // The match-case flag is read from the wildcard and passed back unchanged. A null
        // selection would throw a NullPointerException at the cast, and canClose rejects that
        // case.
        wildcard.set(((CriteriaType) this.criteriaBox.getSelectedItem()).getCriteriaID(), this.patternField.getText(), wildcard.getMatchCase());
    }

    /**
     * Loads the dialog from the parameter object.
     *
     * @param wildcard the wildcard to load.
     */
    public final void loadFrom(Wildcard wildcard) {

        if (wildcard != null) {
            this.patternField.setTextAndClearUndo(wildcard.getPattern());
            // setSelectedItem selects the entry equal to the wildcard's criteria. If no entry
            // matches, the selection stays as it was.
            this.criteriaBox.setSelectedItem(wildcard.getCriteria());
        }
    }

    //////////////////////////////////////////////
    //
    //  VALIDATION
    //
    //////////////////////////////////////////////

    /**
     * Verifies that the settings have been entered correctly and complete.
     *
     * @return <CODE>true</CODE> if the values are valid, <CODE>false</CODE> otherwise.
     */
    @Override protected final boolean canClose() {

        // Validate Criteria value
        if (this.criteriaBox.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.11", "dlg.missing.criteria"),
                                          AppSettings.getKeyedResource("bank.11", "dlg.missing.criteria.title"), JOptionPane.WARNING_MESSAGE);
            // Focus returns to the control that failed the check, and returning false keeps the
            // dialog open.
            this.criteriaBox.requestFocusInWindow();
            return false;
        }
        // Only an exactly empty pattern is refused, so a pattern made only of spaces passes.
        if (this.patternField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, AppSettings.getKeyedResource("bank.11", "dlg.missing.pattern"),
                                          AppSettings.getKeyedResource("bank.11", "dlg.missing.pattern.title"), JOptionPane.WARNING_MESSAGE);
            this.patternField.requestFocusInWindow();
            return false;
        }
        return true;
    }
}

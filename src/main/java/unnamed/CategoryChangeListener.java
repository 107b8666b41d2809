/*
 * Keeps the adjustment inputs of a loan transaction dialog in step with its category combo. When
 * LoanInterestCalculator.isInterestCategory accepts the selected category, the interest date,
 * amount adjustment, estimate adjustment and comment fields and their labels are enabled;
 * otherwise they are disabled and emptied.
 */
package unnamed;

import bank.category.Category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import loan.data.account.LoanInterestCalculator;

final class CategoryChangeListener implements ActionListener {

	private LoanTransactionDialog dialog;

	CategoryChangeListener(LoanTransactionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Category category = (Category) this.dialog.categoryBox.getSelectedItem();

		if (LoanInterestCalculator.isInterestCategory(category)) {
			dialog.interestDateField.setEnabled(true);
			dialog.amountAdjField.setEnabled(true);
			dialog.estimateAdjField.setEnabled(true);
			dialog.adjCommentsField.setEnabled(true);

			dialog.interestDateLabel.setEnabled(true);
			dialog.amountAdjLabel.setEnabled(true);
			dialog.estimateAdjLabel.setEnabled(true);
			dialog.adjCommentsLabel.setEnabled(true);
		}
		else {
			dialog.interestDateField.setEnabled(false);
			dialog.amountAdjField.setEnabled(false);
			dialog.estimateAdjField.setEnabled(false);
			dialog.adjCommentsField.setEnabled(false);

			dialog.interestDateLabel.setEnabled(false);
			dialog.amountAdjLabel.setEnabled(false);
			dialog.estimateAdjLabel.setEnabled(false);
			dialog.adjCommentsLabel.setEnabled(false);

			// Emptying the fields on disable means that a value typed while an interest category
			// was selected cannot stay hidden in a disabled field after the category changes.
			dialog.interestDateField.setText("");
			dialog.amountAdjField.setText("");
			dialog.estimateAdjField.setText("");
			dialog.adjCommentsField.setText("");
		}
	}
}

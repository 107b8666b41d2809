package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyActionListener implements ActionListener {
	private EstimateInputPanel owner;

	ApplyActionListener(EstimateInputPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent ev)
	{
		// With an estimate its text becomes the input. Otherwise the input is cleared.
		if (owner.hasEstimate())
			owner.setInput(owner.estimateField.getText());
		else
			owner.clearInput();
	}
}

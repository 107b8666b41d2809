/*
 * Grid panel page, built on the parent dialog, whose refresh does nothing.
 */
package unnamed;

final class NoOpTask extends GridPanel {
	NoOpTask(WizardDialog owner, WizardDialog parent) {
		super(parent);
	}

	@Override
	public final void refresh() {
	}
}

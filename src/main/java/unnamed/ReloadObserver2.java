/*
 * Reloads the owning category panel's table model on every notification, ignoring its argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class ReloadObserver2 implements Observer {
	private CategoryTablePanel owner;

	ReloadObserver2(CategoryTablePanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void update(Observable o, Object arg) {
		owner.tableModel.reload();
	}
}

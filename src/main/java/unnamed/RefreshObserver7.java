/*
 * Observer that calls refreshHeader on its LoanInterestRatePanel on every notification and ignores
 * the argument.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class RefreshObserver7 implements Observer {
	private LoanInterestRatePanel refresher;

	RefreshObserver7(LoanInterestRatePanel refresher) {
		this.refresher = refresher;
	}

	@Override
	public final void update(Observable observable, Object arg) {
		this.refresher.refreshHeader();
	}
}

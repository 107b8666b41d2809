/*
 * Passes each notification's argument to the holder's updateStatement, whichever Observable sent
 * it.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

final class ModelObserver implements Observer
{

	ModelObserver(StatementHolder holder)
	{
		target = holder;
	}

	@Override
	public final void update(Observable observable, Object obj)
	{
		target.updateStatement(obj);
	}

	private StatementHolder target;
}

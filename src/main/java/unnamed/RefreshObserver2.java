package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Recounts the plugin's statements on every notification; the observable and argument are not
 * used.
 */
final class RefreshObserver2 implements Observer 
{
  private ImportTransactionsPlugin target;
  
  RefreshObserver2(ImportTransactionsPlugin plugin)
  {
    target = plugin;
  }
  
  /** refreshes the statement count of the plugin
   *  
   * @param o Observable the event generator
   * @param arg Object ignored
   */
  @Override
  public final void update(Observable o, Object arg) 
  {
    target.refreshStatementCount();      
  }    
}

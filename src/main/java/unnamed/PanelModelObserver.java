package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * passes data model updates on to the selection model
 */
final class PanelModelObserver implements Observer 
{
  /**
   * model that receives the updates
   */
  private SelectionModel panel;

  /**
   * c'tor
   * @param selectionModel SelectionModel
   */
  PanelModelObserver(SelectionModel selectionModel)
  {
    panel = selectionModel;
  }

  /**
   * called when data model is updated
   * 
   * @param o Observable (ignored)
   * @param arg Object
   */
  @Override
  public final void update(Observable o, Object arg)
  {
    // The observable is ignored; whatever the update carries, null included, is passed on as the
    // current item.
    panel.setCurrent(arg);
  }
}

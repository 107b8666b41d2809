/*
 * Declares what a main view host must offer: lifecycle hooks, access to its panel, frame and
 * content and footer components, dirty, read-only and close checks, row index mapping and setters
 * for title, model and properties. It extends ValueProvider and defines no behaviour itself.
 */
package unnamed;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract interface MainViewHost
  extends ValueProvider
{
  public abstract void initialize();
  
  public abstract JPanel getPanel();
  
  public abstract int[] mapSelectedRows(int[] rows);
  
  public abstract boolean isReadOnly();
  
  public abstract Frame getFrame();
  
  public abstract boolean isActive2();
  
  public abstract boolean isDirty();
  
  public abstract boolean canClose();
  
  public abstract String getLabel(String key);
  
  public abstract JComponent getContentComponent();
  
  public abstract JComponent getFooterComponent();
  
  public abstract void onOpen();
  
  public abstract void onClose();
  
  public abstract void setTitle(String title);
  
  public abstract void reloadData();
  
  public abstract void setModel(Object model);
  
  public abstract void setProperty(String key, Object value);
}

/*
 * A file chooser that installs the Metal chooser UI when installing the Windows chooser UI throws
 * a NullPointerException; the same exception from any other UI is rethrown.
 */
package unnamed;

import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

final class SafeFileChooser
  extends JFileChooser {
  @Override
  protected final void setUI(ComponentUI ui) {
    try {
      super.setUI(ui);
    } catch (NullPointerException npe) {
      String uiClassName = ui.getClass().getName();

      if (uiClassName.equals(
            "com.sun.java.swing.plaf.windows.WindowsFileChooserUI")) {

        // fall back to the Metal chooser when the Windows UI fails to install
        try {
          // The failed UI is removed first, and the ui field is cleared directly if even that
          // throws.
          super.setUI(null);
        } catch (NullPointerException npe2) {
          this.ui = null;
        }

        super.setUI(new MetalFileChooserUI(this));
      } else {
        throw npe;
      }
    }
  }

  public SafeFileChooser() {
  }

  public SafeFileChooser(String path) {
    super(path);
  }
}

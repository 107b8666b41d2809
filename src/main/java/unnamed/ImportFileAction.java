/*
 * Action that lets the user pick an import file with the shared file chooser stored in the
 * context. The chooser opens in the stored import directory, or else in the data directory. The
 * chosen path is written into the owner's descriptionField and remembered as the next import
 * directory.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class ImportFileAction implements ActionListener {

     private TransactionLoanPanel owner;

     ImportFileAction(final TransactionLoanPanel owner) {
          this.owner = owner;
     }

     @Override
	public final void actionPerformed(final ActionEvent p_ae) {
          JFileChooser fc =
              (JFileChooser) this.owner.context.get("PROP_ADM_FC");
          String dir;
          // The stored import directory is used as is, without a directory check. The
          // data-directory fallback must exist as a directory, or else an empty path is used.
          if ((dir = this.owner.context.getUserProperty("user.import.dir")) == null || "".equals(dir)) {
               // fall back to the data directory when no import directory is stored
               if ((dir = this.owner.context.
                   getUserProperty("user.data.dir")) == null || "".equals(dir)
                   || !new File(dir).isDirectory()
                  )
               {
                    dir = "";
               }
          }
          // Clearing the selected file stops a previous choice from being preselected.
          fc.setSelectedFile(new File(""));
          fc.setCurrentDirectory(new File(dir));
          FileChooserSupport.configureChooser(this.owner.context, fc, "PROP_AP_FL");
          // Cancelling the dialog leaves both the field and the stored preference unchanged.
          if (fc.showOpenDialog(this.owner) == JFileChooser.APPROVE_OPTION) {
               File dir2 = fc.getSelectedFile();
               this.owner.descriptionField.setText(dir2.getPath());
               // The user preference stores the path of the selected file itself, not of its
               // parent directory.
               this.owner.context.setUserPref("user.import.dir", PathFormatter.toPathString(dir2));
          }
     }
}

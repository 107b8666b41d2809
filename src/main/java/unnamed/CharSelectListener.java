/*
 * Applies the quote character chosen in a layout panel's combo box to its import settings, then
 * has the owning import dialog reload its records.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

/** Handles selection of a character in the import dialog. */
final class CharSelectListener implements ActionListener
{
    private FileLayoutPanel owner;
    
    CharSelectListener(FileLayoutPanel owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        try {
            // An IOException from reloading is ignored, and the new quote character stays set.
            owner.settings.setQuoteChar(
                ((Character)owner.quoteCombo.getSelectedItem()).charValue());
            ((ImportDialog)owner.owner).loadRecords();
        } catch (IOException ex) {
            //ignore
        }
    }
}

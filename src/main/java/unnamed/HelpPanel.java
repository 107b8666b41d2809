package unnamed;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/**
 * This class is a HelpPanel for viewing HTML documents. It has undo and
 * redo buttons and an address field. It also has support for hyper-links
 * to traverse documents.
 */
public final class HelpPanel extends JPanel {
    // Variables declaration
    private AppSettings context;                 // app context
    private boolean navigating = false;         // navigating flag
    /**
     * Passed as ignoreDiff by undo and redo, so revisiting a page does not rewrite the address
     * field and record new edits.
     */
    private boolean autoUpdate = true;          // passed when showing pages from the address field
    /**
     * The first address set discards all edits, so undo cannot go back to a blank field.
     */
    private boolean initialEdit = true;         // marks beginning of edits
    UndoManager undoManager = new UndoManager(); // undo manager
    private JTextField addressField = new JTextField(); // address field
    private JButton undoButton;
    private JButton redoButton;
    private JEditorPane editorPane;
    private JScrollPane scrollPane;
    /**
     * All help resources resolve through this class loader with the ap16 prefix.
     */
    private ClassLoader classLoader = getClass().getClassLoader(); // load the resources later
    private String currentFileName;
    
    /**
     * constructor for the HelpPanel.
     * @param c application context
     * @param linkListener hyperlink listener
     */
    public HelpPanel(AppSettings c, Defaults linkListener) {
        // Save application context
        context = c;
        
        // Add undoable listener
        addressField.getDocument().addUndoableEditListener(
        	new UndoableEditRecorder(this));
        
        // Get undo button
        undoButton = context.createButton(6);
        
        // Get redo button
        redoButton = context.createButton(8);
        
        // Attach listeners to buttons
        undoButton.addActionListener(new EraseActionListener(this));
        // The undo and redo buttons get their own listeners. updateButtons keeps their enabled
        // state in step with undoManager.
        redoButton.addActionListener(new DrawActionListener(this));
        
        // Create editor pane
        editorPane = new JEditorPane();
        
        // Set non-editable
        editorPane.setEditable(false);
        
        // Add the listener for hyper linking
        editorPane.addHyperlinkListener(linkListener);
        
        // Add padding
        editorPane.setBorder(new EmptyBorder(10, 10, 10, 10));
        
        // Set layout
        setLayout(new BorderLayout());
        
        // Create scroll pane
        scrollPane = new JScrollPane(editorPane);
        
        // Add scroll pane to panel
        add(scrollPane, BorderLayout.CENTER);
        
    } // end constructor
    
    /**
     * Get the Document that we are attached to.
     */
    public final Document getDocument() {
        return editorPane.getDocument();
    }
    
    /**
     * Get the Undo (un-back) button.
     */
    public final JButton getUndoButton() {
        return undoButton;
    }
    
    /**
     * Get the Redo (un-forward) button.
     */
    public final JButton getRedoButton() {
        return redoButton;
    }
    
    /**
     * Update buttons.
     */
    final void updateButtons() {
        // Readjust buttons
        redoButton.setEnabled(undoManager.canRedo());
        undoButton.setEnabled(undoManager.canUndo());
    } // end update buttons
    
    /**
     * Redo last undo.
     */
    public final void redo() {
        // Check if we can redo.
        if (undoManager.canRedo()) {
            // Redo last edit.
            undoManager.redo();
            
            // Set buttons.
            updateButtons();
            
            // Check if address panel is blank.
            if ("".equals(addressField.getText())) {
                // setText records a remove and an insert as separate edits, so a step can land on
                // blank text. It is skipped by recursing, and the recursion ends when canRedo() is
                // false.
                redo();
            } else {
                // Show next page.
                try {
                    showPage(new URL(addressField.getText()), autoUpdate);
                } catch (Exception ex) {
                    // Only a malformed address reaches here, since showPage reports load errors
                    // itself. That step is skipped as well.
                    redo();
                }
            }
            
        } // end can Redo.
    } // end redo
    
    /**
     * Undo last edit.
     */
    public final void undo() {
        // Check if we can undo.
        if (undoManager.canUndo()) {
            // Undo last edit.
            undoManager.undo();
            
            // Set buttons.
            updateButtons();
            
            // Check if address panel is blank.
            if ("".equals(addressField.getText())) {
                // Same skipping of blank intermediate text as in redo, ending when canUndo() is
                // false.
                undo();
            } else {
                // Show next page.
                try {
                    showPage(new URL(addressField.getText()), autoUpdate);
                } catch (Exception ex) {
                    // A malformed address is skipped the same way.
                    undo();
                }
            }
            
        } // end can Undo.
    } // end undo
    
    /**
     * Gets the resource.
     * @param	name a string
     *
     * @return	the URL or null if not found.
     */
    public final URL getResource(final String name) {
        // Returns null when no resource exists under the prefixed name.
        return classLoader.getResource(AppSettings.getAppProperty(
        	"ap16") + name);
    } // end get resource
    
    /**
     * Load a page based on the filename address.
     * @param file a string
     * @param ignoreDiff a boolean
     */
    public final void loadPage(String file, boolean ignoreDiff) {
        // Load the URL
        showPage(classLoader.getResource(AppSettings.getAppProperty(
        	"ap16") 
        	+ file),ignoreDiff);
    } // end load page
    
    /**
     * Display the specified URL.
     * @param url Help file to load.
     * @param ignoreDiff a boolean
     */
    public final void showPage(URL url, boolean ignoreDiff) {
        // Restored if loading fails, so currentFileName keeps naming the last page shown.
        String lastName = currentFileName;
        // url must not be null. A missing resource from loadPage fails here.
        String helpFile = url.getPath();
        
        try {
            // Keeps only the part after the last '/'. For example, "/help/a/b.html" gives
            // "b.html".
            currentFileName = helpFile.substring(
            	helpFile.lastIndexOf('/') + 1);
            
            editorPane.setPage(url);
            
            // A fragment such as "#intro" scrolls to that anchor after loading.
            if (url.getRef() != null) {
                editorPane.scrollToReference(url.getRef());
            }
        } catch (Exception ex) {
            // Error reading file.
            ErrorDialog.showError(this, context,
            	context.formatMessage("app.1",
            	"error.reading.file", new String[]{url.toString()}), ex,
            	AppSettings.getKeyedResource("app.1", 
            	"error.title"), false);
            
            // Reset name
            currentFileName = lastName;
        }
        
        // Convert into string
        String urlS = url.toExternalForm();
        
        // Keep track of the current file
        if (!ignoreDiff && !addressField.getText().equals(urlS)) {
            // Even after a failed load the address field takes the new URL.
            if (urlS != null) {
                addressField.setText(urlS);
                
                // Only the first address set flushes the undo stack.
                if (initialEdit) {
                    // Clear undo stack
                    undoManager.discardAllEdits();
                    
                    // Make sure buttons are correct.
                    updateButtons();
                    
                    // Set initial edit to false, because we just flushed.
                    initialEdit = false;
                }
            }
        }
    } // end showPage
    
} // end HelpPanel class

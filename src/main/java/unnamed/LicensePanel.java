/*
 * Builds a page with a read-only HTML pane in a scroll pane above a pair of radio buttons for
 * accepting or declining the shown text. The constructor lays out the components and starts with
 * neither button selected, so isAgreed reports false until the user picks the agree button.
 * loadPage fills the pane from a class-path resource and records its file name in currentPage, and
 * refresh does nothing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Shows the appropriate page to the user.
 */
public final class LicensePanel extends GridPanel
{
    /**
     * The class loader
     */
    private ClassLoader classLoader;

    /**
     * Host's default settings
     */
    private AppSettings owner3;

    /**
     * Indicates which page is being shown 
     */
    private String currentPage;

    /**
     * Editor
     */
    private JEditorPane textPane;
    
    private JRadioButton agreeButton;
    private JRadioButton disagreeButton;
    
    /**
     * Creates the page pane with the agree and disagree choices.
     */
    public LicensePanel(AppSettings settings, WizardDialog window, boolean hasStyles)
    {
        // The layout constraints used below are inherited from GridPanel, which receives the
        // wizard window here.
        super(window);
        // Save the defaults
        classLoader = getClass().getClassLoader();
        owner3 = settings;
        JPanel topPanel = new JPanel(new BorderLayout());
        // Fill in both directions with no insets so the top panel takes the whole area of this
        // grid panel.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        // Paint it
        setPreferredSize(new Dimension(650, 350));
        setBackground(Color.white);
        setBorder(new EmptyBorder(0, 0, 0, 0));
        // Create a html pane
        textPane = new JEditorPane();
        textPane.setEditable(false);
        textPane.setBorder(new EmptyBorder(0, 20, 0, 10));
        textPane.setBackground(Color.white);
        
        JScrollPane scrollPane = new JScrollPane(textPane);
        scrollPane.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 0, 10), new LineBorder(Color.lightGray, 1, true)));
        scrollPane.setBackground(Color.white);
        
        topPanel.add(scrollPane, BorderLayout.CENTER);
        
        // One row with two equal columns, so each choice gets half the width.
        JPanel chooserPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        chooserPanel.setBorder(new EmptyBorder(0, 80, 0, 20));
        chooserPanel.setBackground(Color.white);
        
        agreeButton = new JRadioButton(AppSettings.getKeyedResource("app.7", "agree.txt"));
        disagreeButton = new JRadioButton(AppSettings.getKeyedResource("app.7", "do.not.agree.txt"));
        Font font = agreeButton.getFont();
        agreeButton.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        disagreeButton.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
        
        // The group keeps the two choices mutually exclusive.
        ButtonGroup radioButtons = new ButtonGroup();
        radioButtons.add(agreeButton);
        radioButtons.add(disagreeButton);
        // Neither choice is selected at the start, so the user has to make an explicit choice.
        agreeButton.setSelected(false);
        agreeButton.setBackground(Color.white);
        disagreeButton.setSelected(false);
        disagreeButton.setBackground(Color.white);
        
        chooserPanel.add(agreeButton);
        chooserPanel.add(disagreeButton);
        // A single listener instance is shared by both buttons and is given this panel.
        RefreshActionListener2 listener = new RefreshActionListener2(this);
        agreeButton.addActionListener(listener);
        disagreeButton.addActionListener(listener);
        
        topPanel.add(chooserPanel, BorderLayout.SOUTH);
        add(topPanel);
    }

    public final boolean isAgreed()
    {
        return(agreeButton.isSelected());
    }
    
    /**
     * Do nothing
     */
    @Override
    public final void refresh()
    {}
    
    
    /**
     * Sets this page to the appropiate document.
     */
    public final void loadPage(String docName)
    {
        // The resource path is the application property "ap16" used as a prefix, followed by the
        // requested document name.
        URL pageURL = classLoader.getResource(AppSettings.getAppProperty("ap16") + docName);
        LicensePanel thePage = this;
        // Saved so the old name can be restored if loading the new page fails.
        String previousPage = currentPage;

        // Browse to the file
        String dirtyPageName = pageURL.getPath();
        // Keeps track of the current page
        try
        {
            // Keeps only the part after the last slash; for example "/docs/terms.html" becomes
            // "terms.html", and a path without a slash is kept whole because lastIndexOf returns
            // -1. The name is set before setPage, so the catch block below has to restore it.
            thePage.currentPage = dirtyPageName.substring(dirtyPageName.lastIndexOf('/') + 1);
            thePage.textPane.setPage(pageURL);
        }
        catch(IOException ioe)
        {
            // Can't get to the page, keep the previous page name
            thePage.currentPage = previousPage;
        }
    }

}

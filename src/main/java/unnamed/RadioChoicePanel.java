package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * A panel containing radio buttons.
 *
 * @see WizardDialog
 */
public final class RadioChoicePanel extends GridPanel  {

    /**
     * Nothing to refresh. The content changes only through setPage and setText.
     */
    @Override
    public final void refresh() {   }

    /**
     * The first and second options always exist, so they need no null check.
     */
    public final boolean isFirstSelected() {

       return firstOption.isSelected();
    }

    public final boolean isSecondSelected() {

       return secondOption.isSelected();
    }

    /**
     * The third and fourth buttons exist only when their labels were given. A missing button
     * counts as not selected.
     */
    public final boolean isThirdSelected() {

        if (thirdOption == null) {
            return false;
        }

        return thirdOption.isSelected();
    }

    public final boolean isFourthSelected() {

        if (fourthOption == null) {
            return false;
        }

        return fourthOption.isSelected();
    }

    /**
     * Replace the displayed page in the editor pane.
     *
     * @param pageName a page resource name
     */
    public final void setPage(final String pageName) {

       // The resource path is the "ap16" application property with pageName appended. The resource
       // must exist, because getResource returns null otherwise.
       final URL url = loader.getResource
         (AppSettings.getAppProperty("ap16") + pageName);

       // Kept so the name can be restored if loading fails.
       final String oldPageName = this.pageName;

       final String file = url.getPath();

       try {
           // Only the last path segment is kept. For example, ".../help/intro.html" becomes
           // "intro.html".
           this.pageName = file.substring(file.
           lastIndexOf('/') + 1);

           descriptionPane.setPage(url);
       } catch (IOException exception) {
           // The name is set before loading, so a failed load restores the previous name here.
           this.pageName = oldPageName;
       }
   }

    /**
     * Replace the displayed page with text.
     *
     * @param text The new text to display
     *
     */
    public final void setText(final String text) {

        descriptionPane.setText(text);
        // Moves the caret to the start, so the top of the new text is shown.
        descriptionPane.setCaretPosition(0);
        // Null marks that the pane shows raw text, not a named page.
        pageName = null;
    }

    /**
     * Create a panel containing two radio options.
     *
     * @param context AppSettings?
     * @param dialog the owner (non-null)
     * @param optional ignored; a scroll pane is always used
     * @param height ignored; the editor pane height is 150
     * @param firstOption first option radio button label
     * @param firstIcon first option icon
     * @param secondOption second option radio button label
     * @param secondIcon second option icon
     */
    public RadioChoicePanel(final AppSettings context,
                             final WizardDialog dialog,
                             final boolean optional,
                             final int height,
                             final String firstOption,
                             final ImageIcon firstIcon,
                             final String secondOption,
                             final ImageIcon secondIcon) {

        // Passes null third and fourth labels, which gives exactly two options.
        this(context, dialog, true, 150, firstOption, firstIcon,
        secondOption, secondIcon, (String) null, (ImageIcon) null,
                null,  (ImageIcon) null);

    }

    /**
     * Create a panel containing two to four radio options.
     *
     * @param context AppSettings?
     * @param dialog the owner (non-null)
     * @param optional wrap the content in a scroll pane
     * @param height editor pane height
     * @param firstOption first option radio button label
     * @param firstIcon first option icon
     * @param secondOption second option radio button label
     * @param secondIcon second option icon
     * @param thirdOption third option label, or null
     * @param thirdIcon third option icon
     * @param fourthOption fourth option label, or null
     * @param fourthIcon fourth option icon
     */
    public RadioChoicePanel(final AppSettings context,
                             final WizardDialog dialog,
                             final boolean optional,
                             final int height,
                             final String firstOption,
                             final ImageIcon firstIcon,
                             final String secondOption,
                             final ImageIcon secondIcon,
                             final String thirdOption,
                             final ImageIcon thirdIcon,
                             final String fourthOption,
                             final ImageIcon fourthIcon) {

        super(dialog);

        this.context = context;

        // The count sizes the grid below. It is 2 by default, 3 with a third label, and 4 with a
        // third and fourth label.
        optionCount = 2;

        if (thirdOption != null) {

            if (fourthOption != null) {
                optionCount = 4;
            } else {
                optionCount = 3;
            }
        }

        final JPanel panel = new JPanel(new BorderLayout());

        // The inherited constraints fill in both directions with zero insets.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);

        // The whole panel prefers 650 by 350 pixels on a white background.
        setPreferredSize(new Dimension(650, 350));
        setBackground(Color.white);
        setBorder(new EmptyBorder(0, 0, 0, 0));

        // Create a descriptionPane capable of displaying an HTML file:

        descriptionPane = new JEditorPane();
        // HTML content type, so text passed to setText is rendered as HTML.
        descriptionPane.setContentType("text/html");
        // A read-only display; the user cannot edit the description.
        descriptionPane.setEditable(false);
        descriptionPane.setBorder(new EmptyBorder(0, 20, 0, 10));
        descriptionPane.setBackground(Color.white);
        // The width matches the panel's 650 pixels. Only the height comes from the caller.
        descriptionPane.setPreferredSize(new Dimension(650, height));

        // The description sits at the top, with the options below it.
        panel.add(descriptionPane, "North");

        // Create the main radio panel:

        final JPanel radioPanel = new JPanel(new GridLayout(optionCount,
        1, 20, 5));

        radioPanel.setBorder(new EmptyBorder(0, 80, 0, 20));
        radioPanel.setBackground(Color.white);

        // The group makes the options mutually exclusive.
        final ButtonGroup buttonGroup = new ButtonGroup();

        // Create the first option:

        final ActionListener reloader = new RadioChoiceListener(this);

        this.firstOption = new JRadioButton(firstOption);

        // No option starts selected, so every isXSelected returns false until the user picks one.
        buttonGroup.add(this.firstOption);

        // selection is exclusive

        this.firstOption.setSelected(false);
        this.firstOption.setBackground(Color.white);

        // Create an icon for the button:

        final JLabel leftIcon = new JLabel(firstIcon);

        // Leaves 10 pixels between the icon and its button.
        leftIcon.setBorder(new EmptyBorder(0, 0, 0, 10));
        leftIcon.setBackground(Color.white);

        final JPanel topRadioPanel = new JPanel(new BorderLayout());

        topRadioPanel.setBackground(Color.white);

        topRadioPanel.add(leftIcon, "West");
        topRadioPanel.add(this.firstOption, "Center");

        radioPanel.add(topRadioPanel);

        this.firstOption.addActionListener(reloader);

        // Create the second option:

        this.secondOption = new JRadioButton(secondOption);

        buttonGroup.add(this.secondOption);

        // selection is exclusive

        this.secondOption.setSelected(false);
        this.secondOption.setBackground(Color.white);

        // Create an icon on the left:

        final JLabel rightIcon = new JLabel(secondIcon);

        rightIcon.setBorder(new EmptyBorder(0, 0, 0, 10));

        rightIcon.setBackground(Color.white);

        final JPanel bottomRadioPanel = new JPanel(new BorderLayout());

        bottomRadioPanel.add(rightIcon, "West");
        bottomRadioPanel.setBackground(Color.white);
        bottomRadioPanel.add(this.secondOption, "Center");

        radioPanel.add(bottomRadioPanel);

        // Listen for selection:

        this.secondOption.addActionListener(reloader);

        // Built only for a non-null label. Otherwise thirdOption stays null, which isThirdSelected
        // relies on.
        if (thirdOption != null) {

            this.thirdOption = new JRadioButton(thirdOption);

            buttonGroup.add(this.thirdOption);

            // selection is exclusive

            this.thirdOption.setSelected(false);
            this.thirdOption.setBackground(Color.white);

            // Create an icon for the button:

            final JLabel icon = new JLabel(thirdIcon);

            icon.setBorder(new EmptyBorder(0, 0, 0, 10));
            icon.setBackground(Color.white);

            final JPanel bottom2RadioPanel = new JPanel(new BorderLayout());

            bottom2RadioPanel.add(icon, "West");
            bottom2RadioPanel.setBackground(Color.white);
            bottom2RadioPanel.add(this.thirdOption, "Center");

            radioPanel.add(bottom2RadioPanel);

            // Listen for selection:

            this.thirdOption.addActionListener(reloader);
        }

        // Built only for a non-null label. Otherwise fourthOption stays null, which
        // isFourthSelected relies on.
        if (fourthOption != null) {

            this.fourthOption = new JRadioButton(fourthOption);

            buttonGroup.add(this.fourthOption);

            // selection is exclusive

            this.fourthOption.setSelected(false);
            this.fourthOption.setBackground(Color.white);

            // Create an icon for the button:

            final JLabel icon = new JLabel(fourthIcon);

            icon.setBorder(new EmptyBorder(0, 0, 0, 10));
            icon.setBackground(Color.white);

            final JPanel bottom3RadioPanel = new JPanel(new BorderLayout());

            bottom3RadioPanel.add(icon, "West");
            bottom3RadioPanel.setBackground(Color.white);
            bottom3RadioPanel.add(this.fourthOption, "Center");

            radioPanel.add(bottom3RadioPanel);

            // Listen for selection:

            this.fourthOption.addActionListener(reloader);
        }

        // Create a vertically juxtaposed second panel

        final JPanel secondPanel = new JPanel(new BorderLayout());

        secondPanel.setBackground(Color.white);
        secondPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        // North keeps the option rows at their preferred height. The blank label below takes any
        // leftover space.
        secondPanel.add(radioPanel, "North");

        // pad the space below the radio panel

        secondPanel.add(new JLabel(""), "Center");

        panel.add(secondPanel, "Center");

        // Create a scroll pane:

        if (optional) {

            // The content scrolls inside a 10-pixel side margin and a rounded light gray border
            // one pixel wide.
            final JScrollPane scroll = new JScrollPane(panel);

            scroll.setBorder(new CompoundBorder(new EmptyBorder
              (0, 10, 0, 10),
              new LineBorder(Color.lightGray, 1, true)));

            scroll.setBackground(Color.white);

            add(scroll);
        } else {
            // Added directly, so the content cannot scroll.
            add(panel);
        }
    }

    /**
     * Radio button first option
     */
    private JRadioButton firstOption;

    /**
     * Radio button second option
     */
    private JRadioButton secondOption;

    /**
     * Radio button third option
     */
    private JRadioButton thirdOption;

    /**
     * Radio button fourth option
     */
    private JRadioButton fourthOption;

    /**
     * The number of radio options
     */
    private int optionCount;

    /**
     * An HTML display control
     */
    private JEditorPane descriptionPane;

    /**
     * The current page
     */
    private String pageName;

    /**
     * Access to resources
     */
    private ClassLoader loader = getClass().getClassLoader();

    // Settings

    private AppSettings context;
}

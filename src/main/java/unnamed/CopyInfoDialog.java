/*
 * Builds a dialog that shows a shortened form of a text next to a copy button, plus a checkbox
 * tied to the post message setting, and copies the full text to the clipboard in buildLayout. The
 * constructor keeps the full text in copyText and lays out an intro label, the header row and the
 * checkbox. It then adds a cancel button to the inherited button panel. The copy button and the
 * checkbox pass their events to separate listener objects that are given this dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Dialog that shows a shortened address with a button to copy the full text
 * to the clipboard.
 */
public final class CopyInfoDialog extends BaseDialog {
	
	/**
	 * Holds the header row added through addComponentRowAt; it is placed in the center of the
	 * bordered inner panel built further down.
	 */
	private GridFormPanel contentPanel = new GridFormPanel();

  /**
   * Full, unshortened text: the label only shows a cut and shortened form of it, while buildLayout
   * copies this value as it is.
   */
  private String copyText;

  @Override
  public final String getPanelId() {
    return "app.27";
  }

  public CopyInfoDialog(AppSettings settings, Frame parent, String title, String copyText) {
    super(settings, parent, title);
    this.copyText = copyText;
    enableHelp = false;
    setResizable(false);
    
    CopyInfoDialog self = this;

    String intro = AppSettings.getKeyedResource(self.getPanelId(),
        "intro.txt");
    JLabel instructions = new JLabel();
    instructions
        .setText(UiUtils.getHtmlHeader()
            + intro);
    instructions.setBorder(new EmptyBorder(3, 3, 10, 3));


    // Show the text up to any query part, shortened
    String command = self.copyText;
    String tail = " ...";
    int n = 41;
    // Only a '?' after the first character cuts the text. For "a/b?x=1" the position is 3 and
    // "a/b" is kept; with no '?' (-1), or with one at index 0, the whole text is kept.
    int position = copyText.indexOf('?');
    if (position > 0) {
      command = self.copyText.substring(0, position);
    }
    // The query-free text is then shortened with the " ..." tail against a limit of 41 before it
    // goes into the blue label.
    String txt = TextUtils.truncateWithSuffix(command, tail, n);
    JLabel urlField = new JLabel(txt);
    urlField.setForeground(Color.blue);

    // Setup the copy button
    JButton copyButton = self.settings.createButton(16);
    copyButton.setText(AppSettings.getKeyedResource(self
        .getPanelId(), "copy.btn"));
    copyButton
        .addActionListener(new RefreshActionListener3(self));

    JPanel headerPanel = new JPanel(new BorderLayout(10, 0));
    headerPanel.add(BorderLayout.WEST, copyButton);
    headerPanel.add(BorderLayout.CENTER, urlField);
    headerPanel.setBackground(Color.white);

    // Build content panel
    contentPanel.setBackground(Color.white);
    self.addComponentRowAt(contentPanel, self
        .getPanelId(), "", headerPanel, 0);

    // Option row for post message shown
    JCheckBox postCheckBox = new JCheckBox(AppSettings.getKeyedResource(
        self.getPanelId(), "opened.ok.txt"));
    // The box is checked when the post message is not shown, so its state is the inverse of the
    // setting; the listener is handed the box so it can read that state.
    boolean isSelected = !AbstractMessageDisplay.isPostMessageShown(self.settings);
    postCheckBox.setSelected(isSelected);
    postCheckBox.setBorder(new EmptyBorder(5, 15, 0, 0));
    postCheckBox.setForeground(Color.red);

    postCheckBox
        .addActionListener(new InvertedCheckBoxListener(self, postCheckBox));

    // Arrange panel
    JPanel panel = new JPanel(new BorderLayout());

    panel.add(BorderLayout.NORTH, instructions);
    panel.add(BorderLayout.CENTER, contentPanel);
    panel.setBackground(Color.white);
    panel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(),
        new EmptyBorder(10, 10, 20, 10)));

    // From here on, contentPanel names this new local panel, not the field. The field stays inside
    // panel, and this panel becomes the content pane with the checkbox below it.
    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(BorderLayout.CENTER, panel);
    contentPanel.add(BorderLayout.SOUTH, postCheckBox);

    // Build the GUI
    self.setContentPane(contentPanel);

    // Setup the cancel button
    JButton cancelButton = self.settings.createButton(4);
    cancelButton.setText(AppSettings.getKeyedResource(self.getPanelId(),
        "cancel.btn"));
    // Cancel reuses the inherited cancelAction and is placed in the inherited buttonPanel, next to
    // whatever buttons the base dialog adds.
    cancelButton.addActionListener(self.cancelAction);
    self.buttonPanel.add(cancelButton);
  }

  /**
   * Copies the text to the clipboard and tells the user so.
   */
  protected final void buildLayout() {
	// Copies the full copyText, including any query part that the label hides.
	Clipboard cb = new Clipboard();
	cb.copy(this.copyText);

    JOptionPane
        .showMessageDialog(
            this,
            UiUtils.getHtmlHeader()
                + AppSettings.getKeyedResource(getPanelId(), "cb.txt"),
            AppSettings.getKeyedResource(getPanelId(), "ct.txt"),
            JOptionPane.INFORMATION_MESSAGE);
  }
}

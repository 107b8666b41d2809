/*
 * Builds the import wizard page where the user sets how a delimited file is read: the row range,
 * the column delimiters and the text quote character. refresh copies the importer's file name and
 * row count, plus the current DelimiterSettings, into the widgets, then applies both row fields.
 * applyStartRow, applyEndRow and the static applyDelimiterChange each write into the shared
 * settings and then ask the owning ImportDialog to reload records. The two row appliers also add
 * or remove warning notes on the owner when the range does not start at row 1 or end at the last
 * row.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class FileLayoutPanel
extends GridPanel {
    private JLabel layoutLabel;
    /**
     * Shared with the import; every change on this page is written here before records are
     * reloaded.
     */
    DelimiterSettings settings;
    private JPanel layoutPanel;
    private JLabel fileNameLabel = new JLabel("File Name:");
    private JLabel fileNameValue = new JLabel();
    private JLabel fileTypeLabel = new JLabel("File Type:");
    private JLabel fileTypeValue = new JLabel("Delimited");
    private JLabel rowsInFileLabel = new JLabel("Rows in File:");
    private JLabel rowsInFileValue = new JLabel();
    /**
     * Set only by refresh, and both row appliers clamp against it. Until refresh has run it is 0.
     */
    private int rowCount;
    private JLabel startRowLabel = new JLabel("Start Import at Row:");
    private JTextField startRowField = new UndoableTextField(3);
    private JLabel endRowLabel = new JLabel("End Import at Row:");
    private JTextField endRowField = new UndoableTextField(3);
    private JLabel quoteLabel = new JLabel("Text Delimiter:");
    JComboBox quoteCombo;
    private Box delimiterBox = new Box(0);
    private JCheckBox commaBox = new JCheckBox("Comma");
    private JCheckBox tabBox = new JCheckBox("Tab");
    private JCheckBox semicolonBox = new JCheckBox("Semicolon");
    private JCheckBox spaceBox = new JCheckBox("Space");
    private JLabel otherLabel = new JLabel("Other: ");
    private JTextField otherField = new UndoableTextField(2, 1, 0);
    /**
     * Resource group used to format the start-row and end-row warning messages.
     */
    private String resourceGroup = "app.10";
    /**
     * Each listener object is built with this panel so it can reach back into it. All of them are
     * attached to their widgets in the constructor.
     */
    private ActionListener delimiterListener = new EventForwarder(this);
    private FocusListener otherFocusListener = new FocusLostAdapter(this);
    private ActionListener quoteListener = new CharSelectListener(this);
    private ActionListener startRowListener = new RefreshActionListener(this);
    private FocusListener startRowFocusListener = new FocusLostListener(this);
    private ActionListener endRowListener = new CancelListener(this);
    private FocusListener endRowFocusListener = new EndRowFocusListener(this);

    FileLayoutPanel(WizardDialog wizard, DelimiterSettings settings) {
        super(wizard);
        this.settings = settings;
        // The combo's choices come from the settings, and the cell renderer is also given this
        // panel.
        this.quoteCombo = new JComboBox<Character>(this.settings.getQuoteChoices());
        this.quoteCombo.setRenderer(new CharacterCellRenderer(this));
        this.delimiterBox.setBorder(new TitledBorder(new EtchedBorder(1), "Column Delimiters"));
        this.delimiterBox.add(this.commaBox);
        this.delimiterBox.add(Box.createHorizontalStrut(10));
        this.delimiterBox.add(this.tabBox);
        this.delimiterBox.add(Box.createHorizontalStrut(10));
        this.delimiterBox.add(this.semicolonBox);
        this.delimiterBox.add(Box.createHorizontalStrut(10));
        this.delimiterBox.add(this.spaceBox);
        this.delimiterBox.add(Box.createHorizontalStrut(10));
        this.delimiterBox.add(this.otherLabel);
        this.delimiterBox.add(this.otherField);
        // Each delimiter control's name is its slot index as text: comma 0, tab 1, semicolon 2,
        // space 3, other field 4. applyDelimiterChange parses the name back to pick the slot, so
        // names and slots must stay in step.
        this.commaBox.setName(String.valueOf(0));
        this.commaBox.addActionListener(this.delimiterListener);
        this.tabBox.setName(String.valueOf(1));
        this.tabBox.addActionListener(this.delimiterListener);
        this.semicolonBox.setName(String.valueOf(2));
        this.semicolonBox.addActionListener(this.delimiterListener);
        this.spaceBox.setName(String.valueOf(3));
        this.spaceBox.addActionListener(this.delimiterListener);
        this.otherField.setName(String.valueOf(4));
        this.otherField.addActionListener(this.delimiterListener);
        this.otherField.addFocusListener(this.otherFocusListener);
        this.quoteCombo.addActionListener(this.quoteListener);
        this.startRowField.addActionListener(this.startRowListener);
        this.startRowField.addFocusListener(this.startRowFocusListener);
        this.endRowField.addActionListener(this.endRowListener);
        this.endRowField.addFocusListener(this.endRowFocusListener);
        // The heading is an HTML header prefix followed by the file.layout resource of the
        // wizard's current panel id.
        this.layoutLabel = new JLabel(UiUtils.getHtmlHeader() + AppSettings.getKeyedResource(wizard.getPanelId(), "file.layout"));
        this.layoutPanel = new JPanel(new GridBagLayout());
        // One constraints object is reused for every add, and each step changes only the fields it
        // needs. Any field left unset carries over from the previous component.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.ipadx = 0;
        constraints.ipady = 0;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(5, 10, 5, 10);
        // Horizontal weight and fill apply only to the heading, which spans the full width through
        // REMAINDER. Both are reset before the next row.
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        this.layoutPanel.add(this.layoutLabel, constraints);
        constraints.weightx = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        this.layoutPanel.add(this.fileNameLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        this.layoutPanel.add(this.fileNameValue, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        this.layoutPanel.add(this.fileTypeLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 2;
        this.layoutPanel.add(this.fileTypeValue, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 2;
        constraints.gridy = 2;
        this.layoutPanel.add(this.rowsInFileLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 3;
        constraints.gridy = 2;
        this.layoutPanel.add(this.rowsInFileValue, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        this.layoutPanel.add(this.startRowLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 1;
        constraints.gridy = 3;
        this.layoutPanel.add(this.startRowField, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.gridwidth = 1;
        this.layoutPanel.add(this.endRowLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 3;
        constraints.gridy = 3;
        this.layoutPanel.add(this.endRowField, constraints);
        // The delimiter row uses a left inset of 5 instead of 10.
        constraints.insets = new Insets(5, 5, 5, 10);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 4;
        this.layoutPanel.add(this.delimiterBox, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        // The delimiter box covers columns 0 to 3, so column 4 stays empty between it and the
        // quote label.
        constraints.gridx = 5;
        constraints.gridy = 4;
        constraints.gridwidth = 1;
        this.layoutPanel.add(this.quoteLabel, constraints);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 6;
        constraints.gridy = 4;
        this.layoutPanel.add(this.quoteCombo, constraints);
        constraints.insets = new Insets(5, 10, 5, 10);
        this.add(this.layoutPanel);
    }

    @Override
    public final void refresh() {
        String fileName = ((ImportDialog)this.owner).getImporter().getFileName();
        int length;
        // Shorten long names to the first 12 and the last 50 characters
        if ((length = fileName.length()) > 50) {
            // For a 70-character name the result is characters 0 to 11, then "...", then
            // characters 20 to 69, 65 in all. For names of 51 to 64 characters the tail start is
            // held at 15, so head and tail never overlap.
            fileName = fileName.substring(0, 12) + "..." + fileName.substring(length - 50 < 15 ? 15 : length - 50, length);
        }
        this.fileNameValue.setText(fileName);
        this.rowCount = ((ImportDialog)this.owner).getImporter().getRowCount();
        this.rowsInFileValue.setText(String.valueOf(this.rowCount));
        this.startRowField.setText(String.valueOf(this.settings.getStartRow()));
        // An end row of -1 in the settings means none has been chosen yet. It is replaced by the
        // full row count, so the field shows the last row.
        if (this.settings.getEndRow() == -1) {
            this.settings.setEndRow(this.rowCount);
        }
        this.endRowField.setText(String.valueOf(this.settings.getEndRow()));
        // Both row values are re-validated and stored, and the warnings are rebuilt. Each call
        // that parses successfully reloads records.
        this.applyStartRow();
        this.applyEndRow();
        // The quote character is boxed into a Character so it can be matched against the combo's
        // Character items.
        this.quoteCombo.setSelectedItem(new Character(this.settings.getQuoteChar()));
        this.commaBox.setSelected(this.settings.isDelimiterSet(0));
        this.tabBox.setSelected(this.settings.isDelimiterSet(1));
        this.semicolonBox.setSelected(this.settings.isDelimiterSet(2));
        this.spaceBox.setSelected(this.settings.isDelimiterSet(3));
        // Slot 4 holds a typed character and is shown as text. The other slots are only shown as
        // checked or unchecked.
        if (this.settings.isDelimiterSet(4)) {
            this.otherField.setText(String.valueOf(this.settings.getDelimiter(4)));
        } else {
            this.otherField.setText("");
        }
    }

    /**
     * Parses the start field and clamps it to 1..rowCount. It pulls the end row up if it now lies
     * below the start, stores the start, updates the start-row warning and reloads records. A
     * non-numeric start field leaves everything unchanged. An IOException from the reload is
     * dropped after the settings have already been written.
     */
    final void applyStartRow() {
        try {
            int startRow = Integer.parseInt(this.startRowField.getText());
            // -1 marks an unreadable end field; in that case the end row is left alone.
            int endRow = -1;
            try {
                endRow = Integer.parseInt(this.endRowField.getText());
            }
            catch (NumberFormatException e) {
            }
            // Example with rowCount 100: 250 becomes 100, and 0 or -3 becomes 1. The field text is
            // rewritten to the clamped value.
            if (startRow > this.rowCount) {
                startRow = this.rowCount;
                this.startRowField.setText(String.valueOf(startRow));
            } else if (startRow < 1) {
                startRow = 1;
                this.startRowField.setText(String.valueOf(1));
            }
            // Example: a start of 40 with an end of 30 sets both the stored end row and the end
            // field to 40, so the range never runs backwards.
            if (endRow != -1 && endRow < startRow) {
                this.settings.setEndRow(startRow);
                this.endRowField.setText(String.valueOf(startRow));
            }
            this.settings.setStartRow(startRow);
            // Only a start of 1 clears the warning. Any other start stores a freshly formatted
            // message under the same key, replacing an earlier one.
            if (startRow == 1) {
                this.owner.notes.remove("warning.sort1.start.row");
            } else {
                this.owner.notes.put("warning.sort1.start.row", this.owner.getContext().formatMessage(this.resourceGroup, "warning.sort1.start.row", new String[]{String.valueOf(startRow)}));
            }
            ((ImportDialog)this.owner).loadRecords();
            return;
        }
        catch (NumberFormatException e) {
            return;
        }
        catch (IOException e) {
            return;
        }
    }

    /**
     * Mirrors applyStartRow for the end field: it clamps the end to 1..rowCount, then raises it to
     * the start row if lower. It then stores the end, updates the end-row warning and reloads
     * records. An unreadable start field counts as 1, and an unreadable end field leaves
     * everything unchanged.
     */
    final void applyEndRow() {
        try {
            int startRow = 1;
            try {
                startRow = Integer.parseInt(this.startRowField.getText());
            }
            catch (NumberFormatException e) {
            }
            int endRow = Integer.parseInt(this.endRowField.getText());
            if (endRow > this.rowCount) {
                endRow = this.rowCount;
                this.endRowField.setText(String.valueOf(endRow));
            } else if (endRow < 1) {
                endRow = 1;
                this.endRowField.setText(String.valueOf(1));
            }
            // Example with rowCount 100 and start 40: an end of 500 is first clamped to 100, while
            // an end of 20 becomes 40.
            if (endRow < startRow) {
                endRow = startRow;
                this.endRowField.setText(String.valueOf(endRow));
            }
            this.settings.setEndRow(endRow);
            // The warning is removed when the range reaches the file's last row; any other end
            // stores a message naming that row.
            if (endRow == -1 || endRow == this.rowCount) {
                this.owner.notes.remove("warning.sort2.end.row");
            } else {
                this.owner.notes.put("warning.sort2.end.row", this.owner.getContext().formatMessage(this.resourceGroup, "warning.sort2.end.row", new String[]{String.valueOf(endRow)}));
            }
            ((ImportDialog)this.owner).loadRecords();
            return;
        }
        catch (NumberFormatException e) {
            return;
        }
        catch (IOException e) {
            return;
        }
    }

    /**
     * Updates one delimiter slot from the component that fired the event, then reloads records.
     * The source's name must be a slot number, or the method returns without changes. For slots 0
     * to 3 the source must be a checkbox, and its checked state turns the slot on or off. For slot
     * 4 the source must be a text field, and empty text clears the slot. An IOException from the
     * reload is dropped.
     */
    static void applyDelimiterChange(FileLayoutPanel panel, EventObject event) {
        try {
            // Component names hold the delimiter index; 4 is the free-text field
            int index;
            if ((index = Integer.parseInt(((Component)event.getSource()).getName())) == 4) {
                String text;
                // Only the first character counts, so typing "||" sets "|".
                if ((text = ((JTextField)event.getSource()).getText()) != null && text.length() != 0) {
                    panel.settings.setDelimiter(4, text.toCharArray()[0]);
                } else {
                    panel.settings.clearDelimiter(4);
                }
            } else {
                if (((JCheckBox)event.getSource()).isSelected()) {
                    // Fixed slots are turned on with '\0' as the stored character. Which character
                    // each index stands for is left to DelimiterSettings.
                    panel.settings.setDelimiter(index, '\0');
                } else {
                    panel.settings.clearDelimiter(index);
                }
            }
            try {
                ((ImportDialog)panel.owner).loadRecords();
                return;
            }
            catch (IOException e) {
            }
            return;
        }
        catch (NumberFormatException e) {
            return;
        }
    }
}

/*
 * Builds the window from two forms of one message. The HTML form is shown read-only in a scrolling
 * pane, and the plain form is kept so the clipboard button copies it without markup. When settings
 * are given, createButton supplies both buttons. Ok is the default button, so Enter disposes the
 * dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog behind ErrorDialog: shows the HTML error text, copies the plain version to the
 * clipboard on request and closes on Ok. Without settings the buttons carry their plain names.
 */
final class ErrorDialog2 extends JDialog {
    /**
     * Set once here and read later by the clipboard listener.
     */
    private final String plainText;

    ErrorDialog2(AppSettings context, Frame owner, boolean showLog, String html, String plain) {
        super(owner, "Error", true);
        this.plainText = plain;

        JEditorPane textPane = new JEditorPane("text/html", html);
        textPane.setEditable(false);
        // Moving the caret to the start keeps a long text scrolled to its top.
        textPane.setCaretPosition(0);
        JScrollPane scrollPane = new JScrollPane(textPane);
        // The details and log make a long text, so that view gets more room.
        scrollPane.setPreferredSize(showLog ? new Dimension(600, 450) : new Dimension(450, 200));

        JButton clipboardButton = context == null ? new JButton("Clipboard") : context.createButton(16);
        clipboardButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                StringSelection selection = new StringSelection(plainText);
                // The selection serves as both contents and owner, since StringSelection also
                // implements ClipboardOwner.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
            }
        });
        JButton okButton = context == null ? new JButton("Ok") : context.createButton(0);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(clipboardButton);
        buttonPanel.add(okButton);

        JPanel contentPanel = new JPanel(new BorderLayout(0, 10));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.add(scrollPane, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(contentPanel);
        getRootPane().setDefaultButton(okButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack sizes the window from the scroll pane's preferred size. Placing it after pack
        // centres that final size on the owner.
        pack();
        setLocationRelativeTo(owner);
    }
}

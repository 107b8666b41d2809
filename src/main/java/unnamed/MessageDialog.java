package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
    * A simple message dialog to display with a fixed title and a single button
    */
   public final class MessageDialog extends BaseDialog {
       private JButton extraButton;
       private static final JButton unusedButton = null;
       private String message;
       private String buttonText;

       /**
        * @return Null
        */
       public final String getPanelId() {
           return null;
       }

       public static JButton createButton(AppSettings ctxt, String buttonText, String helpKey) {
           // The returned button opens help for helpKey when pressed. Pass it to
           // showDialogWithButton to place it beside OK.
           JButton extraButton = ctxt.createButton(9);
           extraButton.setText(buttonText);
           extraButton.addActionListener(new HelpButtonListener(ctxt, helpKey));

           return extraButton;
       }

       /**
        * Display a message dialog with dialogTitle, message and the close button text
        * @param ctxt Preferences settings
        * @param dialogTitle The dialog's title
        * @param key The message to display
        */
       public static void showDialog(AppSettings ctxt, String dialogTitle, String key) {
           // Uses the context's standard close-button text and no extra button.
           MessageDialog.showDialogWithButtonText(ctxt, dialogTitle, key, ctxt
                                                  .getButtonText(4));
       }

       /**
        * @param ctxt Preferences settings
        * @param dialogTitle The dialog's title
        * @param key The message to display
        * @param help Display this button before the OK button
        */
       public static void showDialogWithButton(AppSettings ctxt, String dialogTitle, String key, JButton help) {
           MessageDialog.openDialog(ctxt, dialogTitle, key, ctxt
                                    .getButtonText(4), help);
       }

       /**
        * @param ctxt Preferences settings
        * @param dialogTitle The dialog's title
        * @param key The message to display
        * @param buttonText The button's text
        */
       public static void showDialogWithButtonText(AppSettings ctxt, String dialogTitle, String key,
                                                   String buttonText) {
           MessageDialog.openDialog(ctxt, dialogTitle, key, buttonText, null);
       }

       private static void openDialog(AppSettings ctxt, String dialogTitle, String key,
                                      String buttonText, JButton extra) {
           // Every call builds a new dialog instance, and nothing is reused between calls.
           MessageDialog dlg = new MessageDialog(ctxt, dialogTitle, key, buttonText, extra);
           dlg.show();
       }

       private MessageDialog(AppSettings ctxt, String dialogTitle, String message, String buttonText,
                             JButton extra) {
           // The dialog is parented to the main frame registered in the context.
           super(ctxt, (MainFrame) ctxt.get("PROP_FRM_AF"), dialogTitle);
           this.message = message;
           this.buttonText = buttonText;
           this.extraButton = extra;
           // The window is made non-resizable.
           this.setResizable(false);
           setResizable(false);

           // Insert diagnostic into a panel
           MessageDialog dlg = this;
           JLabel label = new JLabel();
           // The message is appended to the HTML header, so any markup in the message reaches the
           // label.
           label.setText(UiUtils.getHtmlHeader() + message);
           label.setBorder(new EmptyBorder(3, 3, 10, 3));

           JPanel panel = new JPanel(new BorderLayout());
           // "Center" is the BorderLayout.CENTER constraint.
           panel.add("Center", label);
           panel.setBackground(Color.white);
           panel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(),
                                              new EmptyBorder(10, 10, 20, 10)));

           dlg.setContentPane(panel);

           // The optional extra button is added before OK, so it comes first on the button line.
           if (dlg.extraButton != null) {
               dlg.buttonPanel.add(dlg.extraButton);
           }
           // Add an OK button on the button line
           JButton okButton = dlg.context.createButton(10);
           okButton.setText(dlg.buttonText);
           // OK runs the dialog's inherited action.
           okButton.addActionListener(dlg.action);
           dlg.buttonPanel.add(okButton);
       }
   } // end class MessageDialog

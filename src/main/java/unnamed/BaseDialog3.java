/*
 * An abstract base for modal dialogs. It holds the application context under several field names,
 * routes Escape and the window-close button to the subclass's onCancelRequest through two flags,
 * and on show packs, centres and records a minimum size. Subclasses supply onCancelRequest and
 * getPanelId. Static helpers cover a Yes/No cancel prompt with default wording, factories for the
 * focus listeners used on text fields, and in-place reformatting of amount and percent fields.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public abstract class BaseDialog3 extends JDialog {

  protected AppSettings context;

  // The same context, under the names some dialogs read it by.
  protected AppSettings settings;
  protected AppSettings appSettings;
  protected AppSettings flags;

  /**
   * When true, show() records the packed size as the minimum that getMinimumSize reports.
   */
  protected boolean checkOnShow = true;  // override to change.

  protected boolean enableHelp = false;

  /**
   * While false, Escape does nothing, because handleEscape is the only path to onCancelRequest.
   */
  protected boolean escapeEnabled = true;

  /**
   * Because the default close operation does nothing, clearing this flag makes the window's close
   * button inert.
   */
  protected boolean windowCloseEnabled = true;

  /**
   * This flag is private and never changed in this class, so show() always centres the dialog.
   */
  private boolean autoPosition = true;

  protected Action cancelAction;
  // The same action, under the name some dialogs wire their close buttons to.
  protected Action actionListener;

  /**
   * Supplies the value returned by getMinimumSize.
   */
  private MinimumSizeEnforcer layoutHelper;

  protected abstract void onCancelRequest();


  public abstract String getPanelId();

  /**
   * Both constructors differ only in the kind of owner window, and both run the same initialize.
   */
  public BaseDialog3(AppSettings context, Frame frame, String title) {
    super(frame, title);
    initialize(context);
  }


  public BaseDialog3(AppSettings context, Dialog frame, String title) {
    super(frame, title);
    initialize(context);
  }


  private void initialize(AppSettings context) {
    this.context = context;
    this.settings = context;
    this.appSettings = context;
    this.flags = context;

    // Modal, so show() blocks the caller until the dialog is hidden or disposed.
    setModal(true);
    setResizable(true);
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    layoutHelper = new MinimumSizeEnforcer(this);

    cancelAction = new ConfirmingCloseAction(this);
    actionListener = cancelAction;
    ConfirmingPanelAction escapeAction = new ConfirmingPanelAction(this);

    // Needed so escape key will close the dialog.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
    // The binding uses the focused-window input map, so Escape works whichever child component has
    // focus.
    getRootPane().getActionMap().put("close", escapeAction);

    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    // With DO_NOTHING_ON_CLOSE in place, this listener is the only thing that reacts to the
    // window's close button.
    addWindowListener(new MainWindowCloseListener(this));
  }


  @Override
  public void show() {

    // The dialog is packed first, so the centred bounds and the recorded minimum use the packed
    // size.
    pack();

    if (this.autoPosition) {
      setBounds(UiUtils.getCenteredBounds(this));
    }

    if (checkOnShow) {
      layoutHelper.recordMinimumSize();  // Store min size from current.
    }

    super.show();
  }


  /**
   * The Escape route to onCancelRequest; the flag lets a dialog ignore the key.
   */
  protected final void handleEscape() {
    if (escapeEnabled) {
      onCancelRequest();
    }
  }


  protected final void handleWindowClose() {
    if (windowCloseEnabled) {  
      onCancelRequest();  
    }
  }


  @Override
  public Dimension getMinimumSize() {
    return layoutHelper.getMinimumSize();
  }


  /**
   * Empty title and message make confirmWithMessage fall back to its default wording.
   */
  public static boolean confirmClose(JDialog dialog) {
    return confirmWithMessage(dialog, "", "");
  }
 

  public static boolean confirmWithMessage(JDialog dialog, String title, String message) {

    String canpadMessage;
    String canpadTitle;

    // A null or empty message gets the default text. The title is only checked for empty, so a
    // null title is passed on as null.
    if (message == null || "".equals(message)) {
      canpadMessage = "Do you want to Cancel?";
    }
    else {
      canpadMessage = message;
    }

    if ("".equals(title)) {
      canpadTitle = "Cancel Confirmation";
    }
    else {
      canpadTitle = title;
    }
	
    // The HTML header prefix makes JOptionPane render the message as HTML. Only Yes returns true;
    // No or closing the prompt returns false.
    if (JOptionPane.showConfirmDialog(dialog,
                                      UiUtils.getHtmlHeader() + canpadMessage,
                                      canpadTitle,
                                      JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      return true;
    }

    return false;
  }


  public static FocusAdapter createSelectAllFocus() {
    return new SelectAllFocus();
  }


  public static FocusAdapter createParseFocus() {
    return new TextFieldFocusLostCommitter();
  }


  public static FocusAdapter createClearFocus() {
    return new ClearOnFocus();
  }


  public static FocusAdapter createHighlightFocus() {
    return new HighlightFocus();
  }


  // The same focus behaviours under the names the loan dialogs ask for them by: select-all for
  // date fields, parse-and-format for amount fields, negative amounts for debit balances.
  public static FocusAdapter createDateFocusListener() {
    return new SelectAllFocus();
  }


  public static FocusAdapter createFocusListener() {
    return new SelectAllFocus();
  }


  public static FocusAdapter createAmountFocusListener() {
    return new TextFieldFocusLostCommitter();
  }


  public static FocusAdapter createRangeFocusListener() {
    return new TextFieldFocusLostCommitter();
  }


  public static FocusAdapter createAccountFocusListener() {
    return new ClearOnFocus();
  }


  /**
   * Rewrites the field's text as a formatted number. Text that parses neither through AppSettings
   * nor through Double.parseDouble is left as typed. inverse selects the signed parser and the
   * formatNumberOrZero output.
   */
  public static final void formatAmountField(JTextField component, int format, boolean inverse) {
    double amount = 0;
    boolean status;

    try {
      if (inverse) {
        amount = AppSettings.parseSignedNumber(component.getText());

      }
      else {
        amount = AppSettings.parseNumber(component.getText());
      }

      // status true means both parse attempts failed, so the field must not be rewritten.
      status = false;
    }
    catch (ParseException e) {
      try {
        amount = Double.parseDouble(component.getText());

        if (inverse) {
          // In the fallback path the sign flip is applied here, because Double.parseDouble reads
          // the raw text.
          amount = AppSettings.negate(amount);
        }

        status = false;
      }
      catch (NumberFormatException nfe) {
        status = true;
      }
    }

    if (!status) {

      try {

        if (format != 0) {
          // A nonzero format forces the sign. For example, -12.5 with format 1 becomes 12.5, and
          // with format -1 it becomes -12.5; 0 keeps the parsed sign.
          amount = Math.abs(amount) * format;
        }

        if (inverse) {
          component.setText(AppSettings.formatNumberOrZero(amount));
        }
        else {
          component.setText(AppSettings.formatNumber(amount));
        }
      }
      catch (Exception e) {
	// Don't Care.
      }
    }
  }


  public static FocusAdapter createResetFocus() {
    return new TextFieldFocusLostListener();
  }


  public static final void normalizeField(JTextField value) {
    try {
      // Parses the text as a percent and writes it back in canonical form. On any exception the
      // field keeps what the user typed.
      value.setText(AppSettings.formatPercent(AppSettings.parsePercent(value.getText())));
    }
    catch (Exception e) {
      return;
    }
  }
}

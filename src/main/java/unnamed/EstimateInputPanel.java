/*
 * Shows an entered number beside an estimate and their difference, and enables a back button
 * whenever the estimate is on show. The constructor accepts only format 4, attaches a
 * FieldFocusListener to the supplied text field and builds a two-column, four-row grid. Every call
 * that sets or clears the input or the estimate ends in refreshDisplay, which parses both texts
 * and recomputes the rounded difference. It then sets the estimate field's visibility and enables
 * or disables the two headers and the back button. Subclasses supply reset.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.FocusAdapter;

import javax.swing.JButton;
import javax.swing.JLabel;

public abstract class EstimateInputPanel extends BasePanel { 
  private AppSettings support;
  /**
   * Defaults to 4 and is overwritten by the constructor, which accepts no other value, so parsing
   * and formatting go through parseNumber and formatNumber.
   */
  int format = 4;
  int digits = 0;
  private UndoableTextField input;

  FixedWidthLabel estimateField;
  private FixedWidthLabel differenceField;
  private JLabel titleLabel;
  private FixedWidthLabel estimateHeader;
  private FixedWidthLabel differenceHeader;
  private JButton backButton;
  private JLabel statusLabel;

  public EstimateInputPanel(AppSettings as, UndoableTextField ip, int format, int digits, int textFieldWidth, int interFieldGap)
  {
    super(2,4, textFieldWidth, interFieldGap);
    // only format 4 is supported
    if (format != 4) {
      throw new RuntimeException("EAP.cnstr format not supported");
    }
    support = as;
    input = ip;
    this.format = format;
    this.digits = digits;
    // Registered before componentInit, which later places the same field in cell (1,0) of the
    // grid.
    input.addFocusListener(new FieldFocusListener(this));
    componentInit();
  }


  private void componentInit() {
    // --- titleLabel

    titleLabel = new JLabel(""); 
    
    // --- statusLabel

    statusLabel = new JLabel(""); 

    // --- estimateField

    estimateField = new FixedWidthLabel(110);
    estimateField.setForeground(Color.blue);
    estimateField.setHorizontalAlignment(JLabel.CENTER);

    // --- estimateHeader

    estimateHeader = new FixedWidthLabel(110); 
    estimateHeader.setText(AppSettings.getResourceString("Estimate"));
    estimateHeader.setHorizontalAlignment(JLabel.CENTER);

    // --- differenceField

    differenceField = new FixedWidthLabel(90);
    differenceField.setHorizontalAlignment(JLabel.CENTER);

    // --- differenceHeader

    differenceHeader = new FixedWidthLabel(90); 
    differenceHeader.setText(AppSettings.getResourceString("Difference"));
    differenceHeader.setHorizontalAlignment(JLabel.CENTER);

    // --- backButton

    backButton = new JButton( 
      this.support.loadIcon("Back16.gif")
    );
    backButton.setEnabled(false);
    backButton.setToolTipText("Use "+AppSettings.getResourceString("Estimate"));
    backButton.addActionListener(new ApplyActionListener(this));

    // --- 0 

    this.addCell(0,0,titleLabel);
    this.addCell(1,0,input);
    this.addCell(0,1,10, statusLabel);
    this.addCell(1,1,10, backButton);
    
    // --- 1 
    
    this.addCell(0,2,10, estimateHeader);
    this.addCell(1,2,10, estimateField);
    
    // --- 2 
    
    this.addCell(0,3,10, differenceHeader);
    this.addCell(1,3,10, differenceField);

    differenceField.setForeground(Color.red);

    this.setSpacing(10);
    this.finishLayout();
  }
  
  public abstract void reset();
  
  public final void setInput(String s) {
    // Goes through setTextAndClearUndo, unlike setInputValue and clearInput, which call plain
    // setText.
    input.setTextAndClearUndo(s);
    this.refreshDisplay();
  }

  public final void setInputValue(double d) {
    input.setText(formatValue(d));
    this.refreshDisplay();
  }
  
  public final void clearInput() {
    input.setText("");
    this.refreshDisplay();
  }
  
  /**
   * Runs the parser only for its exception: any exception thrown on the current text, including
   * one for empty text, yields false.
   */
  private boolean isInputParseable() {
    try {
      switch (format) {
      case 2: 
        AppSettings.parsePercent(input.getText());
        break;
      case 4: 
        AppSettings.parseNumber(input.getText());
        break;
      default:
        break;
      }
      return true;
    } catch (Exception e) {
      return false;
    }
  }
  
  public final String getInput() {
    return input.getText();
  }

  public final void focusInput() {
    input.requestFocusInWindow();
  }
  
  public final String getEstimate() {
    return estimateField.getText();
  }

  public final void setEstimate(double d) {
    estimateField.setText(formatValue(d));
    this.refreshDisplay();
  }
  
  public final void clearEstimate() {
    estimateField.setText("");
    this.refreshDisplay();
  }
  
  /**
   * Any non-empty text counts as an estimate, even text that parseValue would read as 0.
   */
  public final boolean hasEstimate() {
    if (!"".equals(estimateField.getText())) 
      return true;
    return false;
  }

  // Updates the display based on current input and estimated value
  public final void refreshDisplay() {
    // Both conditions are needed before parsing, since parseValue maps failures and empty text to
    // 0 and would otherwise produce a false difference.
    if (this.isInputParseable() && this.hasEstimate()) {
      double entered = parseValue(input.getText());
      double estimate = parseValue(estimateField.getText());
      double difference;
  	  // For a negative entry the sign is flipped so the difference reads the same way as for
  	  // positives: entered -100, estimate -80 gives -(-100 + 80) = 20, just as entered 100,
  	  // estimate 80 gives 20.
  	  if (AppSettings.isNegative(entered)){
		  difference = -(entered - estimate);
		  difference = AppSettings.roundNumber(difference);
	  }
	  else
	  {
		  difference = entered - estimate;
		  difference = AppSettings.roundNumber(difference);
	  }

      // Checked before the zero-difference case, so an input of 0 against an estimate of 50 shows
      // the estimate and enables the button but leaves the difference blank.
      if (AppSettings.isZero(entered) & !AppSettings.isZero(estimate)) {
        // Zero input with a non-zero estimate: show the estimate without a difference
        estimateField.setVisible(true);
        differenceField.setText("");
        estimateHeader.setEnabled(true);
        differenceHeader.setEnabled(true);
        backButton.setEnabled(true);
      }
      else if (AppSettings.isZero(difference)) {
        // Entered matches estimate
        estimateField.setVisible(false);
        differenceField.setText("");
        estimateHeader.setEnabled(false);
        differenceHeader.setEnabled(false);
        backButton.setEnabled(false);
      }
      else {
        // Entered doesn't match estimate
        estimateField.setVisible(true);
        differenceField.setText(formatValue(difference));
        estimateHeader.setEnabled(true);
        differenceHeader.setEnabled(true);
        backButton.setEnabled(true);
      }
    }
    else {
      // Unparseable input or no estimate given
      differenceField.setText("");
      // Unparseable text with an estimate present keeps the estimate and back button available;
      // without an estimate everything is hidden or disabled.
      if (!this.isInputParseable() && this.hasEstimate()) {
        // garbled input, but estimate is non-empty
        estimateField.setVisible(true);
        estimateHeader.setEnabled(true);
        differenceHeader.setEnabled(true);
        backButton.setEnabled(true);
      }
      else {
        estimateField.setVisible(false);
        estimateHeader.setEnabled(false);
        differenceHeader.setEnabled(false);
        backButton.setEnabled(false);
      }
    }
    
    this.repaint();
  }
  
  /**
   * Empty text and any parse failure both return 0.
   */
  private double parseValue(String value) {
    double dv = 0;
    if ("".equals(value)) return 0;
    try {
      switch (format) {
      case 2: 
        dv = AppSettings.parsePercent(value);
        break;
      case 4: 
        dv = AppSettings.parseNumber(value);
        break;
      }
    } catch (Exception e) {
      dv = 0;
    }
    return dv;
  }
  
  /**
   * Returns an empty string if formatting throws, which leaves the target label blank.
   */
  private String formatValue(double d) {
    String s = "";
    try {
      switch (format) {
      case 2: 
        s = AppSettings.formatPercent(d);
        break;
      case 4: 
        s = AppSettings.formatNumber(d);
        break;
      }
    } catch (Exception e) {
      s = "";
    }
    return s;
  }

  /**
   * Returns a new TextFieldFocusListener on each call, separate from the FieldFocusListener the
   * constructor attached.
   */
  public final FocusAdapter createFocusListener() {
    return new TextFieldFocusListener( this );
  }
  
}

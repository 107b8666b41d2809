/*
 * An abstract multi-step wizard. buildLayout sizes the steps array (stepCount plus one summary
 * step when enabled), lets createSteps fill it, adds the steps as cards, creates the buttons from
 * the configured labels and arranges everything in a grid bag. buildLayout must run before show(),
 * which refreshes every step and returns to the first. currentStep counts from 1 while the cards
 * and array count from 0. Each step change updates the title, button states and the HTML status
 * message published as "BEAN_WD_WS". aborted stays true until finish or markCompleted.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class WizardDialog extends BaseDialog3 {

  // Configuration members
  protected int layoutMode = 0;

  protected boolean showCommonPanel = false;

  protected boolean showBottomPanel = true;

  /**
   * When true, one extra card is reserved and filled with an HtmlInfoPanel after createSteps has
   * run.
   */
  protected boolean hasSummaryStep = true;
  protected boolean showStepCount = true;
  
  protected boolean showBackButtons = true;
  protected boolean showNavButtons = true;

  protected boolean showCancelButton = true;

  // Wizards have no help button unless one adds its own (as ImportDialog does in layoutButtons);
  // the wizards without help say so under these names.
  protected boolean showHelpButton = false;
  protected boolean showHelpLink = false;
    
  protected String finishLabel = "Finish"; 
  protected String cancelLabel = "Cancel";

  /**
   * For example, 2 steps plus the summary give 3 cards, and the title reads "1 of 3".
   */
  protected int stepCount = 2;
  /**
   * This field is private and never changed in this class, so the summary adds exactly one step.
   */
  private static int extraStepCount = 1;

  protected JPanel buttonContainer = new JPanel(new FlowLayout());

  protected JPanel buttonPanel;

  protected JButton finishButton;

  private Action finishAction;

  private JButton nextButton;

  private JButton prevButton;

  protected JButton prevStepButton;

  protected JButton nextStepButton;

  protected JButton cancelButton;

  private Action cancelAction2;

  // Always hidden.
  protected JButton hiddenButton;

  protected JPanel commonPanel = new JPanel();
     
  protected int currentStep;
  CardLayout cardLayout = new CardLayout();
    
  protected JPanel cardPanel;
    
  /**
   * Both bounds count from 1: firstStep is 1 and lastStep equals the number of cards.
   */
  private int firstStep;
  protected int lastStep;
    
  protected GridPanel[] steps;
    
  // Base title; the step count may be appended.
  protected String title;

  // HTML status message, published as "BEAN_WD_WS".
  private StringBuffer messages = new StringBuffer(" ");

  /**
   * A TreeMap, so the notes in the ready message appear in key order.
   */
  public Map notes = new TreeMap();

  // Set on show and on cancel; cleared when the wizard is completed.
  private boolean aborted = true;


  public WizardDialog(AppSettings settings, Frame frame) {
    super(settings, frame, "");
    setResizable(false);
  }


  public void buildLayout() {

    int steps = stepCount;
    if (hasSummaryStep) {
      steps += WizardDialog.extraStepCount;
    }

    this.steps = new GridPanel[steps];

    // Subclasses fill the array here. When the summary is enabled, its slot is overwritten right
    // after this call.
    createSteps();

    if (hasSummaryStep) {
      // Last Step must be Summary Type.
      this.steps[this.steps.length-1] = new HtmlInfoPanel(this);
    }

    firstStep = 1;
    lastStep = this.steps.length;
    // Starting at 0 makes the first setCurrentStep(1) in show() register as a change, which runs
    // the title and button updates.
    currentStep = 0;

      
    this.cardPanel = new JPanel(cardLayout);
    for (int i = 0; i < this.steps.length; i++) {
      // The cards are named by their 0-based index. Navigation moves with first, last, next and
      // previous rather than by name.
      cardPanel.add(this.steps[i], new Integer(i).toString());
    }

    nextButton = context.createButton(15);
    prevButton = context.createButton(14);

    prevStepButton = context.createButton(6);
    nextStepButton = context.createButton(7);

    // Known labels get localized buttons from the context; any other label becomes a plain button
    // with that text.
    if ("Continue".equals(finishLabel)) {
      finishButton = context.createButton(10);
    }
    else if ("Close".equals(finishLabel)) {
      finishButton = context.createButton(4);
    }
    else if ("Finish".equals(finishLabel)) {
      finishButton = context.createButton(11);
    }
    else if ("Start".equals(finishLabel)) {
      finishButton = context.createButton(12);
    }
    else {
      finishButton = new JButton(finishLabel);   
    }

    if ("Cancel".equals(cancelLabel)) {
      cancelButton = context.createButton(1);
    }
    else if ("Close".equals(cancelLabel)) {
      cancelButton = context.createButton(4);
    }
    else if ("Exit".equals(cancelLabel)) {
      cancelButton = context.createButton(5);
    }
    else {
      cancelButton = new JButton(cancelLabel);
    }

    hiddenButton = new JButton("");
    hiddenButton.setVisible(false);

    if (!showNavButtons) {
      prevStepButton.setVisible(false);
      nextStepButton.setVisible(false);
    }

    if (!showBackButtons) {
      prevButton.setVisible(false);
      nextButton.setVisible(false);
    }

    if (!showCancelButton) {
      cancelButton.setVisible(false);
    }


    finishAction = new RefreshAction(this);

    // Finish Button Action.
    finishButton.addActionListener(finishAction);  

    // Move Forward.
    nextButton.addActionListener(new ControllerActionListenerA(this));

    // Move Backwards.
    prevButton.addActionListener(new ControllerActionListenerB(this));

    // Move Backwards (step).
    prevStepButton.addActionListener(new ControllerActionListenerD(this));

    // Move Forward (step).
    nextStepButton.addActionListener(new ControllerActionListenerC(this));


    // Cancel reuses the base dialog's close action, and Escape and window close go to
    // confirmCancel, so every way out asks for confirmation.
    cancelAction2 = cancelAction;
    cancelButton.addActionListener(cancelAction2);



    // Layout the Buttons.
    layoutButtons();


    // *********************** Add To Container ***********************

    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints c;

    (c = new GridBagConstraints()).ipadx = 0; c.ipady = 0; c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(0,0,0,0);
    c.anchor = GridBagConstraints.NORTHWEST;

    // y is the next free grid row. It grows after each panel that is added, so the cards and the
    // buttons stack below whatever appears above them.
    int y = 0;

    if (showCommonPanel) {
      c.weightx = 1.0; c.weighty = 1.0;
      c.gridx = 0; c.gridy = 0;
      c.gridwidth = 1; c.gridheight = 1;
      getContentPane().add(commonPanel,c);
      ++y;
    }


    c.gridx = 0; c.gridy = y; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1.0; c.weighty = 1.0;
    getContentPane().add(this.cardPanel,c);
    ++y;

    if (showBottomPanel) {
      c.weightx = 1.0; c.weighty = 1.0;
      c.gridwidth = 1; c.gridheight = 1;
      c.gridx = 0; c.gridy = y;

      getContentPane().add(commonPanel,c);
      ++y;
    }

    // The button row has weighty 0, so extra height goes to the panels above it.
    c.weightx = 1.0; c.weighty = 0.0; c.gridx = 0; c.gridy = y; c.gridwidth = 1; c.gridheight = 1;
    getContentPane().add(buttonContainer,c);
  }


  /**
   * The default steps are placeholders: the title "Wizard" and a button on every slot but the
   * last, which is left for the summary.
   */
  protected void createSteps() {

    //* To be implemented in a class. *//

    title = "Wizard";

    commonPanel.add(new JLabel("Common to all Steps"));

    for (int i = 0; i < (steps.length-1); i++) {
      steps[i] = new NoOpTask(this, this);
      steps[i].add(new JButton("Wizard Step "+ (i+1) + " ..."));
    }
  }


  @Override
  public void show() {
    // Reset on each show, so closing without finishing reports the wizard as aborted.
    aborted = true;

    for (int i = 0; i < steps.length; i++) {
      steps[i].refresh();
    }

    // The wizard always reopens at step 1, even if it was left mid-way last time.
    showFirstStep();

    super.show();  // packs and centers.
  }


  public final GridPanel currentStepPanel() {
    // Converts the 1-based step to an array index. This is valid only after show(), because at
    // step 0 the index would be -1.
    return steps[currentStep-1];
  }


  private void showFirstStep() {
    cardLayout.first(cardPanel); 
    // The card and the counter are moved together so that they always name the same step.
    setCurrentStep(firstStep);
  }


  // Jumps straight to the last step.
  void showLastStep() {
    cardLayout.last(cardPanel);
    setCurrentStep(lastStep);
  }


  // The First and Last buttons: jump to the first or the last step.
  final void ForFile() {
    showFirstStep();
  }


  final void ForCommandLine() {
    showLastStep();
  }


  /**
   * Previous is disabled on the first step and Next on the last. Next-step is also gated by
   * canGoForward, and Finish by checkReadyToFinish, which rewrites the status message as a side
   * effect.
   */
  protected void updateButtons(int currentStep) {

    // Previous
    if (currentStep == firstStep) {
      prevButton.setEnabled(false);
      prevStepButton.setEnabled(false);
    }
    else {
      prevButton.setEnabled(true);
      prevStepButton.setEnabled(true);
    }


    // Next
    if (currentStep == lastStep) {
      nextButton.setEnabled(false);
      nextStepButton.setEnabled(false);
    }
    else {
      nextButton.setEnabled(true);
      // The Next button ignores canGoForward; only the step button consults it.
      if (canGoForward(currentStep)) {
        nextStepButton.setEnabled(true);
      }
      else {
        nextStepButton.setEnabled(false);
      }
    }

    // Finish
    if (checkReadyToFinish()) {
      finishButton.setEnabled(true);      
    }
    else {
      finishButton.setEnabled(false);
    }

  }


  @Override
  protected final void onCancelRequest() {
    confirmCancel();
  }


  /**
   * Each button is checked for null because all of them stay null until buildLayout runs.
   */
  protected final void resetButtonColors() {

    if (finishButton != null) {
      finishButton.setBackground(Color.white);
    }

    if (nextButton != null) {
      nextButton.setBackground(Color.white);
    }

    if (prevButton != null) {
      prevButton.setBackground(Color.white);
    }

    if (prevStepButton != null) {
      prevStepButton.setBackground(Color.white);
    }

    if (nextStepButton != null) {
      nextStepButton.setBackground(Color.white);
    }

    if (cancelButton != null) {
      cancelButton.setBackground(Color.white);
    }

    if (hiddenButton != null) {
      hiddenButton.setBackground(Color.white);
    }
  }


  protected void layoutButtons() {

    if (layoutMode == 0) {
      // GridLayout gives every component a cell, including the invisible hiddenButton, so a blank
      // slot sits between the navigation and Finish buttons.
      buttonPanel = new JPanel(new GridLayout(1, 7, 5, 5));
    }
    else {
      buttonPanel = new JPanel(new FlowLayout());
    }      

    buttonPanel.add(prevButton);
    buttonPanel.add(prevStepButton);
    buttonPanel.add(nextStepButton);
    buttonPanel.add(nextButton);
    buttonPanel.add(hiddenButton);
    buttonPanel.add(finishButton);
    buttonPanel.add(cancelButton);

    buttonContainer.add(buttonPanel);
  }



  protected void goPrevious() {
    // The card and the counter move only inside the bounds, so the buttons cannot push past the
    // first or last step.
    if (currentStep > firstStep) {
      cardLayout.previous(cardPanel);
      setCurrentStep(currentStep - 1);
    }
  }


  protected void goNext() {
    if (currentStep < lastStep) {
      cardLayout.next(cardPanel);
      setCurrentStep(currentStep + 1);
    }
  }


  public final void setMessage(String msg) {
    messages = new StringBuffer(msg);
    // A fresh empty StringBuffer never equals the message buffer, so the change event always
    // fires, even when the text is unchanged.
    firePropertyChange("BEAN_WD_WS", new StringBuffer(), messages);
  }


  private void appendMessage(String msg) {
    // The same buffer is extended and re-published, so listeners receive the accumulated message.
    messages = messages.append(msg);
    firePropertyChange("BEAN_WD_WS", new StringBuffer(), messages);
  }


  public final String getMessage() {
    return messages.toString();
  }


  private void setCurrentStep(int value) {
    // When the value is unchanged, the title and buttons are not refreshed.
    if (currentStep != value) {
      this.currentStep = value;
      updateTitle();
    }
  }


  protected void updateTitle() {
    final WizardDialog dialog = this;

    String title = this.title;

    if (dialog.showStepCount) {
      // For example, the base title "Wizard" on step 2 of 3 becomes "Wizard - 2 of 3".
      title = title + " - " + dialog.currentStep + " of " + dialog.lastStep;
    }
	    
    super.setTitle(title);

    updateButtons(currentStep);
  }


  public final void markCompleted(boolean completed) {
    aborted = false;
  }


  public final boolean isAborted() {
    return aborted;
  }


  protected boolean checkReadyToFinish() {
    // Only the last step counts as ready; the message is then replaced with the ready text.
    if (currentStep == lastStep) {
      setMessage("<h3 class=\"hmmheader\">Ready to Import</h3>" +
                 "You are now ready to start the import.  Please click on the <b>Finish</b> button to import your transactions.");

      // Each note is added as its own indented bullet, followed by a closing break.
      if (notes.size() != 0) {
	appendMessage("<br><br>Note:");
	Iterator iterator = notes.values().iterator();

	while (iterator.hasNext()) {
          appendMessage("<br>&nbsp;&nbsp;&nbsp;-&nbsp;" + iterator.next());
	}

	appendMessage("<BR>");
      }

      return true;
    }
    else {
      setMessage("<h3 class=\"hmmheader\">Information Missing</h3>" +
                 "More information is needed in order to " + title);
      return false;
    }
  }


  protected boolean canGoForward(int currentStep) {
    // By default moving forward is allowed on every step except the last; subclasses can override
    // this to block a step until it is valid.
    if (currentStep == lastStep) {
      return false;
    }

    return true;
  }


  public final void updateNextButton() {
    if (canGoForward(currentStep)) {
      nextStepButton.setEnabled(true);
    }
    else {
      nextStepButton.setEnabled(false);
    }
  }


  public final void updateFinishButton() {
    if (checkReadyToFinish()) {
      finishButton.setEnabled(true);      
    }
    else {
      finishButton.setEnabled(false);
    }
  }


  protected void finish() {
    // aborted is cleared before closing, so isAborted() reports false once the wizard is finished.
    aborted = false;
    closeWizard();
  }


  protected void confirmCancel() {
    confirmAndCancel("Do you want to Cancel?");
  }


  protected final void confirmAndCancel(String message) {
    // Only a confirmed prompt marks the wizard aborted and closes it. Declining leaves it open on
    // the same step.
    if (BaseDialog.confirmWithMessage(this, "Cancel", message)) {
      aborted = true;
      closeWizard();
    }
  }


  protected void closeWizard() {
    dispose();
  }


  public final AppSettings getContext() {
    return context;
  }
}

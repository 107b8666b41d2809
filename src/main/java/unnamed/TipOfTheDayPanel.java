/*
 * Shows a tip of the day in a one-step wizard dialog with back, next and close buttons and a "Show
 * tips on startup" checkbox. Tips are read once, at construction, from the resource strings
 * "tip.0", "tip.1" and onward until the first missing or empty one. Each show call advances past
 * the tip seen last time, wrapping round. show and the navigation buttons both save the current
 * index as a user preference, so the next session carries on from there. Each tip is shown in an
 * HtmlViewPanel behind the shared HTML header.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class TipOfTheDayPanel extends WizardDialog{

    
    /**
     * Prepended to every tip's text before it is shown.
     */
    private static String tipsKeyPrefix = UiUtils.getHtmlHeader();;
    private int tipIndex;
    private Object[] tips;
    private HtmlViewPanel tipPanel;
        
    public final String getPanelId() {
        return "app.19";
    }
    
    public TipOfTheDayPanel(AppSettings context, Frame parent) {
        super(context, parent);

        setTips();      

        // Index shown in an earlier session; show moves past it before anything is displayed.
        tipIndex     = appSettings.getUserPrefInt("app.19", "last.number");
        stepCount      = 1;
        showNavButtons = true;
        finishLabel    = AppSettings.getResourceString("Close");
        showCommonPanel   = false;
        showStepCount     = false;
        showBottomPanel   = false;
        hasSummaryStep = false; 
        showBackButtons   = false;
        showCancelButton  = false;

        setBackground(Color.white);

        buildLayout();  
    }       
    
    protected final void layoutButtons() {

        JCheckBox startupCheckBox;
        startupCheckBox = new JCheckBox("Show tips on startup");

        // The box starts from the saved "on.start.up" preference.
        startupCheckBox.setSelected(isShowOnStartup(appSettings));
        startupCheckBox.setBorder(new EmptyBorder(0,0,0,10));
        startupCheckBox.addActionListener(new CheckBoxToggleListener(this, startupCheckBox));
            
        buttonPanel = new JPanel();
        buttonPanel.add(startupCheckBox);
        buttonPanel.add(prevStepButton);
        buttonPanel.add(nextStepButton);    
        buttonPanel.add(hiddenButton);
        buttonPanel.add(finishButton);

        buttonContainer.add(buttonPanel);               
    }
    
    public final void show() {
        advanceTip();
        
        prevStepButton.setVisible(true);
        nextStepButton.setVisible(true);
        finishButton.setVisible(true);

        super.show();
    }
    
    public final Dimension getMinimumSize() {
        return this.getPreferredSize();
    }
        
    public final Dimension getMaximumSize() {
        return this.getPreferredSize();
    }

    public final void buildLayout(){
        super.buildLayout();

        cardPanel.setBorder(new EmptyBorder(0,0,0,0));
    }
        
        
    private void setTips(){
        ArrayList values =new ArrayList();

        String tipKey = null;
        String tip;
        int index = 0;
        
        do {
            tipKey = "tip."+index;
            tip = AppSettings.getResourceString(tipKey);
            
            // Stops at the first key without text, so if tip.3 were missing, tip.4 and every later
            // tip would be skipped too.
            if (tip == null || "".equals(tip) || tip.length() == 0){
                break;
            }
            // Since index always equals the list size here, this appends.
            values.add(index, tip);
            index++;
        }while(true);


        tips = values.toArray();

        if (tips.length == 0) {
            System.err.println("No Tips of the Day Available");
        }
        
    
    }
        
    private void showFirstStep() {
        tipPanel.setText(tipsKeyPrefix + tips[tipIndex]);
    }
    
    
    private void advanceTip(){
        // With 5 tips, an index of 4, or any saved index of 4 or more, wraps to 0; otherwise the
        // index rises by one.
        if (tipIndex >= tips.length-1) { tipIndex = 0; }
        else tipIndex ++;
        // Saved at every move so the next session resumes after this tip.
        appSettings.setUserPref("app.19", "last.number", String.valueOf(tipIndex));
        showFirstStep();
    }

    /**
     * Overridden with an empty body, so moving between tips leaves the buttons that show made
     * visible unchanged.
     */
    protected final void updateButtons(int nextStepIndex) {
    
    }

    protected final void goPrevious() {     
        // Going back from 0 wraps to the last tip, for example to index 4 with 5 tips.
        if (tipIndex == 0) { tipIndex = tips.length-1; }
        else tipIndex --;       
        appSettings.setUserPref("app.19", "last.number", String.valueOf(tipIndex));
        showFirstStep();
    }

    protected final void goNext() {
        advanceTip();
    }   

    
    protected final void createSteps() {

        title = AppSettings.getKeyedResource("app.19", "dialog.title");

        tipPanel = new HtmlViewPanel(appSettings, this, true);
        // The single wizard step; each move only replaces its text.
        steps[0] = tipPanel;


    }
    
    public static boolean isShowOnStartup(AppSettings context) {
        return context.isUserPrefTrue("app.19", "on.start.up");
    }
    public final void setShowOnStartup(boolean show) {
        appSettings.setUserPref("app.19", "on.start.up", show);
    }
    
    protected final void confirmCancel() {
        // Closes at once, without asking for confirmation.
        closeWizard() ;
    }


}

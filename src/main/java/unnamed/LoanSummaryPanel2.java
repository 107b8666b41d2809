/*
 * Builds the loan summary tab. The workspace's view toolbar sits in a header, and a scrolling
 * white area below it stacks four sub-panels: account info, summary, payout plan and error checks.
 * createObservers, attachAccount, detachAccount and onAccountChanged implement TableRowListener
 * for the SelectionModel built at the end of the constructor. onAccountChanged hands the account
 * to each sub-panel, and attachAccount and detachAccount hook the ViewObserver to and from each
 * account's monitor. refreshSubPanels redraws all sub-panels, and isFirstTabSelected lets a
 * sub-panel skip work while this tab is hidden. A show/hide button is added to the shared toolbar,
 * and its targets depend on the edition.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import loan.data.account.LoanAccount;

public final class LoanSummaryPanel2 extends JPanel implements TableRowListener {

    /**
     * Read directly by the sub-panels, for example for icons and colours in ErrorCheckPanel.
     */
    AppSettings context;

    /**
     * Main frame from the settings; ErrorCheckPanel asks it whether an account is open.
     */
    AbstractLoanApplication accountProperties;
    
    private JTabbedPane tabbedPane;
    private JLabel headerLabel;
    ActionManager actionManager;
    private JPanel checkPanel;
    private JToolBar toolBar;
    /**
     * Vertical inset in pixels above and below each sub-panel; panelInset is the matching left and
     * right inset.
     */
    private int panelGap = 3;
    private int panelInset = 5;
    protected PlanningReportConfig planningConfig;
    protected ActionButtonFactory buttonFactory;
    
    private LoanPanel[] subPanels;
    
    Color selectedColor;
    Color highlightColor;

    /**
     * These four are assigned inside ErrorCheckPanel's constructor, so they hold values only after
     * subPanels[3] is built. The edition check below relies on that order.
     */
    protected JLabel balancePanelLabel;
    protected JLabel reviewLabel;
    protected JLabel futureLabel;
    protected JLabel planLabel;

    private SelectionModel accountMonitor;
    
    private Observer accountObserver;

    /** The account shown, which the hint prompts name. */
    LoanAccount account;


    public LoanSummaryPanel2(AppSettings context, JTabbedPane tabbedPane){
        
        this.context        = context;
        
        this.tabbedPane         = tabbedPane;
        accountProperties       = (AbstractLoanApplication)context.get("PROP_FRM_AF");
        actionManager           = ((MenuBarBuilder)context.getRequired("LASmmP.cnstr", "PROP_MS_AMS")).getActionManager();
        selectedColor           = UiUtils.parseColor(context.getUserProperty("user.offset.account.color"));
        planningConfig          = (PlanningReportConfig)context.getRequired("LSP.plRFIn constr", "PROP_PLNNGRPTFCD");
        buttonFactory           = (ActionButtonFactory)context.getRequired("LSP.chRFIn constr", "PROP_CHRTFCD");
        highlightColor           = Color.blue;
        
        headerLabel = new JLabel();

        Font font = headerLabel.getFont();
        headerLabel.setIcon(this.context.loadLargeIcon("ViewLoanSummary24.gif"));
        // The title font is bold and scaled by the user.title.size preference. A 12-point font
        // with factor 1.5 becomes 18 points, and the int cast drops any fraction.
        headerLabel.setFont(new  Font(font.getName(), Font.BOLD, (int)((double)font.getSize()*this.context.getUserPropertyDouble("user.title.size"))));     
        headerLabel.setText(AppSettings.getKeyedResource("lnn.18","header"));   

        // The toolbar belongs to the workspace, so the show/hide button added below appears on
        // that shared toolbar.
        toolBar = ((LoanAccountWorkspace)context.get("PROP_MSCA_LAMS")).getViewToolBar();
        

        PopupContextMenu popupMenu =  ((LoanAccountWorkspace)context.get("PROP_MSCA_LAMS")).getViewPopup();
        FormPanel2 headerForm = new  FormPanel2(headerLabel, toolBar);

        JPanel panel = new JPanel(new BorderLayout());

        // Right clicks anywhere on the content area can open the workspace's view popup.
        panel.addMouseListener(popupMenu);

        panel.setBorder(BorderFactory.createEmptyBorder());
        
        panel.setBackground(Color.white);
        
        checkPanel = new JPanel(new GridBagLayout());
        checkPanel.setBackground(Color.white);
        
                
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx           = 0;            
        constraints.anchor          = GridBagConstraints.NORTHWEST;
        
        constraints.weightx         = 0.0;
        constraints.weighty         = 0.0;
        
        
        constraints.fill            = GridBagConstraints.NONE;

        // Fixed at four entries; refreshSubPanels and onAccountChanged visit every one.
        subPanels = new LoanPanel[4];

        constraints.insets          = new Insets(panelGap, panelInset, panelGap, panelInset);
        constraints.gridy           = 0;

        constraints.anchor          = GridBagConstraints.NORTHWEST;
        constraints.fill            = GridBagConstraints.HORIZONTAL;
        subPanels[0] = new LoanAccountInfoPanel(this);
        checkPanel.add(subPanels[0], constraints);
        
        constraints.gridy           = 1;
        constraints.anchor          = GridBagConstraints.NORTHWEST;
        constraints.fill            = GridBagConstraints.HORIZONTAL;  
        subPanels[1] = new LoanSummaryPanel(this);        
        checkPanel.add(subPanels[1], constraints);
                
        constraints.gridy           = 2;
        constraints.anchor          = GridBagConstraints.NORTHWEST;
        constraints.fill            = GridBagConstraints.HORIZONTAL;
        subPanels[2] = new PayoutPlanPanel(this);
        checkPanel.add(subPanels[2], constraints);

          
        // The error check panel gets 10 extra pixels above it (13 with panelGap 3) and no bottom
        // inset.
        constraints.insets          = new Insets(panelGap+10, panelInset, 0, panelInset);
        constraints.gridy           = 3;    
        constraints.anchor          = GridBagConstraints.NORTHWEST;
        constraints.fill            = GridBagConstraints.HORIZONTAL;
        subPanels[3] = new ErrorCheckPanel(this);
        checkPanel.add(subPanels[3], constraints);

        constraints.insets          = new Insets(0,0,0,0);
        constraints.gridy           = 4;    
        
        constraints.weightx         = 1.0;
        constraints.weighty         = 1.0;
        constraints.fill            = GridBagConstraints.NONE;
        // An empty label with weight 1.0 in both directions takes the spare space, keeping the
        // sub-panels packed at the top left.
        checkPanel.add(new JLabel(), constraints);
        
                    

        
        // In the Lite edition one button hides the payout plan and the planning column labels
        // together; other editions hide only the payout plan.
        if ("Lite".equals(context.getEdition())) {
            JComponent[] components = new JComponent[] { subPanels[2], balancePanelLabel, reviewLabel, futureLabel, planLabel };
            ShowHideButton button = new ShowHideButton(context, components, "payout.plan.lite", "Planning Tools");
            toolBar.addSeparator();
            toolBar.add(button);
        }
        else {
            ShowHideButton button = new ShowHideButton(context, subPanels[2], "payout.plan", "Payout Plan");
            toolBar.addSeparator();
            toolBar.add(button);
        }
        
        setLayout(new BorderLayout()); 
            this.add(headerForm, BorderLayout.NORTH);     

        panel.add(checkPanel, BorderLayout.WEST);
        
        // An empty label fills the centre so the check panel keeps its preferred width on the west
        // side.
        panel.add(new JLabel(""), BorderLayout.CENTER);    

        this.add(new JScrollPane(panel), BorderLayout.CENTER); 

        // Created and loaded only after subPanels is filled; before that, onAccountChanged would
        // only record the account.
        accountMonitor = new SelectionModel(context, this);
        accountMonitor.load();

        SortOptionList list = SortOptionList.getInstance(this.context);
        // Adds a ModelObserver2 for this panel to the observers of the shared sort option list.
        list.addObserver(new ModelObserver2(this));
        
    }

    
    /**
    * Refreshes the dependent panels.
    */
    public final void refreshSubPanels() {
        // Guards calls that arrive before the constructor has built the array.
        if (subPanels == null) { return; }

        for (int i=0; i<subPanels.length; i++) {
            subPanels[i].refresh();
        }
    }
    
    protected final boolean isFirstTabSelected() {
        if (tabbedPane.getSelectedIndex() == 0) { return true; }
        return false;
    }

    public final String toString() {
        return "LoanSummaryPanel";
    }

        public final void createObservers() {
            // attachAccount and detachAccount register this same instance, so it must exist before
            // the first attach.
            accountObserver = new ViewObserver(this);
        }
        
        /**
         * The source must be a LoanAccount; the cast fails for any other type.
         */
        public final void attachAccount(LoanPeriodSource source) {
            ((LoanAccount)source).getMonitor().addObserver(accountObserver);
        }
    
        public final void detachAccount(LoanPeriodSource source) {
            ((LoanAccount)source).getMonitor().removeObserver(accountObserver);
        }       

        public final void onAccountChanged(LoanPeriodSource source) {
        
            LoanPeriodSource item = source;
            // Stored even when there are no sub-panels yet.
            account = (LoanAccount) source;
            
            if (subPanels == null) { return; }

            for (int i=0; i<subPanels.length; i++) {
                subPanels[i].showItem(item);
            }
                
        }   
}

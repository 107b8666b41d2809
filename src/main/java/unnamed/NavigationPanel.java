/*
 * Builds the main loan view as a horizontal split pane. On the left is a tab pane holding the
 * accounts panel; on the right is a bottom-placed tab pane with the summary, statement,
 * transaction, interest rate and bank panels. Most panels are also registered in the framework
 * under PROP_ keys so other code can find them. Each construction stage is wrapped so that any
 * failure is rethrown through ErrorFactory with a short code naming that stage. The divider
 * follows the DisplayLoanAccounts check menu item: a location below 5 counts as collapsed, and
 * collapsing moves the divider to 1.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Split pane with the loan accounts on the left and the loan tabs on the right.
 */
public final class NavigationPanel extends BasePanel2 {

    private JSplitPane splitPane;
    private JTabbedPane topTabs= new JTabbedPane();
    /**
     * Tab indexes follow the order used in init: 0 summary, 1 statement, 2 transactions, 3
     * interest rate, 4 bank; selectTab relies on these.
     */
    protected JTabbedPane tabs= new JTabbedPane();
    private LoanAccountPanel accountsPanel;
    LoanSummaryPanel2 accountsListPanel;
    private LoanInterestRatePanel interestRatePanel;
    private LoanStatementPanel summaryPanel;
    private LoanTransactionPanel transactionPanel;

    public NavigationPanel(AppSettings context) {
        super(context);
    }

    @Override
    protected final void init() {
        try {
            splitPane= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            splitPane.setDividerSize(3);
            splitPane.setOneTouchExpandable(false);
            splitPane.setContinuousLayout(true);
            // A resize weight of 0 gives all extra width to the right-hand tabs when the panel
            // grows.
            splitPane.setResizeWeight(0.0);
            // Divider moves are reported to SplitPaneListener, including the ones made by
            // toggleDivider and updateDividerState.
            splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new SplitPaneListener(this));
        }
        catch (Throwable t) {
            // Each stage has its own code, so the rethrown error shows which panel failed to
            // build.
            throw ErrorFactory.create("spP", t);
        }

        try {
            // configure the accounts tab and assign as the left component
            accountsPanel= new LoanAccountPanel(framework);
            topTabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            topTabs.setTabPlacement(JTabbedPane.BOTTOM);
            topTabs.addTab("Accounts", accountsPanel);
            splitPane.setLeftComponent(topTabs);
            // Registered immediately so later code can look it up under this key.
            framework.put("PROP_LAP_LAP", accountsPanel);
        }
        catch (Throwable t) {
            throw ErrorFactory.create("acP", t);
        }

        try {
            // Receives the right-hand tab pane before any tabs are added to it.
            accountsListPanel= new LoanSummaryPanel2(framework, tabs);
        }
        catch (Throwable t) {
            throw ErrorFactory.create("acsP", t);
        }

        try {
            // create the interest rate panel
            interestRatePanel= new LoanInterestRatePanel(framework);
            framework.put("PROP_LIRP_LIRP", interestRatePanel);
        }
        catch (Throwable t) {
            throw ErrorFactory.create("irP", t);
        }

        try {
            // create the statement panel
            summaryPanel= new LoanStatementPanel(framework);
            framework.put("PROP_LSP_LSP", summaryPanel);
        }
        catch (Throwable t) {
            throw ErrorFactory.create("stP", t);
        }

        try {
            // create the transaction panel
            transactionPanel= new LoanTransactionPanel(framework);
            framework.put("PROP_LTP_LTP", transactionPanel);
        }
        catch (Throwable t) {
            throw ErrorFactory.create("trP", t);
        }

        try {
            // build the tabs and assign as the right component
            ActionManager am= ((MenuBarBuilder)framework.get("PROP_MS_AMS")).getActionManager();

            // The right-hand tabs scroll instead of wrapping and sit at the bottom, matching the
            // left tabs.
            tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            tabs.setTabPlacement(JTabbedPane.BOTTOM);
            // Each tab's title, icon and tooltip come from the matching menu action, so the tabs
            // and menu share their wording.
            Action mnuA= am.getActionByKey("LAMS_VWLNSMMYACT");
            tabs.addTab((String)mnuA.getValue(Action.NAME), (Icon)mnuA.getValue(Action.SMALL_ICON), accountsListPanel, (String)mnuA.getValue(Action.SHORT_DESCRIPTION));
            mnuA= am.getActionByKey("LAMS_VLSA");
            tabs.addTab((String)mnuA.getValue(Action.NAME), (Icon)mnuA.getValue(Action.SMALL_ICON), summaryPanel, (String)mnuA.getValue(Action.SHORT_DESCRIPTION));
            mnuA= am.getActionByKey("LAMS_VLTA");
            tabs.addTab((String)mnuA.getValue(Action.NAME), (Icon)mnuA.getValue(Action.SMALL_ICON), transactionPanel, (String)mnuA.getValue(Action.SHORT_DESCRIPTION));
            mnuA= am.getActionByKey("LAMS_VLIRA");
            tabs.addTab((String)mnuA.getValue(Action.NAME), (Icon)mnuA.getValue(Action.SMALL_ICON), interestRatePanel, (String)mnuA.getValue(Action.SHORT_DESCRIPTION));
            // The bank accounts with their statements and transactions come last; the bank
            // actions find them under PROP_BNK_APP_PANEL.
            MainSplitPanel bankPanel= new MainSplitPanel(framework);
            // init is called explicitly before registration, so lookups under PROP_BNK_APP_PANEL
            // find a fully built panel.
            bankPanel.init();
            framework.put("PROP_BNK_APP_PANEL", bankPanel);
            mnuA= am.getActionByKey("APA_VAA");
            // The bank tab is added without an icon.
            tabs.addTab((String)mnuA.getValue(Action.NAME), null, bankPanel, (String)mnuA.getValue(Action.SHORT_DESCRIPTION));

            // Added after all tabs exist, so the selection change fired when the first tab is
            // added does not reach the listener.
            tabs.addChangeListener(new TabChangeListener(this));

            splitPane.setRightComponent(tabs);
        }
        catch (Throwable t) {
            throw ErrorFactory.create("tbbdP", t);
        }

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
        setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), BorderFactory.createLoweredBevelBorder()));

        // Applies the menu item's current checked state to the new divider.
        updateDividerState();
        repaint();
    }

    @Override
    public final void showPlaceholder() {
        repaint();
    }

    public final void selectTab(int index) {
        tabs.setSelectedIndex(index);
    }

    public final void toggleDivider() {
        // Example: a location of 3 counts as collapsed and is restored to preferred sizes; a
        // location of 200 is moved to 1, hiding the accounts side.
        if (splitPane.getDividerLocation() < 5)
            splitPane.resetToPreferredSizes();
        else
            splitPane.setDividerLocation(1);
    }

    public final void hideLoanAccounts() {
        JMenuItem mi= (JMenuItem)((MenuBarBuilder)framework.get("PROP_MS_AMS")).getMenuItem("DisplayLoanAccounts");
        JCheckBoxMenuItem cb= (JCheckBoxMenuItem)mi.getComponent();
        // The menu item is unchecked first, so updateDividerState then collapses the divider.
        cb.setSelected(false);
        updateDividerState();
    }

    private void updateDividerState() {
        JMenuItem mi= (JMenuItem)((MenuBarBuilder)framework.get("PROP_MS_AMS")).getMenuItem("DisplayLoanAccounts");
        JCheckBoxMenuItem cb= (JCheckBoxMenuItem)mi.getComponent();

        // Checked and collapsed expands the divider; checked and open leaves it as is; unchecked
        // always collapses it to 1.
        if (cb.isSelected() && splitPane.getDividerLocation() < 5)
            splitPane.resetToPreferredSizes();
        else if (!cb.isSelected())
            splitPane.setDividerLocation(1);
    }
}

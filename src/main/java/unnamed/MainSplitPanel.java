/*
 * Builds the main bank screen: a horizontal split pane with an account panel on the left and a
 * card panel on the right holding a statement card and a transaction card. init registers the new
 * panels in the framework under PROP_AP_AP, PROP_SP_SP and PROP_TP_TP, and wraps each construction
 * failure in an error tagged by stage. The divider follows the DisplayAccounts menu check box: a
 * location below 5 counts as collapsed, and collapsing sets it to 1. showCard switches the card
 * and, inside a tabbed pane, selects this panel's tab.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public final class MainSplitPanel extends BasePanel2
{
    @Override
    protected final void init() {
        try {
            // The account panel on the left and the cards on the right.
            this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            this.splitPane.setDividerSize(3);
            this.splitPane.setOneTouchExpandable(false);
            this.splitPane.setContinuousLayout(true);
            // With resize weight 0, all extra width goes to the right side, so the account panel
            // keeps its width when the window grows.
            this.splitPane.setResizeWeight(0);
            // Changes to the divider location are reported to a DividerMenuSync built on this
            // panel.
            this.splitPane.addPropertyChangeListener("dividerLocation", new DividerMenuSync(this));
            this.cardLayout = new CardLayout();
            final CardLayout cardLayout = this.cardLayout;
            final JPanel panel = new JPanel(cardLayout);
            this.cardPanel = panel;
            this.splitPane.setRightComponent(panel);
            this.setLayout(new BorderLayout());
            this.add(this.splitPane, "Center");
            this.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(1, 1, 1, 1), BorderFactory.createLoweredBevelBorder()));
        }
        catch (Throwable t) {
            throw ErrorFactory.create("spP", t);
        }
        try {
            // An account panel registered by an earlier init is removed from the split pane before
            // a new one replaces it, so repeated init calls do not stack panels.
            this.accountPanel = (AccountPanel)this.framework.get("PROP_AP_AP");
            if (this.accountPanel != null) {
                this.splitPane.remove(this.accountPanel);
            }
            this.accountPanel = new AccountPanel(this.framework);
            this.splitPane.setLeftComponent(this.accountPanel);
            this.framework.put("PROP_AP_AP", this.accountPanel);
        }
        catch (Throwable t2) {
            throw ErrorFactory.create("acP", t2);
        }
        // Clearing the card panel first means a repeated init rebuilds both cards from scratch.
        this.cardPanel.removeAll();
        try {
            this.statementPanel = new StatementPanel(this.framework);
            this.cardPanel.add(this.statementPanel, "CARD_STATEMENT_PANEL");
            this.framework.put("PROP_SP_SP", this.statementPanel);
        }
        catch (Throwable t3) {
            throw ErrorFactory.create("stP", t3);
        }
        try {
            this.transactionPanel = new TransactionPanel(this.framework);
            this.cardPanel.add(this.transactionPanel, "CARD_TRANSACTION_PANEL");
            this.framework.put("PROP_TP_TP", this.transactionPanel);
        }
        catch (Throwable t4) {
            throw ErrorFactory.create("trP", t4);
        }
        final MainSplitPanel this0 = this;

        // Match the divider to the "DisplayAccounts" menu check state
        final MenuBarBuilder menuBarBuilder = (MenuBarBuilder)this0.framework.get("PROP_MS_AMS");
        final JMenuItem jMenuItem = (JMenuItem)menuBarBuilder.getMenuItem("DisplayAccounts");
        // The cast requires the DisplayAccounts item's component to be a JCheckBoxMenuItem.
        final JCheckBoxMenuItem jCheckBoxMenuItem = (JCheckBoxMenuItem)jMenuItem.getComponent();
        // If the box is checked but the divider is collapsed (below 5 px), preferred sizes are
        // restored. If unchecked, the divider collapses to 1. If checked and already open, it is
        // left alone.
        if (jCheckBoxMenuItem.isSelected() && this0.splitPane.getDividerLocation() < 5) {
            this0.splitPane.resetToPreferredSizes();
        }
        else if (!jCheckBoxMenuItem.isSelected()) {
            this0.splitPane.setDividerLocation(1);
        }
        this.repaint();
    }

    @Override
    public final void showPlaceholder() {
        this.repaint();
    }

    public MainSplitPanel(final AppSettings appSettings) {
        super(appSettings);
    }

    public final void showCard(final String s) {
        this.cardLayout.show(this.cardPanel, s);
        // The bank screens are a tab of the main window: showing a card brings them forward.
        if (this.getParent() instanceof JTabbedPane) {
            ((JTabbedPane) this.getParent()).setSelectedComponent(this);
        }
    }

    public final void toggleDivider() {
        // Uses the same 5 px threshold as init. Example: location 1 reopens to preferred sizes,
        // and location 200 collapses to 1.
        if (this.splitPane.getDividerLocation() < 5) {
            this.splitPane.resetToPreferredSizes();
        }
        else {
            this.splitPane.setDividerLocation(1);
        }
    }

    private JSplitPane splitPane;
    private CardLayout cardLayout;
    private JPanel cardPanel;
    private AccountPanel accountPanel;
    private StatementPanel statementPanel;
    private TransactionPanel transactionPanel;
}

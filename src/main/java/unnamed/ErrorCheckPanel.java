/*
 * Builds the bottom section of the loan summary view. It lays out three columns of headed button
 * labels, for error checks, cost reviews and future planning, and adds a red tip below them asking
 * the user to add a statement. The planning column's heading and labels are stored on the parent
 * panel, which groups them under a show/hide toolbar button in the Lite edition. The tip shows
 * only while the main application has an account, an account is held here and that account has no
 * statements. The constructor, showItem and refresh all rerun that test.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import loan.data.account.LoanAccount;

final class ErrorCheckPanel extends LoanPanel {

    private JLabel statusLabel;
    private LoanSummaryPanel2 parentPanel;
    
    public ErrorCheckPanel(LoanSummaryPanel2 parent) {
        super(parent);
        parentPanel = parent;
        // now add panel specific inputs        
        setTitle("");
        
        constraints.gridwidth       = 1;
        
        constraints.gridwidth       = 1;
        // The right-hand gap keeps the columns apart; the left, top and bottom insets are zero.
        constraints.insets          = new Insets(0, 0, 0, topGap);
        constraints.fill            = GridBagConstraints.NONE;
        constraints.anchor          = GridBagConstraints.WEST;
        
        // Column 0 fills rows 2 to 6: a heading on row 2, then one label per action key on each
        // following row.
        constraints.gridy           = 2;           
        constraints.gridx           = 0;
        addHeading(this, constraints, "Check For Errors"); 
        constraints.gridy           = 3;           
        constraints.gridx           = 0;
        addButtonLabel(this, constraints, "APA_BALCHKA");
        constraints.gridy           = 4;           
        constraints.gridx           = 0;
        addButtonLabel(this, constraints, "APA_INTCHKA");
        constraints.gridy           = 5;           
        constraints.gridx           = 0;
        addButtonLabel(this, constraints, "APA_RFNDCLACTA");
        constraints.gridy           = 6;           
        constraints.gridx           = 0;
        addButtonLabel(this, constraints, "APA_DLYINTRSTA");
        
        constraints.gridy           = 2;           
        constraints.gridx           = 1;
        addHeading(this, constraints, "Review Your Costs"); 
        constraints.gridy           = 3;           
        constraints.gridx           = 1;
        addButtonLabel(this, constraints, "APA_RYTDA");
        constraints.gridy           = 4;           
        constraints.gridx           = 1;
        addButtonLabel(this, constraints, "APA_RYCA");
        constraints.gridy           = 5;           
        constraints.gridx           = 1;
        addButtonLabel(this, constraints, "APA_RPRDCA");
        
        constraints.gridy           = 2;           
        constraints.gridx           = 2;
        // These four components go into the parent's fields so LoanSummaryPanel2 can hide them
        // together with the payout plan in the Lite edition.
        parent.balancePanelLabel     = addHeading(this, constraints, "Plan For The Future");           
        constraints.gridy           = 3;           
        constraints.gridx           = 2;
        parent.reviewLabel           = addButtonLabel(this, constraints, "APA_INCRRPYTRPTA");
        constraints.gridy           = 4;           
        constraints.gridx           = 2;
        parent.futureLabel           = addButtonLabel(this, constraints, "APA_PYTPLNA");
        constraints.gridy           = 5;           
        constraints.gridx           = 2;
        parent.planLabel             = addButtonLabel(this, constraints, "APA_INTRTERSEA");
        
        // The icon and red colour come from the parent's settings, so the parent must have its
        // context set before this panel is built.
        statusLabel = new JLabel("To enable the reports for this Account, please add a Statement", parent.context.loadIcon("TipOfTheDay16.gif"),  SwingConstants.LEFT);
        statusLabel.setForeground(parent.context.getRedColor());
        
        // The tip spans all remaining columns on row 7, below column 0, which is the longest
        // column and ends at row 6.
        constraints.gridwidth       = GridBagConstraints.REMAINDER;
        constraints.weightx         = 0.0;
        constraints.weighty         = 0.0;
        constraints.insets          = new Insets(15, 5, 0, 0);
        constraints.fill            = GridBagConstraints.NONE;
        constraints.anchor          = GridBagConstraints.WEST;
        
        constraints.gridy           = 7;           
        constraints.gridx           = 0;    
        add(statusLabel, constraints);

        // Sets the starting visibility from whatever account is held when the panel is built,
        // before any showItem call.
        updateStatusVisibility();       
        
    }
    
    public final void showItem(LoanPeriodSource item) {
        // The cast requires every item shown here to be a LoanAccount; any other type throws
        // ClassCastException.
        account = (LoanAccount)item;
        updateStatusVisibility();
    }
    
    public final void refresh() {
        // Skips the update while another tab of the parent's tabbed pane is selected; showItem
        // still updates the tip at once.
        if (!parentPanel.isFirstTabSelected()) { return; }

        
        updateStatusVisibility();
    }
    
    private void updateStatusVisibility(){
        // For example, an open account with 0 statements shows the tip, while 1 or more
        // statements, a null account or no account in the application hides it.
        if (parentPanel.accountProperties.hasAccount() && account != null && account.getNumOfStatements() == 0){
                statusLabel.setVisible(true);
        }
        else {
        statusLabel.setVisible(false);
        }
    }

}

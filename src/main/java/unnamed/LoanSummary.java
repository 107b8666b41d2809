package unnamed;

import java.awt.Color;

import loan.data.account.LoanAccount;
import loan.data.account.LoanAccountUtils;
import loan.data.account.LoanInterestCalculator;
import loan.data.account.LoanInterestRate;

/**
 * holds loan account data for analysis
 */
public final class LoanSummary 
{
	/**
	 * projection flag
	 */
	public boolean projectionActive;

	/**
	 * offset flag
	 */
	public boolean offsetEnabled;
	
	/**
	 * principal from the latest summary record
	 */
	public double principal;
	
	/**
	 * offset balance
	 */
	public double offsetBalance;
	
	/**
	 * time of the latest summary record
	 */
	public long accountId;
	
	/**
	 * payment frequency key
	 */
	public String paymentFrequency;
	
	/**
	 * interest rate
	 */
	public double interestRate;
	
	/**
	 * target loan term
	 */
	public double targetLoanTerm;
	
	/**
	 * previous rate
	 */
	public double previousRate;
	
	/**
	 * repayment amount
	 */
	public double repaymentAmount;
	
	/**
	 * opening balance
	 */
	public double openingBalance;
	
	/**
	 * start date 
	 */
	public long startDateMs;
	
	/**
	 * end date 
	 */
	public long endDateMs;
	
	/**
	 * loan term
	 */
	public double loanTerm;

	private double projectedInterest;
	
	/**
	 * offset %
	 */
	public double offsetPercent;
	
	/**
	 * offset value
	 */
	public double offsetValue;

	/**
	 * offset start date
	 */
	public long offsetDate;
	
	/**
	 * offset start term
	 */
	public int offsetTerm;

	/**
	 * target interest rate
	 */
	public double targetInterestRate;

	/**
	 * projected principal
	 */
	public double projectedPrincipal;
	
	/**
	 * projected total
	 */
	public double projectedTotal;
	
	/**
	 * projected amount
	 */
	public double projectedAmount;
	
	/**
	 * rate label text
	 */
	public String rateText;
	
	/**
	 * balance label text
	 */
	public String balanceText;
	
	/**
	 * label color
	 */
	public Color labelColor;
	
	/**
	 * residual balance
	 */
	public double residualBalance;
	
	/**
	 * pending amount
	 */
	public double pendingAmount;
	
	/**
	 * pending rate
	 */
	public double pendingRate;
	
	/**
	 * term months
	 */
	public int termMonths;
	
	/**
	 * last balance
	 */
	public double lastBalance;
	
	/**
	 * last interest payment
	 */
	public double lastInterest;
	
	/**
	 * total paid
	 */
	public double totalPaid;
	
	/**
	 * repayment date
	 */
	public long repaymentDateMs;
	
	/**
	 * max balance
	 */
	public double maxBalance;
	
	/**
	 * min balance
	 */
	public double minBalance;
	
	/**
	 * average rate
	 */
	public double averageRate;
	
	/**
	 * fee total
	 */
	public double feeTotal;
	
	/**
	 * penalty rate
	 */
	public double penaltyRate;
	
	/**
	 * projected payment table
	 */
	public String[] paymentTable;
	
	final LoanTermPanelBase host;

	public LoanSummary(LoanTermPanelBase panel) 
    {
        host = panel;
    }

    /**
     * load the data model for the panel
     */
    public final void load()
    {
        // Label state is reset on every load; the account-derived fields below are always
        // overwritten from the account.
        offsetEnabled = false;
        rateText = " ";
        balanceText = " ";
        labelColor = Color.black;
        
        // read the account as a loan
        LoanAccount loan = (LoanAccount) host.getAccount();
           
        // get the most recent summary record
        TimedAmount latest = PeriodUtil.buildSummary(loan);
        principal = latest.amount; 
        accountId = latest.timeMs;
                
        // offset
        offsetBalance = 0;
        // An account that is itself an offset account, or has none linked, gets no offset
        // controls.
        if ((loan.isOffsetAccount()) || (loan.getOffsetAccount() == null))
        {
            // no offset
            host.showOffset = false;
            // The spinner may not be built yet; offsetBalanceLabel is assumed to exist whenever
            // offsetSpinner does.
            if (host.offsetSpinner != null)
            {
	            host.offsetSpinner.setVisible(false);
	            host.offsetBalanceLabel.setVisible(false);
	            // Both spinner values are reset to zero, so values from a previously loaded
	            // account do not carry over.
	            Object[] values = host.offsetSpinner.values;
	            values[0] = new Double(0);
	            values[1] = new Double(0);
	            host.offsetSpinner.setValues(values);
            }
        }
        else
        {
            // linked offset account
            host.showOffset = true;

            if (host.offsetSpinner != null)
            {
	            host.offsetSpinner.setVisible(true);
	            host.offsetBalanceLabel.setVisible(true);
            
	            LoanAccount offset = loan.getOffsetAccount();
	            TimedAmount offsetSummary = PeriodUtil
	                .buildSummary(offset);
	            // Upper bound is the offset account's latest amount times its allowed factor, e.g.
	            // 20000 * 0.5 = 10000.
	            double val = offsetSummary.amount * offset.getOffsetPercentAllowed();
	            Object[] values = host.offsetSpinner.values;
	            values[0] = new Double(0);
	            values[1] = new Double(val);
	            host.offsetSpinner.setValues(values);
            }
        }
        
        // repayment frequency
        int key = loan.getPaymentPeriodsPerYear();
        // A periods-per-year value with no matching key falls back to the default frequency.
        String fd = LoanTermPanelBase.getFrequencyKey(key);

        if (fd != null)
        {
            paymentFrequency = fd;
        }
        
        // use default if key is invalid
        else
        {
            paymentFrequency = LoanTermPanelBase.getDefaultFrequencyKey();
        }

        // rate, open balance, start, term
        LoanInterestRate currentRate = LoanInterestCalculator
            .getInterestRate(loan, accountId);
        // With no rate record at the latest summary time, the rate is taken as 0.
        interestRate = currentRate == null ? 0 : currentRate.getRate();
        openingBalance = loan.getOpeningBalance();
        startDateMs = loan.getStartDateMs();
        loanTerm = loan.getLoanTerm();
        
        // The term spinner is shown only when the account has no term, so one can be entered;
        // unlike the other spinners it must already exist.
        if (AppSettings.isZero(loanTerm)) {
            host.loanTermSpinner.setVisible(true);
        } else {
            host.loanTermSpinner.setVisible(false);
        }
        
        endDateMs = LoanAccountUtils
            .rateOffsetMs(startDateMs, loanTerm);
        
        // Projection starts from the time of the latest summary record, not from the start date.
        projectedInterest = LoanAccountUtils
            .yearFraction(accountId, startDateMs, loanTerm);
        
        LoanAccountUtils
            .yearFractionBetween(projectedInterest, loanTerm);

        targetLoanTerm = loan
            .getTargetLoanTerm();
        
        double rate = interestRate;
        previousRate = rate;
        
        // initialize the view from the account data 
        if (host.currentRateSpinner != null) {
            // These read host.summary, not this object; they show this load only when host.summary
            // is this instance.
            Object[] values = host.currentRateSpinner.values;
            values[0] = new Double(host.summary.interestRate);
            host.currentRateSpinner.setValues(values);            
        }
        
        if (host.targetRateSpinner != null) {       
            Object[] values = host.targetRateSpinner.values;
            // targetInterestRate is not set by load, so this shows its earlier value, 0 after
            // clear().
            values[0] = new Double(host.summary.targetInterestRate);
            host.targetRateSpinner.setValues(values);            
        }

        if (host.currentBalanceSpinner != null) {        
            Object[] values = host.currentBalanceSpinner.values;
            values[0] = new Double(
                    AppSettings.roundNumber(host.summary.principal));
            host.currentBalanceSpinner.setValues(values);            
        }

        if (host.balanceDateSpinner != null) {        
            Object[] values = host.balanceDateSpinner.values;
            // Balance date range runs from the latest summary record to the start of today in GMT.
            values[0] = new Long(host.summary.accountId);
            values[1] = new Long(DateUtil.startOfDayGmt(
                        System.currentTimeMillis()));
            host.balanceDateSpinner.setValues(values);      
        }

        // Any failure computing the repayment, or a non-Double spinner value, leaves the repayment
        // at 0 instead of aborting the load.
        try {
            host
                    .updateRepaymentSpinner(
                        AppSettings.roundNumber(principal),
                        interestRate, paymentFrequency,
                        startDateMs, accountId, loanTerm);
            repaymentAmount = 
               ((Double) host.repaymentSpinner.values[0]).doubleValue();
        } catch (Exception e) {
            repaymentAmount = 0.0;
        }
    }
    
    /**
     * Resets only projection and entry fields; values read from the account by load() are kept.
     */
    public final void clear() {

        // projection
        projectionActive = false;
        
        // panel data
        offsetEnabled = false;
        offsetPercent = 0d;
        offsetValue = 0d;

        offsetDate = 0;
        offsetTerm = 0;
        targetInterestRate = 0.0d;
        projectedPrincipal = 0.0d;
        projectedTotal = 0.0d;
        projectedAmount = 0d;
        rateText = " ";
        balanceText = " ";
        labelColor = Color.black;
        paymentTable = null;
    }

}

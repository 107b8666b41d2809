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
	 * a plan was worked out
	 */
	public boolean hasAnything;

	/**
	 * the plan's chart figures and summary lines are set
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
	 * offset amount
	 */
	public double offsetAmount;

	/**
	 * balance date
	 */
	public long baseAmount;
	
	/**
	 * payments per year
	 */
	public int periods;

	/**
	 * current interest rate
	 */
	public double originalRate;

	/**
	 * target loan term
	 */
	public double targetYears;
	
	/**
	 * target interest rate
	 */
	public double targetRate;
	
	/**
	 * target repayment
	 */
	public double targetRepayment;
	
	/**
	 * first summary line
	 */
	public String description1;
	
	/**
	 * second summary line
	 */
	public String description2;
	
	/**
	 * summary line color
	 */
	public Color color;
	
	/**
	 * target loan term of the plan
	 */
	public double resultYears;
	
	/**
	 * interest rate of the original plan
	 */
	public double displayGrowthRate;
	
	/**
	 * interest rate of the target plan
	 */
	public double displayGrowthRateAlt;
	
	/**
	 * payments per year of the plans
	 */
	public int displayBalanceRate;
	
	/**
	 * interest of the original plan
	 */
	public double originalExcess;
	
	/**
	 * interest of the target plan
	 */
	public double targetExcess;
	
	/**
	 * balance the plans start from
	 */
	public double displayOffsetPercent;
	
	/**
	 * date of that balance
	 */
	public long displayBaseAmount;
	
	/**
	 * loan term elapsed at that date
	 */
	public double baseValue;
	
	/**
	 * loan term left in the original plan
	 */
	public double originalValue;
	
	/**
	 * loan term left in the target plan
	 */
	public double targetValue;
	
	/**
	 * repayment of the original plan
	 */
	public double originalPayment;
	
	/**
	 * repayment of the target plan
	 */
	public double targetPayment;
	
	/**
	 * the two summary lines
	 */
	public String[] descriptionLines;
	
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
        description1 = " ";
        description2 = " ";
        color = Color.black;
        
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
            host.tipLabel.setVisible(true);
        } else {
            host.tipLabel.setVisible(false);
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
            // originalRate (the current rate last worked with) is not set by load, so this shows
            // its earlier value, 0 after reset().
            values[0] = new Double(host.summary.originalRate);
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
    public final void reset() {

        // projection
        hasAnything = false;
        
        // panel data
        offsetEnabled = false;
        offsetPercent = 0d;
        offsetAmount = 0d;

        baseAmount = 0;
        periods = 0;
        originalRate = 0.0d;
        targetYears = 0.0d;
        targetRate = 0.0d;
        targetRepayment = 0d;
        description1 = " ";
        description2 = " ";
        color = Color.black;
        descriptionLines = null;
    }

}

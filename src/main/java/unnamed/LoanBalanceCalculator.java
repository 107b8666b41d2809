package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import loan.data.account.DaysInYear;
import loan.data.account.LoanAccount;
import loan.data.account.LoanBalanceOpenTransaction;
import loan.data.account.LoanInterestCalculator;
import loan.data.account.LoanInterestRate;
import loan.data.account.LoanInterestTransaction;
import loan.data.account.LoanStatement;
import loan.data.account.LoanTransaction;

/** 
 * Calculates daily balances, transaction balances and interest entries for a
 * loan account, including the effect an offset account has on interest.
 */
public final class LoanBalanceCalculator {
    /**
     * Daily entries of the offset account, keyed by Long day milliseconds. Allocated only when
     * hasOffset, otherwise null.
     */
    private TreeMap offsetBalances;     // tree map of balances (DateMs, DateBalance)
    /**
     * Daily entries of the loan account, one per day, keyed by Long day milliseconds.
     */
    private TreeMap balanceMap;         // tree map of balances (DateMs, DateBalance)
    /**
     * One DateBalance per loan transaction, in DateBalance's natural order.
     */
    private TreeSet balances;           // tree set of transactions (DateBalances)
    /**
     * One merged DateBalance per interest entry date. Replaced wholesale at the end of
     * buildEntries.
     */
    private TreeSet interestEntries;    // tree set of interest entries (DateBalances)
    /**
     * True only when this account is not itself an offset account and it has an offset account
     * linked.
     */
    boolean hasOffset = false;          // whether or not account has offset account
    LoanAccount loanAccount;               // loan account
    LoanAccount offsetAccount = null;      // offset account  
    private ChartFactory2 interestCalculator;    // advanced rate calculator
    AppSettings context;                    // application context
    AmountCalculator offsetCalc;                // offset calculator
    String label;                       // calculator identifier
    
    /**
     * Create the offset calculator.
     * @param context application context
     * @param label calculator identifier
     * @param l loan account to calculate offset for
     */
    public LoanBalanceCalculator(AppSettings context, String label, LoanAccount l) { 
        // Get objects from context
        this.context = context;
        // The offset account is built before the loan account because each loan day looks up the
        // offset entry for the same day.
        this.loanAccount = l;      
        this.label = label;
        
        // Get offset calculator from context
        offsetCalc = (AmountCalculator)context.get("PROP_OFSTACFCD");
        
        // Check calculator
        if (offsetCalc == null) {
            // Both calculators must be in the context. A missing one throws before any balance is
            // built.
            throw new RuntimeException("IC.cnstr oAF null");
        }
        
        // Get advanced loan rate calculator
        interestCalculator = (ChartFactory2)context.get(
        	"PROP_ADVLNRPTFCD");
        
        // Check calculator
        if (interestCalculator == null) {
            // During the offset pass balanceMap, balances and interestEntries are still null. That
            // pass writes only to offsetBalances.
            throw new RuntimeException("IC.cnstr aLRF null");
        }
        
        // Check account
        if (!l.isOffsetAccount() && l.getOffsetAccount() != null) {
            // We will be using offsets
            hasOffset = true;
            // Store offset account in member variable
            offsetAccount = l.getOffsetAccount();
        }
        
        // Populate offset balances first
        if (hasOffset) {
            // initialize offset balances
            offsetBalances = new TreeMap();
            // Build offset balances
            buildEntries(offsetAccount, true);
        }

        // initialize balances
        balanceMap = new TreeMap();
        
        // Initialize balance transactions
        balances = new TreeSet();
        
        // Initialize interest entries
        interestEntries = new TreeSet();
        
        // Build entries
        buildEntries(l, false);
        
    } // end constructor
    
    /**
     * Load account into interest calculator. The offset account is loaded
     * into a separate set of daily balances.
     * @param account loan account
     * @param offsetAcct true if we are loading the offset account
     */
    private void buildEntries(LoanAccount account, boolean offsetAcct) {
    	// Declare variables
        double statementBalance;    // statement balance as stated in the statement
        // Starts at each period's opening balance and adds every amount. Each daily fill uses the
        // value before the current transaction's amount is added.
        double openingBalance;      // running balance as calculated by transactions
        // Running total at the end of the prior period, compared with the next period's opening
        // balance.
        double closingBalance;      // closing balance of the prior period
        long startDateMs;           // period start date
        long endDateMs;             // period end date
        long currentMs;             // current transaction date
        long loopDateMs;            // start date for daily loop
        long loopEndMs;             // end date for daily loop
        // End of the prior period. It is later reused as the start of each interest range.
        long priorEndMs;            // prior end date milli second value
        long firstDateMs;           // first period start date
        // While nonzero, each daily fill runs one day further, so a transaction's own day is
        // filled with the balance before its amount.
        long interestDateMs;        // interest closed date milli second value
        // Either the transaction's validated interest date or its date minus the default interest
        // days.
        long interestEntryMs;       // date of the interest entry
        double amount;              // transaction amount
        
        // Declare an list iterator
        ListIterator iterator;
        
        // Declare a transaction
        LoanTransaction transaction;
        
        // Declare a balance transaction result object
        DateBalance brt;
        
        // Declare an interest result object
        DateBalance iro;
        
        // Declare interest entries by date
        TreeMap interestMap;
        
        // A variable to indicate the first period
        boolean firstPeriod;
        
        // True if no default interest days are set
        boolean multiplePeriods;
        
        // Declare opening balance transaction flag
        boolean isOpeningTransaction;
        
        // Declare interest closed state
        boolean interestClosed;
        
        // Flag which indicates wether the first balance was missing
        boolean firstBalanceMissing;
        
        // Flag which indicates wether the prior closing date was missing
        boolean priorDateMissing;
        
        // Flag which indicates wether the prior closing balance was missing
        boolean priorBalanceMissing;
        
        // Flag which indicates wether the days in year are different
        boolean diffDiy;
        
        // Variable for offset rate information
        DaysInYear loanDaysInYear;
        // Days in year are compared only through their text.
        DaysInYear offsetDaysInYear;
        
        // Assign variables
        interestMap = new TreeMap();
        // The first period is the one whose opening balance is checked against the account itself.
        firstPeriod = true;
        priorEndMs = 0;
        firstDateMs = 0;
        
        // Default initial balance to zero
        closingBalance = 0;
        
        // Default the statement balance
        statementBalance = 0;

        // Check account
        if (account.getNumOfPeriods() == 0) {
            // An account without periods builds nothing. For the loan account, interestEntries
            // stays the empty set made in the constructor.
            return;
        }
        
        // Test if no default interest days has been set
        multiplePeriods = 0 == account.getDefaultInterestDays();
        
        // Sort periods
        account.sortPeriodList();
        
        // Sort interest rates
        account.sortInterestRateList();
        
        // Set initial flag statues
        firstBalanceMissing = false;
        // These flags are set on a period's opening transaction and attached to the next interest
        // entry.
        priorDateMissing = false;
        priorBalanceMissing = false;
        diffDiy = false;
        
        // Verify that the counter account has different days in year
        if (!offsetAcct && hasOffset) {
            // When the loan's days in year is set, the offset account's must be set too, since its
            // text is read.
            loanDaysInYear = account.getDaysInYear();
            offsetDaysInYear = offsetAccount.getDaysInYear();
            
            // Verify days in year
            if ((loanDaysInYear != null) &&
                    !loanDaysInYear.getDaysInYearText().equals(
                    		offsetDaysInYear.getDaysInYearText())) {
                // Mark flag
                diffDiy = true;
            }
        } // end different days in year check
        
        // Process all periods
        for (Period period : (List<Period>) account.getPeriodList()) {
            // Check if this is the first date all date greater will be superceeded
            if (firstDateMs == 0) {
                // Get first milli second date from period
                firstDateMs = period.getStartDateMs();
            } // end first date update
            
            // Save start date
            startDateMs = period.getStartDateMs();
            
            // Update end date
            endDateMs = period.getEndDateMs();
            
            // Populate the opening balance
            openingBalance = period.getOpeningBalance();
            
            // Check if we are using the opening balance
            if (!GlobalFlags.enabled || firstPeriod) {
                // Populate the statement balance
                statementBalance = period.getOpeningBalance();
            } // end opening balance override
            
            // Sort entry list by date
            period.sortEventList();
            
            // Initialize loop date variables
            loopDateMs = startDateMs;
            
            // Initialize temporary interest date variable
            interestDateMs = 0L;

            // Initialize iterator
            iterator = period.getEventList().listIterator();
            
            // Process all transactions
            while (iterator.hasNext()) {
                // Update transaction
                transaction = (LoanTransaction)iterator.next();
                
                // Check if interest category
                interestClosed = LoanInterestCalculator.isInterestCategory(
                	transaction.getCategory());
                
                // Save current date
                currentMs = transaction.getDate();
                
                // Initialize loop end date
                loopEndMs = currentMs;
                
                // Save amount
                amount = transaction.getAmount();
                
                // Check transaction type
                isOpeningTransaction = transaction instanceof LoanBalanceOpenTransaction;
                
                // Test for first interest transaction
                if (multiplePeriods) {
                    // current interest date end
                    if (interestDateMs > 0L && currentMs > interestDateMs) {
                        // interest closed date is now closed
                        interestDateMs = 0L;
                    }
                    // Test for new interest
                    if ((interestDateMs == 0) && (interestClosed)) {
                        // Initialize interest date 
                        interestDateMs = currentMs;
                    }
                } // end interest closed date update
                
                // Check if interest not calculated to
                if ((interestDateMs > 0L)) {
                    // Up loop end date
                    loopEndMs += 86400000L;
                }
                
                // Add interest entries
                fillDailyBalances(account, offsetAcct, loopDateMs, loopEndMs, openingBalance);
                
                // Update running total
                openingBalance += amount;
                
                // Check if offset account
                if (!offsetAcct) {
                    // Create the transaction balance
                    brt = new DateBalance(this, currentMs, (LoanStatement)period, transaction, 
                    ((transaction instanceof LoanInterestTransaction) ? 0.00 : openingBalance), 
                    ((transaction instanceof LoanInterestTransaction) ? 0.00 : statementBalance), 0.00);
                    
                    // Populate balances
                    sumBalances(brt, loopDateMs, loopEndMs, false);

                    // Set the date range
                    brt.setStartMs(loopDateMs);
                    // The end is one day before loopEndMs because the daily fill stops before
                    // loopEndMs. For example, the previous step ending on day 3 and a transaction
                    // on day 10 gives the range day 3 to day 9, or day 3 to day 10 while an
                    // interest date is open. The rate comes from that last day's entry, or null if
                    // there is none.
                    brt.setEndMs(loopEndMs - 86400000L);
                    brt.setRate((balanceMap.get(new Long(loopEndMs - 86400000L)) ==  null) ?  
                    null : ((DateBalance) balanceMap.get(new Long(loopEndMs - 86400000L))).getRate());
                            
                    // Check if first period. Only first period needed here
                    if (firstPeriod && isOpeningTransaction && 
                        !AppSettings.isZero(period.getOpeningBalance())) {
                        // Check account dates
                        if (account.getStartDateMs() != period.getStartDateMs()) {
                            // Validate the opening day of issue
                            brt.setInterestDateMs(account.getStartDateMs());
                            // The account starts before the first period, so the account start is
                            // recorded as the interest date. firstBalanceMissing carries over to
                            // the next interest entry.
                            brt.setAdjusted(true);
                            // Check if opening balance is zero
                            if (!AppSettings.isZero(period.getOpeningBalance())) {
                                // Mark flag as true
                                firstBalanceMissing = true;
                            }
                        } else {
                            // Validate the opening day of balance
                            if (AppSettings.roundNumber(
                                    account.getOpeningBalance()) != 
                                    AppSettings.roundNumber(period.getOpeningBalance())) {
                                // The dates match but the rounded balances differ, so the
                                // account's opening balance is recorded as the override.
                                brt.setOverride(AppSettings.roundNumber(
                                        account.getOpeningBalance()));
                                // Marked adjusted, the same as the date case above.
                                brt.setAdjusted(true);
                            }
                        }
                    } // end validate opening date/balance
                    
                    // Check if balance open or multiple statements
                    if ((!firstPeriod) && (isOpeningTransaction)) {
                        // Closing date should of occurred yesterday else mark it
                        if (priorEndMs != (period.getStartDateMs() - 
                            86400000L)) {
                            // Save the missing interest date
                            brt.setInterestDateMs(priorEndMs);
                            // A later period should start the day after the prior one ended. For
                            // example, a prior end on day 31 expects a start on day 32, so a start
                            // on day 33 records day 31 as the missing interest date.
                            brt.setAdjusted(false);
                            // Marked unadjusted, unlike the first-period checks.
                            priorDateMissing = true;
                        }
                        
                        // Verify the closing balance matches opening balance
                        if (AppSettings.roundNumber(closingBalance) != 
                            AppSettings.roundNumber(period.getOpeningBalance())) {
                            // Save the missing balance
                            brt.setOverride(AppSettings.roundNumber(
                                    closingBalance));
                            // The prior period's computed closing total is recorded as the
                            // override when it differs from this opening balance after rounding.
                            brt.setAdjusted(false);
                            // Consumed by the next interest entry.
                            priorBalanceMissing = true;
                        }
                    } // end check for multiple statement (verify match closing and open balances)
                    
                    // Add balance result object
                    balances.add(brt);
                    
                    // Test for interest transaction; entries on the same
                    // interest date are merged
                    if (interestClosed) {
                        // Local variable
                        LoanTransaction tran = transaction;
                        
                        // Test interest date
                        if (tran.getInterestDateMs() != 0) {
                            // Use alternate (validated) date
                            interestEntryMs = tran.getInterestDateMs();
                        } else {
                            // Use standard date
                            interestEntryMs = tran.getDate() - 
                            	(86400000L  *
                            	account.getDefaultInterestDays());
                        } // end check interest date
                        
                        // Retrieve the existing DateBalance
                        iro = (DateBalance)interestMap.get(
                        	new Long(interestEntryMs));
                        
                        // Verify a transaction exists for this date
                        if (iro == null) {
                            // Create a new transaction result object
                            iro = new DateBalance(this, 
                            interestEntryMs, (LoanStatement)period, transaction, openingBalance, 0.00, 0.00);
                            
                            // Update estimated adjustment
                            iro.setEstimatedAdj(tran.getEstimateAdj());
                        } else {
                            // Update closing balance
                            iro.setBalance(openingBalance);
                            
                            // Update estimated adjustment
                            iro.setEstimatedAdj(iro.getEstimatedAdj() + 
                            	tran.getEstimateAdj());
                            
                            // Add transaction reference
                            iro.addTransaction(tran);
                        }
                        
                        // Mark balance missing transaction
                        if (firstBalanceMissing) {
                            // Interest transactions mapping to the same entry date share one
                            // DateBalance. Its balance becomes the latest running total and the
                            // estimate adjustments add up. The entry date is the interest date if
                            // set, else the date minus getDefaultInterestDays days, e.g. day 10
                            // with 1 day gives day 9.
                            iro.setFirstBalanceMissing(firstBalanceMissing);
                        }
                        
                        // Mark date missing transaction
                        if (priorDateMissing) {
                            // Each flag marks only the first interest entry after the period check
                            // that raised it.
                            iro.setPriorDateMissing(priorDateMissing);
                        }
                        
                        // Mark balance missing transaction
                        if (priorBalanceMissing) {
                            // Set only when the prior closing balance did not match.
                            iro.setPriorBalanceMissing(priorBalanceMissing);
                        }
                        
                        // Clear temporary flags
                        firstBalanceMissing = false;
                        // Cleared here, so a later interest entry is not marked again.
                        priorDateMissing = false;
                        // Last of the three flags, cleared together.
                        priorBalanceMissing = false;
                        
                        // Verify days in year
                        if (diffDiy) {
                            // Mark missing days in year
                            iro.markDaysInYearMissing(true);
                        } // end flag days in year
                        
                        // Save the result object
                        interestMap.put(new Long(interestEntryMs), iro);
                        
                    } // end Interest transaction

                } // end offset account check
                
                // update loop start date immediately upon completion of all entries for that day 
                loopDateMs = loopEndMs;
                
                // Test for interest transaction
                if (!(transaction instanceof LoanInterestTransaction)) {
                    // Test balance override
                    if (GlobalFlags.enabled) {
                        // Update running statement balance
                        statementBalance += amount;
                    } else {
                        // With the flag on, the statement balance accumulates amounts from the
                        // first period's opening balance. With it off, it takes each transaction's
                        // stated balance. Interest transactions never change it.
                        statementBalance = transaction.getStatementBalance();
                    } // end override
                } // end interest transaction
                
            } // end iterator loop
            
            // Add interest entries
            fillDailyBalances(account, offsetAcct, loopDateMs, endDateMs + 
            	86400000L, openingBalance);
            
            // Get closing balance
            closingBalance = openingBalance;
            // The closing total and end date feed the next period's opening checks. The fill above
            // runs to endDateMs plus one day, so the end day itself is included.
            priorEndMs = period.getEndDateMs();
            
            // Indicate first period loaded
            firstPeriod = false;
            
        } // end period loop
        
        // Create tree set
        this.interestEntries = new TreeSet(interestMap.values());
        
        // Sum balances once all balances added to the TreeMap
        priorEndMs = firstDateMs;
        
        // Loop through result list
        for (DateBalance entry : (TreeSet<DateBalance>) this.interestEntries) {
            // Local variables
            iro = entry;
            // Each interest entry sums the daily entries from the day after the previous entry, or
            // from the first period start, through its own day. For example, the first period
            // starting on day 1 with entries on day 9 and day 39 gives ranges day 1 to 9 and day
            // 10 to 39. An entry's day is its effective date: the interest date if set, else the
            // transaction date less the default interest days.
            long idDate = iro.getDateMs();
            
            // Sum period balances
            sumBalances(iro, priorEndMs, idDate, true);
            // The stored range matches the summed days.
            iro.setStartMs(priorEndMs);
            // Inclusive end, the entry's own date.
            iro.setEndMs(idDate);
            
            // Execute process for post processing date balance result object
            iro.validate();
            
            // Keep track prior start date
            priorEndMs = idDate + 86400000L;
        } // end sum interest transactions

        // validate() runs only after the sums are set.
        return;
        
    } // end buildEntries
    
    /**
     * Add interest entries (one per day specified).
     * @param account loan account
     * @param offsetAcct true for the offset account
     * @param startDate date for daily loop
     * @param endDate end date for daily loop
     * @param balance opening balance carried into the current loop
     */
    private void fillDailyBalances(LoanAccount account, boolean offsetAcct, 
        long startDate, long endDate, double balance) {
        // Declare interest
        double interest;
        
        // Declare the result list
        DateBalance ro;
        
        // Declare a rate object
        LoanInterestRate rate;
        
        // Loop from start through end date
        for (long d = startDate; d < endDate; d += 86400000L) {
            // Declare current date
            long currentDate = d;
            
            // Get current rate
            rate = LoanInterestCalculator.getInterestRate(account, currentDate);
            
            // Calculate interest
            interest = LoanInterestCalculator.calculateInterest(account, currentDate, rate, balance);
            
            // Interest for the day
            double dailyInterest = balance * interest;
                        
            // Create result object
            ro = new DateBalance(this, currentDate, null, null, balance, 0, 
            	dailyInterest);
            
            // Put current rate in result object
            ro.setRate(rate);
            
            // Set estimate adj
            ro.setEstimateAdj(interest);
            
            // Set daily interest
            ro.setDailyRate(rate == null ? 0.0 : rate.getRate());
            
            // Check for offset
            if (!offsetAcct && hasOffset) {
                // Get balance transaction result
                DateBalance offBal = (DateBalance)offsetBalances.get(new Long(currentDate));

                // Set paid and due information
                if (offBal == null) {
                    // Days with no offset entry get zero offset values. Where an entry exists,
                    // positive offset interest is capped only when the day's interest is not
                    // positive: day interest -3 and offset 5 gives 3, and offset 2 stays 2.
                    ro.setInterestPaid(0.0);
                    ro.setInterestDue(0.0);  
                    ro.setRateAdj(0.0);
                    ro.setOffsetInterest(0.0);
                    ro.setOffsetRateMissing(false);
                } else {
                    // Offset interest for the day
                    double offsetInterest = offBal.getRunningBalance() * ro.getOffsetPercentAllowed();
                    
                    // Positive offset interest is capped at the negated daily
                    // interest when the daily interest is not positive
                    ro.setPeriodInterest(offsetInterest > 1e-05 && 1e-05 > dailyInterest
                    	? (-dailyInterest < offsetInterest ? -dailyInterest : offsetInterest)
                    	: offsetInterest);
                    
                    // Set interest paid
                    ro.setInterestPaid(offBal.getRunningBalance());

                    // Set interest due
                    ro.setInterestDue(offBal.getRawBalance());
                    
                    // Set adjustment
                    ro.setOffsetInterest(offBal.getEstimateAdj());
  
                    // Set advanced adjustments
                    ro.setRateAdj(offBal.getRate() == null ? 0.0 : 
           			offBal.getRate().getRate());
                    
                    // Set the rate missing flag
                    ro.setOffsetRateMissing(offBal.getRate() == null);
                    
                } // end offset check
            }
            
            // Add result object 
            if (offsetAcct) {
                // A later fill for the same day replaces the earlier entry.
                offsetBalances.put(new Long(currentDate), ro);
            } else {
                // Same replacement rule, in the loan's own map.
                balanceMap.put(new Long(currentDate), ro);
            } // end assign
        } // end interest loop
        
        // Days run from startDate up to but not including endDate, one entry per day. Equal dates
        // add nothing.
        return;
        
    } // end fillDailyBalances
    
    /**
     * Summarize daily balances within a date range into a result object.
     * @param ro DateBalance to populate
     * @param startMs start date milli second (inclusive)
     * @param endMs end date milli second
     * @param useTrans true to include the whole end day
     */
    private void sumBalances(DateBalance ro, long startMs, long endMs, boolean useTrans) {
    	// Declare result object
        DateBalance inRo;
        
        // Declare balance
        double balance;
        // Accumulated interest paid over the range.
        double paid;
        // Accumulated period interest over the range.
        double peri;
        
        // Adjust end date
        if (useTrans) {
            // Adds one day less one minute, so the day at endMs is included: the loop reaches d
            // equal to endMs but not the next day.
            endMs += 86340000L;
        }
        
        // Initialize balances
        balance = paid = peri = 0.0;
        
        // Loop through books
        for (long d = startMs; d < endMs; d += 86400000L) {
            // Create merge date
            Long mergeDate = new Long(d);
            
            // Find book transaction
            inRo = (DateBalance)balanceMap.get(mergeDate);
            
            // Check object
            if (inRo == null) {
            	// Days without a daily entry add nothing and do not mark the rate missing.
            	continue;
            }
            
            // Save balance
            balance += inRo.getRunningBalance();
            
            // Save interest paid
            paid += inRo.getInterestPaid();
            
            // Save period interest
            peri += inRo.getPeriodInterest();
            
            // Check rate
            if (inRo.getRate() == null) {
                // Mark rate missing
                ro.markRateMissing(true);
            }

            // Check rate
            if (inRo.isOffsetRateMissing()) {
                // Mark rate missing
                ro.setOffsetRateMissing(true);
            }
            
        } // end loop through entries
        
        // Set new balance in result object
        ro.setRunningBalance(balance);
        // The balance is a sum of daily balances, not an average. For example, three days at 100
        // give 300.
        ro.setInterestPaid(paid);
        ro.setPeriodInterest(peri);
        
        return;
        
    } // end sum Balances
    
    /**
     * Get daily Balances based on the effective date. These balances include all
     * balance entries.
     * @param startMs start date milli second (inclusive)
     * @param endMs end date milli second (inclusive)
     * @return Balances for the specified range
     */
    public final Collection getBalances(long startMs, long endMs) {
        // Create one copy of the tree set
        TreeSet entries = new TreeSet(balanceMap.values());
        
        // Return collection
        return subset(entries, startMs, endMs);
        
    } // end get Balances
    
    /**
     * Get balances based on the effective date. These balances only include
     * the transaction balance entries.
     * @param startMs start date milli second (inclusive)
     * @param endMs end date milli second (inclusive)
     * @return Balances for the specified range
     */
    public final Collection getTransactions(long startMs, long endMs) {
        // Returns the set itself or a view of it, so changes through the result reach this
        // calculator.
        return subset(this.balances, startMs, endMs);
    } // end get Balances
    
    /**
     * Get interest Balances based on the effective date. These balances only
     * include the interest balance entries.
     * @param startMs start date milli second (inclusive)
     * @param endMs end date milli second (inclusive)
     * @return interest Balances for the specified range
     */
    public final Collection getInterestEntries(long startMs, long endMs) {
        // Same view behaviour as getTransactions.
        return subset(this.interestEntries, startMs, endMs);
    } // end get interest Balances
    
    /**
     * Get Balances which have an adjusted interest and are greater than the
     * adjustment threshold.
     * @param startMs start date milli second (inclusive)
     * @param endMs end date milli second (inclusive)
     * @param threshold adjustment threshold
     * @param max last date to accrue interest to
     * @return all Balances which are adjusted and have values greater than the
     * threshold
     */
    public final Collection getAdjustedEntries(long startMs, long endMs, double threshold, long max) {
        // Declare Balances in range
        Collection rc = null;
        
        // Create a result tree set
        Collection result = new TreeSet();
        
        // Get range
        rc = getInterestEntries(startMs, endMs);
        
        // Check result size
        if (rc.size() > 0) {
            // Loop through all entries
            for (DateBalance rv : (Collection<DateBalance>) rc) {
                // Entries pass this first filter when ten times the difference exceeds the
                // threshold. The second filter below uses the total difference.
                double adjusted = rv.getInterestDifference();

                // Select values greater than threshold
                if (Math.abs(adjusted * 10) > threshold) {
                    // Accrual runs from the entry's effective date.
                    long dateMs = rv.getDateMs();
                    double calculated;
                    
                    // Get adjusted interest
                    if (dateMs == 0) {
                        calculated = 0.0;
                    } else {
                        // Create range
                        Collection range = getInterestEntries(dateMs + 
                        	86400000L, max);
                        
                        // Verify range
                        if (range.size() > 0) {
                            // Each segment accrues on the difference plus interest accrued so far,
                            // up to the day before the next entry. With max 0 the range has no
                            // upper bound.
                            long last = dateMs;
                            calculated = 0.0;
                            
                            // Loop through all entries
                            for (DateBalance sd : (Collection<DateBalance>) range) {
                                long nextMs = sd.getDateMs();
                                calculated += interestCalculator.computeValue(loanAccount, 
                                adjusted + calculated, last, nextMs - 86400000L);
                                last = nextMs;
                            }
                            
                            // Accrue the remainder up to the last date
                            if (last <= max) {
                                // The last segment runs from the final entry's effective date to
                                // max.
                                calculated += interestCalculator.computeValue(loanAccount, 
                                adjusted + calculated, last, max);
                            }
                        } else {
                            // No later entries, so accrual runs in one segment from dateMs to max.
                            calculated = interestCalculator.computeValue(loanAccount, 
                            	adjusted, dateMs, max);
                        }
                    }
                    
                    // Set accrued interest
                    rv.setAccruedInterest(calculated);
                    
                    // Select values greater than threshold
                    if (Math.abs(rv.getTotalDifference()) > threshold) {
                        // The result is a new set, independent of interestEntries.
                        result.add(rv);
                    }
                }
            }
            
        } // end entries loop
        
        return result;
        
    } // end get adjusted balances
    
    /**
     * Get a subset of the specified balance list within the given date range.
     * @param source balances TreeSet to subset
     * @param startMs start date milli second (inclusive), 0 for no lower bound
     * @param endMs end date milli second (inclusive), 0 for no upper bound
     * @return Balances for the specified range
     */
    private Collection subset(TreeSet source, long startMs, long endMs) {
        // Create result set
        SortedSet set = null;
        
        // Create from and to transaction result
        DateBalance from = new DateBalance(this, startMs  - 1);
        // Bounds lie one millisecond outside the range, so both ends are inclusive under
        // DateBalance's date ordering. For example, a start of 1000 gives from at 999. A value of
        // 0 means that side is unbounded.
        DateBalance to = new DateBalance(this, endMs + 1);
        
        // Check dates
        if (startMs == 0 && endMs == 0) {

            // Use all
            set = source;

        } else if (startMs == 0 && endMs > 0) {

            // Get subset
            set = source.headSet(to);

        } else if (startMs > 0 && endMs == 0) {

            // Get subset
            set = source.tailSet(from);

        } else if (startMs > endMs) {

            // Empty subset
            set = new TreeSet();

        } else {
            // Get subset
            set = source.subSet(from, to);
        }

        // Only the reversed-range case returns a new empty set. The other cases return the source
        // or a view backed by it.
        return set;
        
    } // end subset
    
} // end LoanBalanceCalculator

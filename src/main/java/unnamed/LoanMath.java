package unnamed;

/**
     * Contains mortgage functions used in several places
     */
    public final class LoanMath {
        /**
         * Compute the repayment amount on the amount borrowed for years years at the specified intrate, where
         * intrate is the yearly interest rate at which the amount is borrowed, and years is the number of
         * years over which the amount is to be repaid
         */
        public static double payment(double amt, double intrate, double periods, double years) {
            // formula (intrate * amt) / (periods * (1 - (1 + intrate / periods) power (-1 * years * periods)))
            return (amt * intrate) /
                   (periods *
                    (1 - Math.pow((1 + (intrate / periods)), (-1 * years * periods))));
        }

        /**
         * Compute the total repaid over the term less the amount borrowed
         */
        public static double interestExcess(double repay, double amt, double periods, double years) {
            // formula repay * n * periods
            return (repay * years * periods) - amt;
        }
    } // end class LoanMath

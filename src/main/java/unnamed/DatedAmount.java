package unnamed;

/**
    * Define a timestamped amount
    */
public final class DatedAmount {
       // The timestamp in long format
       private long timestamp;

       // The amount
       private double amount;

       /**
        * Create a timestamped amount with zero values
        */
       // default ctor
       public DatedAmount() {
       }

       /**
        * @param arg Timestamp
        * @param amt Amount
        */
       public DatedAmount(long arg, double amt) {
           // The default constructor leaves timestamp 0 and amount 0.0.
           timestamp = arg;
           amount = amt;
       }

       /**
        * @return The timestamp
        */
       public final long getTimestamp() {
           return timestamp;
       }

       /**
        * @return The amount
        */
       public final double getAmount() {
           return amount;
       }

       /**
        * @return A string describing this instance
        */
       public final String toString() {
           // The date is formatted but the amount is concatenated raw, e.g. 12.5 prints as "12.5".
           return "[" + AppSettings.formatDate(timestamp) + ", " + amount + "]";
       }
   } // end class DatedAmount

package unnamed;

/**
     * Generic exception
     */
    public final class AppException extends BaseException {
        // default ctor
        public AppException() {
            // Creates the exception with no message of its own.
            super();
        }

        /**
         * Construct with message specifying the actual error
         */
        // ctor, 1 arg
        public AppException(String message) {
            // The message describes the actual error and is passed unchanged to BaseException.
            super(message);
        }
    } // end class AppException

package com.duowan.ark.data.exception;

/**
 * A request of the data layer failed: no answer from the transporter, or an answer it could not read.
 */
public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}

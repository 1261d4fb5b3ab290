package com.dallevex.niko.broadcast.exception;

/**
 * A go-live step the user stopped (for example a refused permission), as opposed to a network
 * failure; the go-live error handlers show no network tip for it.
 */
public class UserException extends RuntimeException {
    public UserException(String message) {
        super(message);
    }
}

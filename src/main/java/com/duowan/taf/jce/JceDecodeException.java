package com.duowan.taf.jce;

/** Thrown when a buffer does not hold what a struct expects: a missing required tag, a type mismatch, bad sizes. */
public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}

package com.duowan.taf.jce;

/** Thrown when a value cannot be encoded (an unsupported type, an unknown charset). */
public class JceEncodeException extends RuntimeException {
    public JceEncodeException(String message) {
        super(message);
    }
}

/*
 * Code can only read this envelope: it has no setters, and toString shows all three fields.
 */
package com.dallevex.niko.libpayment.server.bean;

/**
 * The server's answer envelope: code, message and data.
 */
public class BaseBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}

package com.dallevex.niko.common.data.response;

/** A server response: code (200 is success), message and data. */
public class CommonResponseBean<T> {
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
}

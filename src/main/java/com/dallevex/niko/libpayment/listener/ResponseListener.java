package com.dallevex.niko.libpayment.listener;

/**
 * Receives a server answer: its code (or the failure's code) and its data, null on failure.
 */
public interface ResponseListener<T> {
    void onResponse(int code, T data);
}

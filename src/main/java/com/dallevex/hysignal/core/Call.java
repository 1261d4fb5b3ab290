package com.dallevex.hysignal.core;

/**
 * One sending of a Request. enqueue() sends it in the background and answers the Callback once;
 * after cancel() the answer is dropped.
 */
public class Call {
    private final HyMars mMars;
    final Request request;
    private volatile Callback mCallback;
    private volatile boolean mCanceled;

    Call(HyMars mars, Request request) {
        mMars = mars;
        this.request = request;
    }

    public void enqueue(Callback callback) {
        mCallback = callback;
        mMars.enqueue(this);
    }

    public void cancel() {
        mCanceled = true;
        mMars.forget(this);
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** Answers the callback, the first time only and not after cancel. */
    void finish(byte[] res, int errorType, int retCode) {
        Callback callback;
        synchronized (this) {
            callback = mCallback;
            mCallback = null;
        }
        if (callback != null && !mCanceled) {
            callback.onResponse(res, errorType, retCode);
        }
    }
}

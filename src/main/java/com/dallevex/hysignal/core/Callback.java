package com.dallevex.hysignal.core;

/**
 * The answer of a Call. errorType is HyMars.ERR_NONE with the body the server returned, or the
 * failure kind with a null body; retCode is the server's or HTTP's code.
 */
public interface Callback {
    void onResponse(byte[] res, int errorType, int retCode);
}

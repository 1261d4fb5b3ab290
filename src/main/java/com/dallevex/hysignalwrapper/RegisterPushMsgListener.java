package com.dallevex.hysignalwrapper;

/**
 * Told whether registering for a channel's or group's pushes succeeded.
 */
public interface RegisterPushMsgListener {
    void onResult(boolean success);
}

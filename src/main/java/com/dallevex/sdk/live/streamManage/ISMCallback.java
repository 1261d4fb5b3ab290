package com.dallevex.sdk.live.streamManage;

/**
 * Answer of a stream-management request: resCode 0 with the response object, or an error code.
 */
public interface ISMCallback {
    void onResponse(int resCode, Object response);
}

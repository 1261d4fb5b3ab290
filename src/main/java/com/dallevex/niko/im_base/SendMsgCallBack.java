package com.dallevex.niko.im_base;

/**
 * Result of sending an IM message: 200 when the server stored it.
 */
public interface SendMsgCallBack {
    void onSendMsgResult(int code);
}

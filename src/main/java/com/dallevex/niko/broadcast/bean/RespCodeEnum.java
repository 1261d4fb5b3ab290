package com.dallevex.niko.broadcast.bean;

import com.dallevex.niko.R;

import huya.com.libcommon.CommonApplication;

/**
 * Error codes of the start-live service and their messages.
 */
public enum RespCodeEnum {
    CODE_10405(10405, R.string.user_account_banned_10405),
    CODE_10408(10408, R.string.start_live_failed_title_10408),
    CODE_11057(11057, R.string.start_live_failed_anchor_frozen_11057);

    private final int code;
    private final int msgResId;

    RespCodeEnum(int code, int msgResId) {
        this.code = code;
        this.msgResId = msgResId;
    }

    public int getCode() {
        return code;
    }

    /** The message of a known code; for any other, the generic failure with the code. */
    public static String getMsgTxt(int code) {
        for (RespCodeEnum value : values()) {
            if (value.code == code) {
                return CommonApplication.getContext().getString(value.msgResId);
            }
        }
        return CommonApplication.getContext().getString(R.string.start_live_failed_code, code);
    }
}

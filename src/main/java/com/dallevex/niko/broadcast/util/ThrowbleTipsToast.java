package com.dallevex.niko.broadcast.util;

import com.dallevex.niko.R;

import java.io.IOException;

import huya.com.libcommon.utils.ToastUtil;

/**
 * Tells the anchor why a go-live request failed: a network tip for I/O failures, else the
 * error's message.
 */
public class ThrowbleTipsToast {

    public static void show(Throwable throwable) {
        if (throwable instanceof IOException || throwable.getMessage() == null) {
            ToastUtil.showShort(R.string.network_error);
        } else {
            ToastUtil.showShort(throwable.getMessage());
        }
    }
}

/*
 * Adapts the DebugApi interface onto the static crash-if-debug helpers in ArkUtils, passing each
 * overload's message, format arguments and optional throwable or condition through unchanged.
 */
package com.duowan.ark.app;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.api.DebugApi;

public class ArkDebugImpl implements DebugApi {

    @Override
    public void crashIfDebug(String message, Object... args) {
        ArkUtils.crashIfDebug(message, args);
    }

    @Override
    public void crashIfDebug(Throwable e, String message, Object... args) {
        ArkUtils.crashIfDebug(e, message, args);
    }

    @Override
    public void crashIfDebug(boolean exp, String message, Object... args) {
        ArkUtils.crashIfDebug(exp, message, args);
    }
}

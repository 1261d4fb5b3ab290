package com.duowan.ark.util;

import com.duowan.ark.ArkUtils;

public class Utils {
    /** An assertion: a false condition crashes debuggable builds and is logged otherwise. */
    public static void dwAssert(boolean condition) {
        ArkUtils.crashIfDebug(condition, "assertion failed");
    }
}

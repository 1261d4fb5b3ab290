/*
 * Contract with the same three crashIfDebug forms that ArkUtils offers as static methods.
 */
package com.duowan.ark.api;

public interface DebugApi {
    void crashIfDebug(String message, Object... args);

    void crashIfDebug(Throwable e, String message, Object... args);

    void crashIfDebug(boolean exp, String message, Object... args);
}

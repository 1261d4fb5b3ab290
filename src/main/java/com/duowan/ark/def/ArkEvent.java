package com.duowan.ark.def;

/**
 * Application lifecycle events sent through ArkUtils.
 */
public class ArkEvent {
    public static class AppLaunched {
    }

    public static class AppTerminate {
    }

    public static class AppLowMemory {
    }
}

package com.duowan.ark.app;

/**
 * Process facts the framework reads at start-up.
 */
public class Constant {
    /** 0 unknown, 1 the main process, 2 the service process. */
    public static int processType = 0;
}

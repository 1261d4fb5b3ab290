package com.duowan.ark.api;

/**
 * Holds the log and debug APIs that framework parts use without naming KLog or ArkUtils.
 */
public class ApiHolder {
    private LogApi mLogApi;
    private DebugApi mDebugApi;

    public void setLogApi(LogApi logApi) {
        mLogApi = logApi;
    }

    public LogApi getLogApi() {
        return mLogApi;
    }

    public void setDebugApi(DebugApi debugApi) {
        mDebugApi = debugApi;
    }

    public DebugApi getDebugApi() {
        return mDebugApi;
    }
}

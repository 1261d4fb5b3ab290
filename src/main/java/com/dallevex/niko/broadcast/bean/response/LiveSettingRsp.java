package com.dallevex.niko.broadcast.bean.response;

/**
 * Answer to a start-live request: 200 with the opened room, or an error code (RespCodeEnum).
 */
public class LiveSettingRsp {
    private int code;
    private String message;
    private StartLiveInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public StartLiveInfo getData() {
        return data;
    }

    public static class StartLiveInfo {
        private long id;

        public long getId() {
            return id;
        }
    }
}

package com.dallevex.niko.usersystem.bean;

/**
 * A presigned upload URL for a file in the object store; code 10412 with result true means the
 * user may not change the profile until blacklistInterceptFinishTime.
 */
public class S3PresignedBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;
        public boolean result;
        public long blacklistInterceptFinishTime;

        public String getUrl() {
            return url;
        }
    }

    @Override
    public String toString() {
        return "S3PresignedBean{code=" + code + ", message='" + message + "'}";
    }
}

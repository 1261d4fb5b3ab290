package com.dallevex.niko.crossroom.bean;

public class HasFriendOnLineResponse {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int canFriendLine;

        /**
         * 1 when a friend anchor is live and can be linked with.
         */
        public int getCanFriendLine() {
            return canFriendLine;
        }
    }
}

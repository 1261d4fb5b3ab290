/*
 * Holds the answer to a fan count request: a result code and, under data, the follow count,
 * readable only through getters.
 */
package com.dallevex.niko.usersystem.serviceapi.response;

public class NikoFanCountResponse {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int followCount;

        public int getFollowCount() {
            return followCount;
        }
    }
}

/*
 * Holds one request made through the nested Builder. Callers chain the setters, each of which
 * returns the builder, and then build copies every value into final fields.
 */
package com.dallevex.hysignal.core;

/**
 * A business request to the signal servers: its command id and name (cgi), its body and how it is
 * sent.
 */
public class Request {
    /** Send on the long link when it is up, else as an HTTP request. */
    public static final int CHANNEL_BOTH = 0;
    public static final int CHANNEL_SHORT = 1;
    public static final int CHANNEL_LONG = 2;

    final int cmdId;
    final String cgi;
    final byte[] body;
    final int retryCount;
    final int channel;
    final int totalTimeout;
    final boolean limitFlow;
    final boolean limitFrequency;
    final boolean networkStatusSensitive;

    /**
     * The values are copied, so later builder changes do not reach this request; body, however, is
     * the same array reference, not a copy.
     */
    private Request(Builder b) {
        cmdId = b.cmdId;
        cgi = b.cgi;
        body = b.body;
        retryCount = b.retryCount;
        channel = b.channel;
        totalTimeout = b.totalTimeout;
        limitFlow = b.limitFlow;
        limitFrequency = b.limitFrequency;
        networkStatusSensitive = b.networkStatusSensitive;
    }

    /**
     * Any value left unset keeps the defaults below: an empty cgi, an empty body, no retries,
     * CHANNEL_BOTH, a total timeout of 15000, and all three flags false.
     */
    public static class Builder {
        int cmdId;
        String cgi = "";
        byte[] body = new byte[0];
        int retryCount;
        int channel = CHANNEL_BOTH;
        int totalTimeout = 15000;
        boolean limitFlow;
        boolean limitFrequency;
        boolean networkStatusSensitive;

        public Builder cmdId(int cmdId) {
            this.cmdId = cmdId;
            return this;
        }

        public Builder cgi(String cgi) {
            this.cgi = cgi;
            return this;
        }

        public Builder body(byte[] body) {
            // A null body becomes an empty array, so body is never null in a built Request.
            this.body = body == null ? new byte[0] : body;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder totalTimeout(int totalTimeout) {
            this.totalTimeout = totalTimeout;
            return this;
        }

        public Builder limitFlow(boolean limitFlow) {
            this.limitFlow = limitFlow;
            return this;
        }

        public Builder limitFrequency(boolean limitFrequency) {
            this.limitFrequency = limitFrequency;
            return this;
        }

        public Builder networkStatusSensitive(boolean networkStatusSensitive) {
            this.networkStatusSensitive = networkStatusSensitive;
            return this;
        }

        /**
         * Each call makes a new Request, so one builder can produce several requests that share
         * the same body array.
         */
        public Request build() {
            return new Request(this);
        }
    }
}

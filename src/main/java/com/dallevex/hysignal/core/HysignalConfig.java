/*
 * Immutable settings for HySignalClient.init, put together through the nested Builder. The Builder
 * starts with a default test address and port, default long and short link hosts, and a DNS
 * resolver backed by the HttpDns singleton. create() copies the builder fields into
 * package-private final fields, which code in the same package reads.
 */
package com.dallevex.hysignal.core;

import android.content.Context;

import com.dallevex.httpdns.dns.HttpDns;

public class HysignalConfig {
    final Context context;
    final boolean test;
    final String testIP;
    final int testPort;
    final String longlinkHost;
    final String shortlinkHost;
    final HysignalDns dns;

    /**
     * Copies each value, so changes made to the builder after create() do not reach this config.
     */
    private HysignalConfig(HysignalConfig.Builder builder) {
        this.context = builder.context;
        this.test = builder.test;
        this.testIP = builder.testIP;
        this.testPort = builder.testPort;
        this.longlinkHost = builder.longlinkHost;
        this.shortlinkHost = builder.shortlinkHost;
        this.dns = builder.dns;
    }

    public static class Builder {
        /**
         * Stays null unless set, and init throws on a null context.
         */
        Context context;
        boolean test;
        String testIP = "203.0.113.10";
        int testPort = 4434;
        String longlinkHost = "longlink.example";
        String shortlinkHost = "shortlink.example";
        /**
         * The default resolver makes a synchronous HttpDns lookup with the given host and timeout,
         * and it depends on the singleton that the deprecated init(Context, boolean) configures
         * first.
         */
        HysignalDns dns = new HysignalDns() {
            @Override
            public String[] onDns(String host, long timeout) {
                return HttpDns.getInstance().getIpsSync(host, timeout);
            }
        };

        public HysignalConfig.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public HysignalConfig.Builder setTest(boolean test) {
            this.test = test;
            return this;
        }

        public Builder setTestIP(String testIP) {
            this.testIP = testIP;
            return this;
        }

        public Builder setTestPort(int testPort) {
            this.testPort = testPort;
            return this;
        }

        public Builder setLonglinkHost(String longlinkHost) {
            this.longlinkHost = longlinkHost;
            return this;
        }

        public Builder setShortlinkHost(String shortlinkHost) {
            this.shortlinkHost = shortlinkHost;
            return this;
        }

        public Builder setDns(HysignalDns dns) {
            this.dns = dns;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new config from the builder's current
         * values.
         */
        public HysignalConfig create() {
            return new HysignalConfig(this);
        }
    }
}

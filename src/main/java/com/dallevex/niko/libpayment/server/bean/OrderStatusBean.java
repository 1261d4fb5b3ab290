package com.dallevex.niko.libpayment.server.bean;

/**
 * Order state on the server: 101 in progress, 102 paid.
 */
public class OrderStatusBean {
    private int status;
    private long usableBalance;
    private boolean richer;

    public int getStatus() {
        return status;
    }

    public long getUsableBalance() {
        return usableBalance;
    }

    public boolean isRicher() {
        return richer;
    }
}

package com.dallevex.hysignal.core;

/**
 * Told about every failed attempt to connect the long link.
 */
public interface HySignalLongLinkConnectErrorListener {
    /**
     * @param iResCode      the error kind (HyMars.ERR_*)
     * @param retry         ms until the next attempt
     * @param remoteIp      the IPv4 address tried, as an int (0 when unresolved)
     * @param curRetryCount attempts failed in a row
     * @param resultString  the error text
     * @param useTime       ms the attempt took
     */
    void onLongLinkConnectError(int iResCode, long retry, int remoteIp, int curRetryCount, String resultString, int useTime);
}

package com.dallevex.hysignal.core;

/**
 * Receives one report line for every finished request (its command, channel, cost and result).
 */
public interface HySignalReportListener {
    void onReport(String report);
}

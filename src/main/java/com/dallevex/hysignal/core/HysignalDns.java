package com.dallevex.hysignal.core;

/**
 * Resolves a signal host to its addresses, waiting at most timeout ms.
 */
public interface HysignalDns {
    String[] onDns(String host, long timeout);
}

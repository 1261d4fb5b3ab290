package com.dallevex.hysignal.core;

/**
 * Receives the long link's state changes and the pushes the servers send down it.
 */
public interface PushListener {
    void onLinkStateChange(int status);

    void onPush(int iUri, byte[] sMsg);
}

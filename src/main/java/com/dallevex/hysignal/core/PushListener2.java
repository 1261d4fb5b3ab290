package com.dallevex.hysignal.core;

/**
 * A PushListener that also takes pushes sent to a group, with their group id.
 */
public interface PushListener2 extends PushListener {
    void onPush(HySignalMessage message);
}

/*
 * Event-bus entity with a Boolean payload; both constructors pass the event type, and the data if
 * given, straight to EventCenter.
 */
package com.dallevex.niko.homepage.data.event;

import huya.com.libcommon.eventbus.entity.EventCenter;

public class SplashServerNotNullEvent extends EventCenter<Boolean> {

    public SplashServerNotNullEvent(int eventType) {
        super(eventType);
    }

    public SplashServerNotNullEvent(int eventType, Boolean data) {
        super(eventType, data);
    }
}

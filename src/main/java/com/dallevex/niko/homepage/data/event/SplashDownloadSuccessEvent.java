/*
 * Event-bus entity with a Boolean payload; both constructors pass the event type, and the data if
 * given, straight to EventCenter.
 */
package com.dallevex.niko.homepage.data.event;

import huya.com.libcommon.eventbus.entity.EventCenter;

public class SplashDownloadSuccessEvent extends EventCenter<Boolean> {

    public SplashDownloadSuccessEvent(int eventType) {
        super(eventType);
    }

    public SplashDownloadSuccessEvent(int eventType, Boolean data) {
        super(eventType, data);
    }
}

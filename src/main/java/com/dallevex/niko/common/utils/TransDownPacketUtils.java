package com.dallevex.niko.common.utils;

import huya.com.libcommon.eventbus.entity.EventCenter;

/** The push packet an EventCenter from the push socket carries (see websocket.MessageDispatcher). */
public class TransDownPacketUtils {

    public static Object getDownPacket(EventCenter event) {
        return event.getData();
    }
}

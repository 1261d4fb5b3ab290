package com.dallevex.niko.common.websocket.bean;

/** Sticky event: the push socket has logged in. */
public class WebSocketLoggedEvent {
}

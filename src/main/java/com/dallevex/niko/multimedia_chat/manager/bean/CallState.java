package com.dallevex.niko.multimedia_chat.manager.bean;

/**
 * Steps of a one-to-one call.
 */
public enum CallState {
    IDLE, INVITING, INVITE, INVITE_CANCELED, REFUSED, ACCEPTED, JOIN_CHANNEL_SUCCESS, TIME_OUT, END
}

package com.dallevex.niko.usersystem.serviceapi.response;

/**
 * The push switch after a change: 1 on, 0 off.
 */
public class NikoChangePushSwitchStatusData {
    public int switchStatus;
}

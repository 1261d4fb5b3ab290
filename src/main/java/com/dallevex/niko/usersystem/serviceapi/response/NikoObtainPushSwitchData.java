package com.dallevex.niko.usersystem.serviceapi.response;

/**
 * The push switch: 1 on, 0 off.
 */
public class NikoObtainPushSwitchData {
    public int switchStatus;
}

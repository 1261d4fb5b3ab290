package com.dallevex.niko.usersystem.serviceapi.response;

/**
 * The push binding of this device.
 */
public class DeviceBindResponse {
    public String registrationId;
    public long udbUserId;
}

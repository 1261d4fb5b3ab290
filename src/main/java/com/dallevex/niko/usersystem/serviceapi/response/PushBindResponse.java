package com.dallevex.niko.usersystem.serviceapi.response;

/**
 * The push binding the server made.
 */
public class PushBindResponse {
    public String registrationId;
    public long udbUserId;
}

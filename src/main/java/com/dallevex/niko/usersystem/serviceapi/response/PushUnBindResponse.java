package com.dallevex.niko.usersystem.serviceapi.response;

/**
 * The push binding the server removed.
 */
public class PushUnBindResponse {
    public String registrationId;
    public long udbUserId;
}

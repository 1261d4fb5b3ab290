package com.dallevex.niko.usersystem.serviceapi.response;

import java.util.List;

/**
 * The push topics this device subscribes to.
 */
public class EventTopicResponse {
    public List<String> topics;
}

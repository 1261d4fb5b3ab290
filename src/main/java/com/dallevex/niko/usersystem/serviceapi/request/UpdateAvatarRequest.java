/*
 * Adds userId and avatarUrl to the map that BaseAccountRequest passes to setParams.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import java.util.Map;

/**
 * Sets the user's avatar to an uploaded file.
 */
public class UpdateAvatarRequest extends BaseAccountRequest {
    private long userId;
    private String avatarUrl;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void setParams(Map<String, Object> result) {
        // Both keys go in even when unset, as 0 and null.
        result.put("userId", userId);
        result.put("avatarUrl", avatarUrl);
    }
}

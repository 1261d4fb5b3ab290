package com.dallevex.niko.usersystem.serviceapi.request;

import java.util.Map;

/**
 * A presign request of a user who is not logged in yet, identified by the login's token and uid.
 */
public class S3PreSignedTokenRequest extends S3PreSignedRequest {
    private final String bizToken;
    private final long udbUserId;

    public S3PreSignedTokenRequest(String objectKey, String bizToken, long udbUserId) {
        setObjectKey(objectKey);
        this.bizToken = bizToken;
        this.udbUserId = udbUserId;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("bizToken", bizToken);
        map.put("udbUserId", udbUserId);
        return map;
    }
}

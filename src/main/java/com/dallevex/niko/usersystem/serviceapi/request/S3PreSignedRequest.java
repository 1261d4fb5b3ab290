/*
 * Flattens a presign query into a map holding objectKey, sent with keyType 1.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a presigned URL to upload one object under objectKey.
 */
public class S3PreSignedRequest extends BaseRequest {
    private String objectKey;

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    @Override
    public Map<String, Object> toMap() {
        // Returns a fresh, mutable HashMap because S3PreSignedTokenRequest adds its own keys to
        // the result of this method.
        Map<String, Object> map = new HashMap<>();
        map.put("objectKey", objectKey);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}

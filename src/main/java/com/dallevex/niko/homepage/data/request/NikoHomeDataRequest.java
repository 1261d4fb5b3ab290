/*
 * Builds the home data request parameters from one flag fixed at construction: isNewUser goes in
 * as 1 for true and 0 for false, with key type 1.
 */
package com.dallevex.niko.homepage.data.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class NikoHomeDataRequest extends BaseRequest {

    private final boolean mNewUser;

    public NikoHomeDataRequest(boolean newUser) {
        mNewUser = newUser;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("isNewUser", mNewUser ? 1 : 0);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}

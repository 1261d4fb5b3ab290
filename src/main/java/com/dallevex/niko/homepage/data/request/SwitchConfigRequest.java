/*
 * Request that contributes no parameters, returning a fresh empty map on each call, and reports
 * key type 1 to BaseRequest.
 */
package com.dallevex.niko.homepage.data.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SwitchConfigRequest extends BaseRequest {

    @Override
    public Map<String, Object> toMap() {
        return new HashMap<>();
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}

/*
 * Builds the common parameter map for account requests: fixed version and device-type entries, the
 * stored login's bizToken and udbUserId when a login exists, and the region language and country
 * code. Each subclass then adds its own entries through setParams before the map is returned.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import com.duowan.wup.AppLoginData;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.udb.UserMgr;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAccountRequest extends BaseRequest {
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("version", "1.0");
        result.put("udbDeviceType", "aos");
        AppLoginData localLoginData = UserMgr.getInstance().getLocalLoginData();
        if (null != localLoginData) {
            result.put("bizToken", localLoginData.cookie.biztoken);
            result.put("udbUserId", localLoginData.uid);
        }
        result.put("lcid", UserRegionLanguageMgr.getFinalLan());
        result.put("countryCode", UserRegionLanguageMgr.getRegionCode());
        // Runs last, so a subclass entry with the same key replaces a common one.
        setParams(result);
        return result;
    }

    @Override
    public int getKeyType() {
        return 1;
    }

    protected abstract void setParams(Map<String, Object> result);
}

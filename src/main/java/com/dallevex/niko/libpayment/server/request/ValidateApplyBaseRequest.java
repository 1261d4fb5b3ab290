/*
 * Base for validate-apply requests, taking the user at construction. It produces a map with a
 * fixed business id, the protocol version and an empty reqInterface, plus the user fields when a
 * user is present. encode encrypts the string form with the key for getKeyType.
 */
package com.dallevex.niko.libpayment.server.request;

import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class ValidateApplyBaseRequest extends BaseRequest {

    private static final String proVersion = "1";

    protected UserInfoBean userInfo;

    public ValidateApplyBaseRequest(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", "1004");
        map.put("proVersion", proVersion);
        map.put("reqInterface", "");
        // udbUserId is turned into a string; bizToken and version are put as they are.
        if (userInfo != null) {
            map.put("udbUserId", String.valueOf(userInfo.udbUserId));
            map.put("bizToken", userInfo.bizToken);
            map.put("version", userInfo.version);
        }

        return map;
    }

    public String encode() {
        return AESUtil.encode(CommonUtil.getKey(getKeyType()), this.toString());
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}

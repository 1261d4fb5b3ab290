/*
 * Base for order requests. toMap always carries the protocol version and adds the user's id, token
 * and version only when a user has been set. encode AES-encrypts the request's string form with
 * the key picked by getKeyType.
 */
package com.dallevex.niko.libpayment.server.request;

import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderBaseRequest extends BaseRequest {

    private static final String proVersion = "1";

    protected UserInfoBean userInfo;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        map.put("proVersion", proVersion);
        // With no user the map holds only proVersion.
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

package com.dallevex.niko.libpayment.server.request;

import huya.com.libcommon.http.udb.bean.UserInfoBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An order request of the user with the fields of one call (token, order, order status).
 */
public class OrderParamsRequest extends OrderBaseRequest {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public OrderParamsRequest(UserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
    }

    public OrderParamsRequest put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.putAll(params);
        return map;
    }
}

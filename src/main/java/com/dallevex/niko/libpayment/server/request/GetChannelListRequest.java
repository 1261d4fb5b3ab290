/*
 * Builds the parameter map for a channel-list request by adding the country, business id, a fixed
 * Android source tag and the duration to the fields the parent class supplies.
 */
package com.dallevex.niko.libpayment.server.request;

import huya.com.libcommon.http.udb.bean.UserInfoBean;

import java.util.Map;

public class GetChannelListRequest extends OrderBaseRequest {

    private String businessId;  //业务编号

    private long duration; //时长

    private String countryCode; //国家编码

    public GetChannelListRequest(UserInfoBean userInfoBean, String countryCode, String businessId, long duration) {
        this.userInfo = userInfoBean;
        this.countryCode = countryCode;
        this.businessId = businessId;
        this.duration = duration;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();

        map.put("countryCode", countryCode);
        map.put("businessId", businessId);
        map.put("requestSource", "Android");
        // The duration is sent as text, so 30 becomes "30".
        map.put("duration", String.valueOf(duration));

        return map;
    }
}

/*
 * Holds the same five fields under the same keys as BarrageReportRequest, so both produce
 * identical maps for identical input.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class NickNameReportRequest extends BaseRequest {
    private long absMessageTime;
    private String content;
    private String returnData;
    private long uid;
    private String uniqueId;

    public void setAbsMessageTime(long absMessageTime) {
        this.absMessageTime = absMessageTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public Map<String, Object> toMap() {
        // Unset longs are sent as 0 and unset strings as null, e.g. a report with only uid set
        // gives absMessageTime 0 and content null.
        Map<String, Object> map = new HashMap<>();
        map.put("absMessageTime", absMessageTime);
        map.put("content", content);
        map.put("returnData", returnData);
        map.put("uid", uid);
        map.put("uniqueId", uniqueId);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}

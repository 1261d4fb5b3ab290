/*
 * Collects a room report: sid and ssid, the reported type and uid, the submitting uid and a
 * capture URL. toMap maps each under its own name and builds a new map each call.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RoomReportRequest extends BaseRequest {
    private long sid;
    private long ssid;
    private int reportedType;
    private long reportedUid;
    private long submitUid;
    private String reportedCaptureUrl;

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setSsid(long ssid) {
        this.ssid = ssid;
    }

    public void setReportedType(int reportedType) {
        this.reportedType = reportedType;
    }

    public void setReportedUid(long reportedUid) {
        this.reportedUid = reportedUid;
    }

    public void setSubmitUid(long submitUid) {
        this.submitUid = submitUid;
    }

    /**
     * Stays null in the map unless set; AbsReportPresenter.reportLivingRoom receives
     * s3preSignedUrl and a Bitmap beside this request.
     */
    public void setReportedCaptureUrl(String reportedCaptureUrl) {
        this.reportedCaptureUrl = reportedCaptureUrl;
    }

    @Override
    public Map<String, Object> toMap() {
        // Unset numbers go out as 0 and the capture URL as null, e.g. a request with only sid set
        // maps ssid, reportedUid and submitUid to 0.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("ssid", ssid);
        map.put("reportedType", reportedType);
        map.put("reportedUid", reportedUid);
        map.put("submitUid", submitUid);
        map.put("reportedCaptureUrl", reportedCaptureUrl);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}

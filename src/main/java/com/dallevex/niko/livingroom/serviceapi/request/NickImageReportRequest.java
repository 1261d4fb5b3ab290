/*
 * Collects an image report: attcType, attcUrl, isReport, reportTime, serial and uid, set through
 * setters and exposed through toMap under the same names.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class NickImageReportRequest extends BaseRequest {
    private String attcType;
    private String attcUrl;
    private int isReport;
    private long reportTime;
    private String serial;
    private long uid;

    public void setAttcType(String attcType) {
        this.attcType = attcType;
    }

    public void setAttcUrl(String attcUrl) {
        this.attcUrl = attcUrl;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public Map<String, Object> toMap() {
        // Builds a fresh HashMap each call, so editing the returned map leaves the fields
        // untouched; strings never set stay null and numbers 0.
        Map<String, Object> map = new HashMap<>();
        map.put("attcType", attcType);
        map.put("attcUrl", attcUrl);
        map.put("isReport", isReport);
        map.put("reportTime", reportTime);
        map.put("serial", serial);
        map.put("uid", uid);
        return map;
    }

    /**
     * Same keyType 1 as the other report requests here.
     */
    @Override
    public int getKeyType() {
        return 1;
    }
}

/*
 * Holds the settings of a live room as public fields, and setParams copies every one of them into
 * the supplied map under a key equal to the field's name.
 */
package com.dallevex.niko.broadcast.bean.request;

import com.dallevex.niko.usersystem.serviceapi.request.BaseAccountRequest;

import java.util.Map;

public class LiveSettingReq extends BaseAccountRequest {
    public String anchorAnnouncement;
    public long anchorId;
    public String anchorName;
    public String gpsCountryCode;
    public String roomTheme;
    public long roomType;
    public long lcid;
    public int lx;
    public int ly;
    public long roomId;

    /**
     * These two start as 0 and an empty string, so their map entries are not null unless a caller
     * assigns null; unset String fields such as countryCode go into the map as null.
     */
    public Integer roomSort = 0;
    public String url = "";
    public String countryCode;

    @Override
    protected void setParams(Map<String, Object> map) {
        // Primitive fields are boxed on the way in, so an unassigned id such as roomId is sent as
        // 0 rather than left out.
        map.put("gpsCountryCode", gpsCountryCode);
        map.put("roomTheme", roomTheme);
        map.put("roomType", roomType);
        map.put("roomSort", roomSort);
        map.put("anchorId", anchorId);
        map.put("anchorName", anchorName);
        map.put("roomId", roomId);
        map.put("anchorAnnouncement", anchorAnnouncement);
        map.put("lcid", lcid);
        map.put("lx", lx);
        map.put("ly", ly);
        map.put("url", url);
        map.put("countryCode", countryCode);
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}

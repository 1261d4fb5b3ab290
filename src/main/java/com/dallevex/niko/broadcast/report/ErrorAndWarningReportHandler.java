/*
 * Listens to media SDK events for one user in a room. Warnings are only logged; errors are logged
 * and also sent as a tracker event carrying the code, room, uid and link type.
 */
package com.dallevex.niko.broadcast.report;

import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.log.LogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the media SDK's warnings and errors of a room, with the user and the role they send in.
 */
public class ErrorAndWarningReportHandler extends MediaSDKWrapper.SimpleEventHandler {
    private static final String TAG = "ErrorAndWarningReport";

    /**
     * Not final, unlike the other fields: setlRoomId replaces it, and later logs and reports use
     * the new value.
     */
    private Long lRoomId;
    private final Long lUid;
    private final UserLinkType userLinkType;

    public ErrorAndWarningReportHandler(Long lRoomId, Long lUid, UserLinkType userLinkType) {
        this.lRoomId = lRoomId;
        this.lUid = lUid;
        this.userLinkType = userLinkType;
    }

    public void setlRoomId(Long lRoomId) {
        this.lRoomId = lRoomId;
    }

    @Override
    public void onWarning(int warn) {
        LogManager.w(TAG, "warning %d room %d uid %d %s", warn, lRoomId, lUid, userLinkType);
    }

    @Override
    public void onError(int err) {
        LogManager.e(TAG, "error %d room %d uid %d %s", err, lRoomId, lUid, userLinkType);
        Map<String, String> map = new HashMap<>();
        map.put("error_code", String.valueOf(err));
        // String.valueOf on a null Long gives the text "null", so a missing room id or uid still
        // fills the map.
        map.put("room_id", String.valueOf(lRoomId));
        map.put("uid", String.valueOf(lUid));
        map.put("link_type", userLinkType.name());
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_AGORA_ERROR, map);
    }
}

/*
 * Opens a live room from an Intent carrying roomId, anchorId and optional stream fields. While the
 * user is broadcasting, gotoLivingRoom shows a toast and stops. Otherwise it records the entry
 * time, resets video quality stats and stores the room ids. It then either switches rooms through
 * an event when a room is already open, or starts fetching pull info and launches the activity.
 */
package com.dallevex.niko.livingroom.floating.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.event.NikoSwitchLivingRoomEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.NikoLivingRoomPullStreamUtil;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;

public class OpenLivingRoomUtil {

    public static void gotoLivingRoom(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (LivingRoomManager.getInstance().isBroadcast()) {
            ToastUtil.showShort(R.string.niko_anchor_go_other_live_room_toast_text);
            return;
        }

        // LivingMediaSessionManager later subtracts this entry time for its pull-start and
        // first-frame timings.
        LivingRoomManager.getInstance().setEnterLivingRoomTime(System.currentTimeMillis());
        NikoMonitorManager.getInstance().getNikoVideoQualityCollector().reset();
        // Absent extras fall back to the defaults given here, so a missing anchorId becomes 0.
        long roomId = intent.getExtras().getLong("roomId", 6669L);
        long anchorId = intent.getExtras().getLong("anchorId", 0L);
        LivingRoomManager.getInstance().setRoomInfo(roomId, anchorId);
        // setRoomInfo has already run, so the switch path also sees the new ids.
        if (LivingRoomManager.getInstance().isInLivingRoom()) {
            switchLivingRoom(roomId, anchorId);
            return;
        }

        long udbId = UserMgr.getInstance().getUserUdbId();
        KLog.debug(OpenLivingRoomUtil.class.getSimpleName(), "roomid=" + roomId + "  udbUserId=" + udbId);
        NikoLivingRoomPullStreamUtil.getPullInfo(intent.getStringExtra("stream_url"), intent.getStringExtra("stream"), roomId, anchorId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void switchLivingRoom(long roomId, long anchorId) {
        EventBusManager.post(new NikoSwitchLivingRoomEvent(roomId, anchorId));
    }
}

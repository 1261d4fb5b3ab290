/*
 * Static helpers that hand a live room between the floating video window and the full living-room
 * screen, and answer two floating questions: whether the window may show over other apps, and
 * whether float permission is granted. fillIntent copies the room id, anchor id, follow state and
 * fan count from a source intent, adds cover and title from the current room info, and tags the
 * extras with from="float". gotoLivingRoom reads those ids back. It refuses while the user is
 * broadcasting, and posts a switch event if a room is already open. Otherwise it requests
 * pull-stream info and calls enterRoom, which stops any floating playback before starting the
 * activity.
 */
package com.dallevex.niko.livingroom.floating.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.event.NikoSwitchLivingRoomEvent;
import com.dallevex.niko.homepage.data.bean.HomeRoomScreenShotBean;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingMediaManager;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingPreferenceManager;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.NikoLivingRoomPullStreamUtil;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.permission.romFloat.manager.RomManager;
import huya.com.libcommon.permission.romFloat.state.PermissionApplyState;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;

import java.util.List;

public class LivingFloatingVideoUtil {

    private static final String TAG = "LivingFloatingVideoUtil";

    /**
     * True when the app is in the foreground or the saved preference allows showing over other
     * apps; for example background with the preference off gives false.
     */
    public static boolean isNeedShowOnOtherApp(boolean isForeGround) {
        boolean isFloatingShowOtherApp = LivingFloatingPreferenceManager.isFloatingShowOtherApp();
        LogManager.i(TAG, "isForeGround: " + isForeGround + " showOtherApp: " + isFloatingShowOtherApp);
        return isForeGround || isFloatingShowOtherApp;
    }

    /**
     * Resets the permission dialog state to -1 before asking the ROM-specific manager whether
     * float permission is granted for the application context.
     */
    public static boolean checkDialogState() {
        PermissionApplyState.setDialogState(-1);

        return RomManager.getInstance().checkFloatPermission(CommonApplication.getContext());
    }

    /**
     * A null intent is ignored; the two flags go in a new bundle that putExtras merges into the
     * intent's existing extras.
     */
    public static void setExtraIntent(Intent intent, boolean orientation, boolean floatPlaying) {
        if (intent != null){
            Bundle bundle = new Bundle();
            bundle.putBoolean("orientation", orientation);
            bundle.putBoolean("floatPlaying", floatPlaying);
            intent.putExtras(bundle);
        }
    }

    /**
     * No null check, so the caller must pass a non-null intent; only the target class is set,
     * extras are left as they are.
     */
    public static void setIntentClass(Context context, Intent intent){
        intent.setClass(context, NikoLivingRoomActivity.class);
    }

    public static void gotoLivingRoom(Context from, Intent intent) {
        if (intent == null) {
            return;
        }
        // While the user is broadcasting, entering another room is refused with a toast and the
        // enter time is not recorded.
        if (LivingRoomManager.getInstance().isBroadcast()) {
            ToastUtil.showShort(R.string.niko_anchor_go_other_live_room_toast_text);
            return;
        } else {
            LivingRoomManager.getInstance().setEnterLivingRoomTime(System.currentTimeMillis());
        }
        // Reads the same keys that fillIntent writes; a missing key falls back to the default
        // given here.
        long roomId = intent.getExtras().getLong("roomId", 6669);
        long anchorId = intent.getExtras().getLong("anchorId", 0);
        // When a room is already open, only a switch event is posted: no pull info is requested
        // and no activity is started.
        if (LivingRoomManager.getInstance().isInLivingRoom()){
            EventBusManager.post(new NikoSwitchLivingRoomEvent(roomId, anchorId));
        }else{
            long udbUserId = UserMgr.getInstance().getUserUdbId();
            KLog.debug(LivingFloatingVideoUtil.class.getSimpleName(), "roomid=" + roomId + "  udbUserId=" + udbUserId);
            String streamUrl = intent.getStringExtra("stream_url");
            // Pull-stream info is requested from the intent's stream fields before the activity is
            // started.
            NikoLivingRoomPullStreamUtil.getPullInfo(streamUrl, intent.getStringExtra("stream"), roomId, anchorId);
            enterRoom(from, intent);
        }
    }

    private static void enterRoom(Context from, Intent intent) {
        boolean inFloating = LivingFloatingMediaManager.getInstance().inFloating();
        LivingMediaSessionManager.getInstance().setNeedChangeDecodeWay(true);
        LogManager.i(TAG, "gotoLivingRoom, from:%s, to: %s hasFloating %b", from, intent.getComponent(), inFloating);
        if (inFloating) {
            // Intents built by fillIntent carry from="float", so stop is told not to clear
            // resources; any other origin, including a missing "from", stops with clearing.
            boolean clearResource = !"float".equals(intent.getExtras().getString("from"));
            LivingFloatingMediaManager.getInstance().stop(clearResource);
            LivingFloatingMediaManager.showFloatingNotificationIfNeed(false);
        }

        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application or a service.
        if(!(from instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * Both intents must be non-null, otherwise it logs and writes nothing; ids, follow state and
     * fan count come from intentInfo, while cover and title come from the current room's RoomBean.
     */
    public static void fillIntent(Intent intent, Intent intentInfo) {
        if (intent == null || intentInfo == null) {
            LogManager.e(TAG, "params is null!!");
            return;
        }
        RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", intentInfo.getLongExtra("roomId", 6669));
        bundle.putLong("anchorId", intentInfo.getLongExtra("anchorId", 0));
        bundle.putString("from", "float");
        List<HomeRoomScreenShotBean> roomScreenshots = roomBean.getRoomScreenshots();
        bundle.putString("cover", (roomScreenshots != null && roomScreenshots.size() > 0) ? roomScreenshots.get(0).getUrl() : "http://");
        bundle.putString("title", roomBean.getRoomTheme());
        bundle.putBoolean("followStatus", intentInfo.getBooleanExtra("followStatus", false));
        bundle.putInt("fanCount", intentInfo.getIntExtra("fanCount", 0));
        intent.putExtras(bundle);

    }
}

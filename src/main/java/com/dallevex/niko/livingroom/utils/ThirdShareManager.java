/*
 * Links a finished outside share to what follows it. saveShareInfo stores the room in mLastRoomId
 * and sends a share report for the current user. shareSuccessWithCallback then posts a share
 * message event for that room, at most once per room, as SharePublicMsgManager decides. Activity
 * results from share screens go to the Facebook callback manager that ShareUtil holds.
 */
package com.dallevex.niko.livingroom.utils;

import android.content.Intent;

import com.duowan.HUYA.UserId;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.livingroom.serviceapi.request.ReportShareRequest;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

/**
 * After a room is shared to another app: reports the share to the server, announces it once on
 * the room's public screen, and hands the result of the other app's screen to the share SDK.
 */
public class ThirdShareManager {
    private static final String TAG = "ThirdShareManager";
    private static final ThirdShareManager sInstance = new ThirdShareManager();
    /**
     * 0 means no room has been saved yet, and shareSuccessWithCallback then does nothing.
     */
    private long mLastRoomId;

    public enum Platfrom {
        FACEBOOK, TWITTER, WHATAPP, INSTAGRAM, LINE, MESSAGE, YOMEIM
    }

    public static ThirdShareManager getInstance() {
        return sInstance;
    }

    public void saveShareInfo(Platfrom platform, long anchorId, long roomId) {
        mLastRoomId = roomId;
        KLog.info(TAG, "shared room " + roomId + " of anchor " + anchorId + " to " + platform.name());
        // The report runs on the schedulers from applySchedulers. A failure is only logged, and
        // the announcement does not wait for the report.
        RetrofitManager.getInstance().get(LivingRoomService.class)
                .reportShare(new ReportShareRequest(user(), roomId))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> KLog.info(TAG, "share reported"), e -> KLog.error(TAG, e));
    }

    private static UserId user() {
        UserId user = new UserId();
        user.setLUid(UserMgr.getInstance().getUserUdbId());
        return user;
    }

    public void shareSuccessWithCallback(Platfrom platform) {
        // markAnnounced returns false for a room already announced, so a second share in the same
        // room posts nothing until SharePublicMsgManager is cleared.
        if (mLastRoomId == 0 || !SharePublicMsgManager.getInstance().markAnnounced(mLastRoomId)) {
            return;
        }
        LivingRoomMessageEvent event = new LivingRoomMessageEvent();
        event.messageType = LivingRoomMessageEvent.TYPE_SHARE_INFO;
        event.roomId = mLastRoomId;
        event.udbUserId = UserMgr.getInstance().getUserUdbId();
        // The nickname is empty when there is no user info.
        event.nickName = UserMgr.getInstance().getUserInfo() == null ? "" : UserMgr.getInstance().getUserInfo().nickName;
        event.resourceName = platform.name();
        EventBusManager.post(event);
    }

    public void onActivityResultForThirdShare(int requestCode, int resultCode, Intent data) {
        ShareUtil.getFBShareCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}

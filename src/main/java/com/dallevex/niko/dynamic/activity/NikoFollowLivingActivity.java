/*
 * Lists the followed streamers who are live now. loadRooms, overridden from the base room list
 * activity, sets the title and fetches the signed-in user's live follow list. Each entry becomes a
 * room record, and the records are handed to the base class with setRoomRsps on the main thread.
 */
package com.dallevex.niko.dynamic.activity;

import android.annotation.SuppressLint;

import com.dallevex.niko.R;
import com.dallevex.niko.explore.activity.NikoRoomListBaseActivity;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.serviceapi.api.NikoFollowListService;
import com.dallevex.niko.usersystem.serviceapi.request.NikoFollowListRequest;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed streamers who are live now; a tap opens the room.
 */
public class NikoFollowLivingActivity extends NikoRoomListBaseActivity {

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter is used; the request is made directly from loadRooms.
        return null;
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    @Override
    protected void loadRooms() {
        mTitleView.setText(R.string.niko_follow_living);
        // The user request is encoded before sending, and the app language id goes with it; the
        // two trailing numbers are passed as they stand.
        RetrofitManager.getInstance().get(NikoFollowListService.class)
                .getLivingFollowList(CommonUtil.encodeRequest(new NikoFollowListRequest(UserMgr.getInstance().getUserUdbId())),
                        UserRegionLanguageMgr.getAppLanguageId(), 1, 1)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    List<LiveRoomRsp> rooms = new ArrayList<>();
                    // A missing data block or list yields an empty room list, which is still
                    // handed on.
                    if (rsp.getData() != null && rsp.getData().getList() != null) {
                        for (NikoAnchorFollowInfoBean anchor : rsp.getData().getList()) {
                            // Only the room id, streamer id and nickname are filled; the nickname
                            // is stored as the room theme.
                            LiveRoomRsp room = new LiveRoomRsp();
                            room.lId = anchor.getRoomID();
                            room.lAnchorId = anchor.getAnchorID();
                            room.sRoomTheme = anchor.getNickname();
                            rooms.add(room);
                        }
                    }
                    // On failure the error is only logged and the rooms are not set.
                    setRoomRsps(rooms);
                }, throwable -> KLog.error("NikoFollowLivingActivity", throwable));
    }
}

/*
 * Passes an anchor's audio-room actions to the AnchorAudioRoomMgr singleton and reports each
 * outcome to the view as a boolean. These actions are inviting a user to a mic, kicking a user,
 * muting or locking a seat, and loading mic configuration. Each action method gives the manager
 * two lambdas: a success callback that reports true and an error callback that reports false.
 * queryGameJurisdiction asks the server for activity entrances and sets a global flag in
 * LivingRoomManager when a matching entry comes back.
 */
package com.dallevex.niko.broadcast.presenter;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ActivityEntranceReq;
import com.duowan.Show.ActivityEntranceRsp;
import com.duowan.Show.ActivityRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.view.INikoAnchorAudioRoomView;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.audio_room.AnchorAudioRoomMgr;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class NikoAnchorAudioRoomPresenter extends AbsBasePresenter<INikoAnchorAudioRoomView> {
    private static final String TAG = NikoAnchorAudioRoomPresenter.class.getName();
    private long mRoomId;

    @Override
    public void subscribe() {
        super.subscribe();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();

    }

    public void inviteUserUpMic(long targetUid) {
        // Overload that sends the invitation with a coin reward of 0.
        inviteUserUpMic(targetUid, 0);
    }

    public void inviteUserUpMic(long targetUid, int coinReward) {
        AnchorAudioRoomMgr.getInstance().inviteUserUpMic(targetUid, coinReward, (rsp) -> {
            getView().inviteUserUpMicResult(true);
        }, (error) -> {
            getView().inviteUserUpMicResult(false);
        });
    }

    public void kickOutUser(long targetUid) {
        AnchorAudioRoomMgr.getInstance().kickOutUser(targetUid, (rsp) -> {
            getView().kickOutUserResult(true);
        }, (error) -> {
            getView().kickOutUserResult(false);
        });
    }

    public void setIsAudioForbidden(boolean forbidden, int micSeat) {
        AnchorAudioRoomMgr.getInstance().setIsAudioForbidden(forbidden, micSeat, (rsp) -> {
            getView().forbiddenUserResult(true);
        }, (error) -> {
            getView().forbiddenUserResult(false);
        });
    }

    public void setIsLockSeat(boolean lock, int micSeat) {
        AnchorAudioRoomMgr.getInstance().setIsLockSeat(lock, micSeat, (rsp) -> {
            getView().lockSeatResult(true);
        }, (error) -> {
            getView().lockSeatResult(false);
        });
    }

    public void getMicInfo() {
        // Only fires the request; no result is passed to this presenter's view from here.
        AnchorAudioRoomMgr.getInstance().getMicConfigInfo();
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void queryGameJurisdiction(){
        ActivityEntranceReq activityEntranceReq = new ActivityEntranceReq();
        // Both the user id and the anchor id are set to the logged-in user's UDB id.
        activityEntranceReq.lUdbUserId = UserMgr.getInstance().getUserUdbId();
        activityEntranceReq.lAnchorId = UserMgr.getInstance().getUserUdbId();
        ArrayList<Integer> typeList = new ArrayList<>();
        // Only entrance type 8 is requested.
        typeList.add(8);
        activityEntranceReq.vTypeList = typeList;
        // The request runs on RxThreadComposeUtil's schedulers, and its subscription is handed to
        // addDisposable so it is tracked with the presenter's other subscriptions.
        addDisposable(RetrofitManager.getInstance().get(LivingRoomService.class).listActivityEntrance(activityEntranceReq).compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<ActivityEntranceRsp>() {
            @Override
            public void accept(ActivityEntranceRsp activityEntranceRsp) throws Exception {
                KLog.info("Zilch: activityEntranceRsp ="+activityEntranceRsp.toString());
                // Non-zero codes are ignored. The flag is only ever set to true here and never
                // cleared, so an earlier true value survives a later negative answer.
                if( activityEntranceRsp.iCode == 0 ){
                    for(ActivityRsp activity : activityEntranceRsp.vList){
                        // The first entry whose iGravity is 8 sets the flag and ends the loop; for
                        // example, gravities [3, 8, 8] set it once, at the second entry.
                        if(activity.iGravity == 8){
                            LivingRoomManager.getInstance().setShowGameZilch(true);
                            break;
                        }
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged, and the show-game flag keeps its value.
                KLog.error(throwable.getMessage());
                LogUtils.e(throwable);
            }

        }));
    }
}

/*
 * Shows the living room stream in a NikoVideoView and keeps the small linked-user tiles over it in
 * step with the room's mic positions 1 and 2. loadData stamps mStartTime and requests the mic
 * list. initPlayerView then puts the video view at the bottom of the container and reports the
 * time to the first rendered frame. onGetRoomMicInfoSuccess, doUpMic and doDownMic update
 * mSmallAnchorList and the tiles together, showing an empty slot at a free position. When the
 * local user's push info arrives, a frame is captured, the listener switches to the Agora fragment
 * and the player is released.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomPushUrlRsp;
import com.duowan.Show.McUser;
import com.duowan.Show.NoticeRoomMcEvent;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.common.widget.video.NikoVideoView;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomPlayerAreaFragment;
import com.dallevex.niko.livingroom.bean.NikoSmallAnchorBean;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.widget.NikoSmallAnchorBgView;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NikoIjkPlayerFragment extends NikoBaseLivingRoomPlayerAreaFragment {

    private NikoVideoView mNikoVideoView;

    /**
     * One entry per tile shown, and doUpMic keeps it at no more than two. The click handler finds
     * a tile's uid by matching its bgView against the clicked view.
     */
    private List<NikoSmallAnchorBean> mSmallAnchorList = new ArrayList<>(2);

    private INikoPlayer.ICaptureScreenListener mCaptureScreenListener;

    /**
     * Set in loadData and read when the first frame renders. For example, stamped at 1000 ms with
     * the first render at 1800 ms, use_time is reported as "800".
     */
    private long mStartTime;

    public NikoIjkPlayerFragment(){
        // Runs once captureScreen in onGetMyPushInfoSuccess completes. The captured bitmap goes to
        // the switch listener first, and only then is the player released.
        mCaptureScreenListener = (bitmap)-> {
            KLog.info("LivingRoom-->link mic NikoIjkPlayerFragment:capture screen success:"+bitmap);
            mOnLinkerListener.switchToAgoraFragment(bitmap);
            MediaSDKWrapper.getInstance().releasePlayer();
        };
    }

    @Override
    public void onGetMyPushInfoSuccess(GetRoomPushUrlRsp response) {
        KLog.info("LivingRoom-->link mic NikoIjkPlayerFragment:onGetMyPushInfoSuccess,switch to agora fragment");
        // The fragment switch is not done here; it happens in mCaptureScreenListener once the
        // capture returns.
        mNikoVideoView.captureScreen(mCaptureScreenListener);
    }

    @Override
    protected void doCrossRoomNone() {
        // With no cross-room link, only one empty slot is shown, at position 1.
        addEmptyMicLinkerView(1);
    }

    @Override
    protected void loadData() {
        mStartTime = System.currentTimeMillis();
        presenter.getRoomMcListInfo(mRoomId);
    }

    @Override
    protected void initListener() {
        // Each room info emission with live type 2 removes every linker view.
        // addEmptyMicLinkerView checks the same type, so empty slots are not added back for that
        // room.
        addDisposable(LivingRoomManager.getInstance().getRoomInfo().subscribe(bean-> {
            if(bean != null && bean.getLiveType() == 2){
                removeAllLinkerView();
            }
        }, e-> KLog.error("Throwable "+e)));
    }

    @Override
    protected void doMicConfigChange(boolean isInitSet, boolean isMicVisible) {
        if(isMicVisible){//show mic
            KLog.info("LivingRoom-->link mic NikoIjkPlayerFragment:doMicConfigChange,mic is visible");
            // Chooses the free position. With no tile it uses slot 1. With one tile at index 1 it
            // uses slot 2, and at any other index slot 1. With two tiles nothing is added.
            if (mSmallAnchorList.size() == 0) {
                addEmptyMicLinkerView(1);
            } else if (mSmallAnchorList.size() == 1) {
                int index = mSmallAnchorList.get(0).micIndex;
                if(index == 1){
                    addEmptyMicLinkerView(2);
                }else {
                    addEmptyMicLinkerView(1);
                }
            }

        }else {//hide mic
            KLog.info("LivingRoom-->link mic NikoIjkPlayerFragment:doMicConfigChange,mic is not visible");
            // Hiding removes only the empty slots; tiles of linked users stay.
            removeEmptyMicLinkerView();
        }
    }

    @Override
    public void doStopLinkMic() {
        presenter.requestStopWaitMic(mRoomId);
        // The link state is reset locally right after the stop request is sent, without waiting
        // for its result.
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
    }

    @Override
    public boolean isAgoraPlayer() {
        return false;
    }

    @Override
    protected void initPlayerView() {
        // Without a context nothing is inflated, mNikoVideoView stays unset and no state listener
        // is registered.
        if(getContext() == null){
            return;
        }

        KLog.info("NikoIjkPlayerFragment.initPlayerView");
        NikoVideoView nikoVideoView = (NikoVideoView) LayoutInflater.from(getContext())
                .inflate(R.layout.niko_ijkplayer_view, mRootView, false)
                .findViewById(R.id.ijk_video_view);
        mNikoVideoView = nikoVideoView;

        // Index 0 puts the video beneath the container's other children, so the linker tiles draw
        // on top of it.
        mContainerView.addView(mNikoVideoView, 0);
        listenStreamState();
    }

    private void listenStreamState() {
        addDisposable(MediaSDKWrapper.getInstance().getLivingRoomPlayerState().subscribe(new Consumer<LivingRoomPlayerStateMgr.State>() {
            @Override
            public void accept(LivingRoomPlayerStateMgr.State state) throws Exception {
                // Only the first-render state is acted on. The elapsed time goes to the tracker,
                // the pull result is reported, and then the room's create time is cleared to 0L.
                if(state == LivingRoomPlayerStateMgr.State.FIRST_RENDER_START) {
                    long useTime = System.currentTimeMillis() - mStartTime;
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_SHOW_VIDEO_USE_TIME, "use_time", String.valueOf(useTime));

                    NikoMonitorManager.getInstance().getNikoVideoPullPercentCollector().reportPlayResult(
                            LivingRoomManager.getInstance().getLivingRoomOnCreateTime(), true, mRoomId,
                            LivingMediaSessionManager.getInstance().getCdnFlg(), LivingMediaSessionManager.getInstance().getRateFlg());
                    LivingRoomManager.getInstance().setLivingRoomOnCreateTime(0L);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Builds a tile showing the name, adds it at micIndex and records it in mSmallAnchorList.
     * Tapping the tile opens the data card for the uid of the matching entry.
     */
    private void addSmallAnchorView(long uid, String name, int micIndex, int streamKey) {
        KLog.info("LivingRoom-->link mic NikoIjkPlayerFragment:addSmallAnchorView:"+micIndex);
        NikoSmallAnchorBgView smallAnchorBgView = new NikoSmallAnchorBgView(getContext());
        smallAnchorBgView.setAnchorName(name);
        //bind view onClick
        smallAnchorBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (NikoSmallAnchorBean smallAnchorBean : mSmallAnchorList) {
                    if(smallAnchorBean.bgView == v){
                       LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), smallAnchorBean.uid,
                               "follow_liveroom_userdata", 1, true);
                        break;
                    }
                }
            }
        });

        NikoSmallAnchorBean bean = new NikoSmallAnchorBean(smallAnchorBgView, micIndex, name, uid);
        addLinkerView(smallAnchorBgView, micIndex);
        mSmallAnchorList.add(bean);
    }

    @Override
    protected void doUpMic(long ownerUid, long upMicUid, String upMicName, int micIndex,
                           int streamKey, int roomLevel, List<UserActivityPrivilege> userActivityPrivilegeList) {
        if(getContext() == null){
            return;
        }

        // The local user's own up-mic event adds no tile.
        if(upMicUid == UserMgr.getInstance().getUserUdbId()){
            //up mic uid is me;
            return;
        }

        // The event is ignored once two tiles exist. After a tile is added, if fewer than two
        // exist an empty slot opens at the other position, and otherwise empty slots are removed.
        // Example: with no tiles, a user joining at index 2 gives size 1, so slot 1 is shown
        // empty.
        if(mSmallAnchorList.size() < 2){
            addSmallAnchorView(upMicUid, upMicName, micIndex, streamKey);
            if(mSmallAnchorList.size() < 2){
                onUserUpMicAddEmptyView(micIndex);
            }else {
                removeEmptyMicLinkerView();
            }
        }
    }

    /**
     * Maps a taken position to its partner. Only indices 1 and 2 are handled; any other value adds
     * nothing.
     */
    private void onUserUpMicAddEmptyView(int micIndex){
        if(micIndex == 1){
            addEmptyMicLinkerView(2);
        }else if(micIndex == 2){
            addEmptyMicLinkerView(1);
        }
    }

    @Override
    public void onGetRoomMicInfoSuccess(GetRoomMcInfoRsp response) {
        ArrayList<McUser> vUserList = response.getVUserList();

        // If the local user appears anywhere in the list, the state becomes RELINKING and push
        // info is requested. No tiles are built in that case.
        for (McUser mcUser : vUserList) {
            long lUid = mcUser.lUid;
            if(lUid == UserMgr.getInstance().getUserUdbId()){
                //it is exception exit situation and you are in the mic position
                KLog.info("LivingRoom-->link mic NikoIjkPlayerFragment:onGetRoomMicInfoSuccess:用户异常退出，并且在麦上，直接连麦");
                NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.RELINKING);
                getMyPushInfo();
                return;
            }
        }

        // One user gives a tile plus an empty slot opposite it, and two users give two tiles. An
        // empty list, or one with more than two users, shows a single empty slot at 1.
        if(vUserList.size() == 1) {
            McUser mcUser = vUserList.get(0);
            addSmallAnchorView(mcUser.lUid, mcUser.sName, mcUser.iIndex, (int)mcUser.sStreamKey);
            onUserUpMicAddEmptyView(mcUser.iIndex);
        }else if(vUserList.size() == 2){
            //just two mic position is occupied through mic users
            for (McUser mcUser : vUserList) {
                addSmallAnchorView(mcUser.lUid, mcUser.sName, mcUser.iIndex, (int)mcUser.sStreamKey);
            }
        }else {
            addEmptyMicLinkerView(1);

        }

    }

    @Override
    protected void doDownMic(NoticeRoomMcEvent event) {

        // index tracks the position of the match so it can be removed by position. The break right
        // after the removal stops the for-each from iterating the list it just changed.
        int index = 0;
        for (NikoSmallAnchorBean anchorBean : mSmallAnchorList) {
            if(anchorBean.uid == event.lUid){
                KLog.info("LivingRoom-->link mic NikoIjkPlayerFragment:"+event.sName+" down mic");
                mSmallAnchorList.remove(index);
                removeLinkerView(anchorBean.bgView);
                // If no tile is left, slot 1 is shown. Otherwise the slot is reopened at the
                // position carried by the event.
                if(mSmallAnchorList.size() == 0) {
                    addEmptyMicLinkerView(1);
                }else {
                    // NoticeRoomMcEvent iIndex === downed user iIndex
                    addEmptyMicLinkerView(event.iIndex);
                }
                break;
            }
            index++;
        }

    }


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
    }

    @Override
    protected void addEmptyMicLinkerView(int micIndex) {
        // Rooms with live type 2 never get empty slots, and since every empty-slot call in this
        // class goes through here, the rule holds for all of them.
        RoomBean value = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue();
        if(value != null && value.getLiveType() == 2){
            return;
        }

        super.addEmptyMicLinkerView(micIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.info("NikoIjkPlayerFragment.onDestroy");
    }
}

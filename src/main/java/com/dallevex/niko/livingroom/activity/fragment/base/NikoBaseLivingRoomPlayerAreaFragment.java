/*
 * Base fragment that ties the living-room player area to its presenter and passes room events on
 * to the subclass. initViewsAndEvents finds the two layout frames and then lets the subclass build
 * its player and listeners. It then keeps two Rx subscriptions through addDisposable: one for
 * cross-room status, and one for player state, which is passed on to mOnPlayerListener. Event-bus
 * notices are matched against mRoomId, so setRoomInfo must be called before notices for the real
 * room can get through. Mic seat views are added to mRootView next to mContainerView, and the
 * removal helpers never remove mContainerView.
 */
package com.dallevex.niko.livingroom.activity.fragment.base;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomPushUrlRsp;
import com.duowan.Show.NoticeRoomConfigChange;
import com.duowan.Show.NoticeRoomMcEvent;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.model.INikoPlayerListener;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomPlayerAreaPresenter;
import com.dallevex.niko.livingroom.view.INikoLivingRoomPlayerAreaView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Player area of the living room: the stream view (subclass) plus the mic-link seats. Mic
 * notices (type 1 up, type 2 down), mic-visibility config changes and the cross-room status
 * reach the subclass through the do* hooks. Seats 1 and 2 stack down the right edge.
 */
public abstract class NikoBaseLivingRoomPlayerAreaFragment extends BaseFragment<INikoLivingRoomPlayerAreaView, NikoLivingRoomPlayerAreaPresenter>
        implements INikoLivingRoomPlayerAreaView {
    /**
     * Values of NoticeRoomMcEvent.type that this fragment acts on; notices of any other type are
     * ignored.
     */
    private static final int MC_EVENT_UP = 1;
    private static final int MC_EVENT_DOWN = 2;
    /**
     * The NoticeRoomConfigChange.iType value that carries mic visibility; a bValue of 1 means
     * visible, and any other value means hidden.
     */
    private static final int CONFIG_MIC_VISIBLE = 1;

    /**
     * Set by setRoomInfo. mRoomId filters every incoming notice and is sent with each mic request.
     */
    protected long mRoomId;
    protected long mAnchorId;
    /**
     * Both are taken from the layout in initViewsAndEvents and are null until then. mRootView
     * hosts the seat views, and mContainerView is the one child that removeAllLinkerView keeps.
     */
    protected FrameLayout mRootView;
    protected FrameLayout mContainerView;
    protected OnLinkerListener mOnLinkerListener;
    /**
     * Set by the host and may be null, so every use in this class checks for null first.
     */
    protected OnBasePlayerFragmentListener mOnBasePlayerFragmentListener;
    protected INikoPlayerListener mOnPlayerListener;
    /**
     * The single placeholder seat, if there is one. addEmptyMicLinkerView replaces it, and both
     * removal helpers clear the reference.
     */
    private View mEmptyMicView;

    public interface OnLinkerListener {
        void switchToAgoraFragment(Bitmap bitmap);
    }

    public interface OnBasePlayerFragmentListener {
        void showLinkMicListDialog();
    }

    public void setRoomInfo(long roomId, long anchorId) {
        mRoomId = roomId;
        mAnchorId = anchorId;
    }

    public void setOnLinkerListener(OnLinkerListener listener) {
        mOnLinkerListener = listener;
    }

    public void setOnBasePlayerFragmentListener(OnBasePlayerFragmentListener listener) {
        mOnBasePlayerFragmentListener = listener;
    }

    public void setOnPlayerListener(INikoPlayerListener listener) {
        mOnPlayerListener = listener;
    }

    /**
     * Pulls the stream through the shared media SDK wrapper, using the room id carried in
     * playParams rather than mRoomId.
     */
    public void setPlayParams(INikoPlayer.PlayParams playParams) {
        MediaSDKWrapper.getInstance().startPullStream(playParams, playParams.mRoomId, false);
    }

    public abstract boolean isAgoraPlayer();

    public abstract void doStopLinkMic();

    protected abstract void initPlayerView();

    protected abstract void initListener();

    protected abstract void loadData();

    /**
     * isInitSet separates a first setup from a live change; the config notice handler below always
     * passes false.
     */
    protected abstract void doMicConfigChange(boolean isInitSet, boolean isMicVisible);

    /**
     * The mic notice calls this with the room id as ownerUid and a null privilege list; micIndex
     * is the seat slot that addLinkerView uses for placement.
     */
    protected abstract void doUpMic(long ownerUid, long upMicUid, String upMicName, int micIndex, int streamKey,
                                    int roomLevel, List<UserActivityPrivilege> userActivityPrivilegeList);

    protected abstract void doDownMic(NoticeRoomMcEvent event);

    protected abstract void doCrossRoomNone();

    protected void doCrossRoomSuccess() {
    }

    /**
     * Sends an up-mic request of type 1 for mRoomId through the presenter.
     */
    public void doRequestUpMic() {
        presenter.requestUpMcReq(mRoomId, 1);
    }

    /**
     * Called in two cases: when the user's own up-mic notice arrives while they are LINKING, and
     * when they accept a mic invitation.
     */
    protected void getMyPushInfo() {
        presenter.getMyPushInfo(mRoomId);
    }

    @Override
    public NikoLivingRoomPlayerAreaPresenter createPresenter() {
        return new NikoLivingRoomPlayerAreaPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_living_room_player_area_fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The frames are found before the subclass hooks run, so initPlayerView and initListener
        // can use them.
        mRootView = (FrameLayout) getView().findViewById(R.id.fl_player_area_root);
        mContainerView = (FrameLayout) getView().findViewById(R.id.fl_player_area_container);
        initPlayerView();
        initListener();
        // Success and none go to their hooks, and any other status is ignored. An error is logged
        // and, as with any Rx stream, ends the subscription.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject().subscribe(status -> {
            if (status == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED) {
                doCrossRoomSuccess();
            } else if (status == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE) {
                doCrossRoomNone();
            }
        }, e -> KLog.error("PlayerArea", e)));
        // States are dropped until mOnPlayerListener is set. Only loading, first render and stop
        // are passed on.
        addDisposable(MediaSDKWrapper.getInstance().getLivingRoomPlayerState().subscribe(state -> {
            if (mOnPlayerListener == null) {
                return;
            }
            if (state == LivingRoomPlayerStateMgr.State.LOADING) {
                mOnPlayerListener.onVideoLoading();
            } else if (state == LivingRoomPlayerStateMgr.State.FIRST_RENDER_START) {
                mOnPlayerListener.onVideoStart();
            } else if (state == LivingRoomPlayerStateMgr.State.STOP) {
                mOnPlayerListener.onStopped();
            }
        }, e -> KLog.error("PlayerArea", e)));
    }

    @Override
    protected void onFirstUserVisible() {
        // Data is loaded the first time the user sees the fragment, not when its view is created.
        loadData();
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeRoomMcEvent event) {
        // Notices for other rooms are dropped, as are all notices that arrive before setRoomInfo.
        if (event.lRoomId != mRoomId) {
            return;
        }
        long myUid = UserMgr.getInstance().getUserUdbId();
        if (event.type == MC_EVENT_UP) {
            // Push info is fetched only for the user's own up-mic, and only while the audience
            // linker is in LINKING.
            if (event.lUid == myUid && NikoAudienceLinkerMgr.getInstance().getLinkState() == NikoAudienceLinkerMgr.LinkState.LINKING) {
                getMyPushInfo();
            }
            // The subclass hears about every up-mic in the room, including the user's own;
            // sStreamKey is narrowed with an int cast.
            doUpMic(mRoomId, event.lUid, event.sName, event.iIndex, (int) event.sStreamKey, event.iLevel, null);
        } else if (event.type == MC_EVENT_DOWN) {
            doDownMic(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeRoomConfigChange event) {
        if (event.lRoomId == mRoomId && event.iType == CONFIG_MIC_VISIBLE) {
            doMicConfigChange(false, event.bValue == 1);
        }
    }

    @Override
    public void onRequestUpMicSuccess(int requestType) {
        // Any successful request opens the mic list dialog; requestType is ignored.
        if (mOnBasePlayerFragmentListener != null) {
            mOnBasePlayerFragmentListener.showLinkMicListDialog();
        }
    }

    @Override
    public void onAgreeInvitation(boolean isAgree) {
        // Accepting an invitation starts fetching push info; a refusal does nothing here.
        if (isAgree) {
            getMyPushInfo();
        }
    }

    @Override
    public void onGetRoomMicInfoSuccess(GetRoomMcInfoRsp response) {
    }

    protected void addLinkerView(View view, int micIndex) {
        // A view that already has a parent, or any call made before the root exists, is ignored,
        // so adding the same view twice cannot throw.
        if (view.getParent() != null || mRootView == null) {
            return;
        }
        // Each seat is 90 by 120 dp and is pinned to the top-right corner with an 8 dp right
        // margin.
        int width = DensityUtil.dip2px(getContext(), 90);
        int height = DensityUtil.dip2px(getContext(), 120);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.END | Gravity.TOP);
        // Example: seat 1 sits 120 dp from the top, and seat 2 sits at 120 + 120 + 8 = 248 dp, one
        // seat height plus an 8 dp gap lower.
        params.topMargin = DensityUtil.dip2px(getContext(), 120) + (micIndex - 1) * (height + DensityUtil.dip2px(getContext(), 8));
        params.rightMargin = DensityUtil.dip2px(getContext(), 8);
        mRootView.addView(view, params);
    }

    protected void removeLinkerView(View view) {
        // Removes only direct children of mRootView; null or detached views are skipped.
        if (mRootView != null && view != null && view.getParent() == mRootView) {
            mRootView.removeView(view);
        }
    }

    protected void addEmptyMicLinkerView(int micIndex) {
        // With no context no view can be built, so the call does nothing.
        if (getContext() == null) {
            return;
        }
        // At most one placeholder exists, because the old one is removed before a new one is made.
        removeEmptyMicLinkerView();
        TextView emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.niko_link_mic_empty_seat);
        emptyView.setBackgroundResource(R.drawable.niko_link_mic_empty_seat_bg);
        // Tapping the empty seat opens the same mic list dialog as a successful request.
        emptyView.setOnClickListener(v -> {
            if (mOnBasePlayerFragmentListener != null) {
                mOnBasePlayerFragmentListener.showLinkMicListDialog();
            }
        });
        mEmptyMicView = emptyView;
        addLinkerView(emptyView, micIndex);
    }

    protected void removeEmptyMicLinkerView() {
        removeLinkerView(mEmptyMicView);
        // The reference is cleared even if the view was never attached.
        mEmptyMicView = null;
    }

    protected void removeAllLinkerView() {
        if (mRootView == null) {
            return;
        }
        // Walks the children from the end so that removeViewAt does not shift indices still to be
        // visited; every child except mContainerView is removed, the placeholder included.
        for (int i = mRootView.getChildCount() - 1; i >= 0; i--) {
            View child = mRootView.getChildAt(i);
            if (child != mContainerView) {
                mRootView.removeViewAt(i);
            }
        }
        // The placeholder was among the removed children, so its reference is dropped as well.
        mEmptyMicView = null;
    }
}

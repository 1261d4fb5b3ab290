/*
 * Runs a live-room screen by putting a player fragment into the player container and a content
 * fragment into the content container, and replacing both with an end fragment when playback stops
 * or the presenter reports the room has ended. Every room change goes through switchVideo:
 * vertical drags, event-bus switch events, level-broadcast clicks and end-page item clicks.
 * switchVideo rewrites mRoomId, mAnchorId and mStreamUrl, rebuilds both fragments and resets room
 * state held in LivingRoomManager and other singletons. A shared player listener publishes
 * LOADING, PLAYING and END to LivingRoomManager, runs a per-minute watch-experience timer and
 * drives watch-time statistics. One-time guides (clear screen, switch, double click, link mic) are
 * each gated by a boolean shared preference that is written false once the guide is used up.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.CommentMgr2;
import com.dallevex.niko.common.event.NikoSwitchLivingRoomEvent;
import com.dallevex.niko.common.utils.NikoLinkMicPermissionHelper;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawNoviceGuideEvent;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;
import com.dallevex.niko.homepage.data.bean.NikoRoomListDataBean;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.im.manager.NikoImFalseMessageManager;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomPlayerAreaFragment;
import com.dallevex.niko.livingroom.event.NikoLinkStateChanged;
import com.dallevex.niko.livingroom.event.NikoLivingRoomLiveEndEvent;
import com.dallevex.niko.livingroom.event.NikoOnFocusAnchorClickEvent;
import com.dallevex.niko.livingroom.event.NikoUserLevelBroadcastClickEvent;
import com.dallevex.niko.livingroom.focus_guide.FocusGuideMgr;
import com.dallevex.niko.livingroom.focus_guide.NikoFocusGuideDialog;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomDrawNoviceGuideManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.manager.status.LivingRoomPlayerEvent;
import com.dallevex.niko.livingroom.model.impl.NikoPlayerListenerAdapter;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomPresenter;
import com.dallevex.niko.livingroom.utils.NikoLivingRoomSplitPageHelper;
import com.dallevex.niko.livingroom.utils.WatchLivingTimeStatisticHelper;
import com.dallevex.niko.livingroom.view.INikoLivingRoomView;
import com.dallevex.niko.livingroom.widget.GiftEffectFloatView;
import com.dallevex.niko.livingroom.widget.NikoLinkMicListDialog;
import com.dallevex.niko.livingroom.widget.NikoLivingAnchorStateTipsView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomDragView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomLoadingVideoView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomPlayStateView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomSwitchPlayerLoadingView;
import com.dallevex.niko.livingroom.widget.dialog.NikoLivingDoubleClickGuideDialog;
import com.dallevex.niko.usersystem.manager.ScreenShotManager;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.taf.NoticeUserEvent;
import huya.com.libcommon.http.udb.bean.taf.UserCommonRsp;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.NikoOnPlayerErrorEvent;
import tv.danmaku.ijk.media.player.OnFirstFrameRenderEvent;

/**
 * 直播间主界面，该界面包含播放器区域和内容区域
 */
public class NikoLivingRoomMainFragment extends BaseFragment<INikoLivingRoomView, NikoLivingRoomPresenter> implements INikoLivingRoomView, ActivityCompat.OnRequestPermissionsResultCallback {

    public static final int REQUEST_CODE_REWARD = 3;

    /**
     * ButterKnife fills these fields from the ids in the layout returned by
     * getContentViewLayoutID.
     */
    @BindView(R.id.fl_content_container)
    FrameLayout mContentFragmentContainer;
    @BindView(R.id.fl_player_container)
    FrameLayout mPlayerContainer;
    @BindView(R.id.root_view)
    FrameLayout mRootView;
    /**
     * The two guide stubs are inflated at most once. The inflated views are kept in
     * mVGuideClearScreen and mVGuideSwitch, and a non-null inflated field is what stops a second
     * inflate.
     */
    @BindView(R.id.vs_guide_clear_screen)
    ViewStub mVsGuideClearScreen;
    @BindView(R.id.vs_guide_switch)
    ViewStub mVsGuideSwitch;
    /**
     * Cover shown with a snapshot bitmap while the player is being swapped for the Agora
     * implementation. onVideoStartImpl hides it once that player starts playing.
     */
    @BindView(R.id.switch_player_loading_view)
    NikoLivingRoomSwitchPlayerLoadingView mSwitchPlayerLoadingView;

    /**
     * Kept so bindDoubleClickDialog can dismiss the guide dialog when playback ends or this
     * fragment's view is destroyed.
     */
    private NikoLivingDoubleClickGuideDialog mNikoLivingDoubleClickGuideDialog;
    /**
     * Shows loading, network-error and network-recovered states. A click on it finishes the
     * activity, as set up in initViewsAndEvents.
     */
    private NikoLivingRoomPlayStateView mNikoLivingRoomPlayStateView;
    /**
     * Full-window loading overlay attached to the decor view. It is non-null only between
     * showLoadingView and a successful hideLoadingView. Callers test "non-null and has a parent"
     * to tell the content fragment whether loading is still covering the screen.
     */
    private NikoLivingRoomLoadingVideoView mNikoLivingRoomLoadingVideoView;

    private static final String TAG = "NikoLivingRoomMainFragment";
    /**
     * Notified at the end of switchVideo with the new room id and stream url.
     */
    private OnLivingRoomMainFragmentListener mOnLivingRoomMainFragmentListener;
    //直播间滑动View
    private NikoLivingRoomDragView mDragView;
    //主播状态提示View
    private NikoLivingAnchorStateTipsView mNikoAnchorStateTipsView;
    //直播间内容区域的Fragment
    private NikoLivingRoomContentFragment mNikoLivingRoomContentFragment;
    //翻页管理
    private NikoLivingRoomSplitPageHelper mSplitPageHelper;
    /**
     * Current room identity. It is read from the arguments in onFirstUserVisible and overwritten
     * by switchVideo before the player and room info are rebuilt.
     */
    private long mRoomId;
    private long mAnchorId;
    private String mStreamUrl;
    /**
     * Set by the network callbacks. While false, onGetPlayParamsFailed shows nothing, because the
     * network-error state is already on screen.
     */
    private boolean mIsNetWorkConnected = true;
    private GiftEffectFloatView mGiftEffectFloatView;
    /**
     * Created lazily on the first up-mic request and then reused.
     */
    private NikoLinkMicPermissionHelper mNikoLinkMicPermissionHelper;
    /**
     * Only a granted permission goes on to the up-mic request. The call goes to whichever player
     * fragment is current when the result arrives, because mPlayerAreaFragment is reassigned on
     * every initPlayerFragment.
     */
    private NikoLinkMicPermissionHelper.OnPermissionListener mOnPermissionListener = new NikoLinkMicPermissionHelper.OnPermissionListener() {
        @Override
        public void onResult(boolean permissionGranted) {
            if (permissionGranted) {
                mPlayerAreaFragment.doRequestUpMic();
            }
        }
    };
    /**
     * Current player fragment, replaced each time initPlayerFragment runs. It is an Ijk player by
     * default and an Agora player after a linker switch.
     */
    private NikoBaseLivingRoomPlayerAreaFragment mPlayerAreaFragment;
    /**
     * A linker switch covers the player area with the supplied bitmap and rebuilds the player
     * fragment as the Agora implementation.
     */
    private NikoBaseLivingRoomPlayerAreaFragment.OnLinkerListener mOnLinkerListener = new NikoBaseLivingRoomPlayerAreaFragment.OnLinkerListener() {
        @Override
        public void switchToAgoraFragment(Bitmap bitmap) {
            showSwitchPlayerLoadingView(bitmap);
            initPlayerFragment(true);
        }
    };
    /**
     * Lets a player fragment open the link-mic list dialog, which the content fragment owns.
     */
    private NikoBaseLivingRoomPlayerAreaFragment.OnBasePlayerFragmentListener mOnBasePlayerFragmentListener = new NikoBaseLivingRoomPlayerAreaFragment.OnBasePlayerFragmentListener() {
        @Override
        public void showLinkMicListDialog() {
            NikoLivingRoomMainFragment.this.showLinkMicListDialog();
        }
    };
    /**
     * Per-minute watch timer. Each video start disposes and recreates it, and onStoppedImpl
     * disposes it.
     */
    private Disposable mStatisticExpByWatchDisposable;
    /**
     * True from showLiveEndFragment until hideLiveEndFragment. While true it blocks
     * content-fragment creation, the double-click guide and the double-click action.
     */
    private boolean mIsShowEndFragment;
    private View mVGuideClearScreen;
    private View mVGuideSwitch;
    private ViewStub mEndFragmentViewStub;
    /**
     * Holds the room id and the number of watch minutes counted for it. It outlives timer
     * restarts, so minutes in the same room keep adding up after the video restarts.
     */
    private Pair<Long, Integer> mTempSameRoomCalcWatchTime;
    /**
     * Started on video start, ended on stop and released in onDestroyView.
     */
    private WatchLivingTimeStatisticHelper mWatchLivingTimeStatisticHelper;
    /*
     * 直播间状态监听
     * */
    private final NikoPlayerListenerAdapter mNikoPlayerListener = new NikoPlayerListenerAdapter() {

        @Override
        public void onStartImpl() {
            LogManager.i(TAG, "onStart");
        }

        @Override
        public void onVideoStartImpl() {
            // Publishing PLAYING to LivingRoomManager is what starts the 15-second double-click
            // guide timer in bindDoubleClickDialog.
            LivingRoomManager.getInstance().setPlayerEvent(LivingRoomPlayerEvent.PLAYING);
            LogManager.i(TAG, "开始播放");
            // Only the Agora switch path shows the switch cover, so only that player hides it
            // here.
            if (mPlayerAreaFragment.isAgoraPlayer()) {
                hideSwitchPlayerLoadingView();
            }
            showLinkMicGuideTips();
            mDragView.hide();
            hideLoadingView();
            mNikoLivingRoomPlayStateView.hideLoading();
            //开始每分钟计算一次用户经验
            if (mStatisticExpByWatchDisposable != null && !mStatisticExpByWatchDisposable.isDisposed()) {//重置
                mStatisticExpByWatchDisposable.dispose();
            }
            // The interval first emits one minute after subscription, on the io scheduler, and
            // stops at DESTROY_VIEW. Each tick requests watch experience and counts one minute
            // toward the 10- and 30-minute events.
            mStatisticExpByWatchDisposable = Observable.interval(1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Consumer<Long>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Fire-and-forget server call. Success and failure are only logged.
                            NikoUserLevelModel.getInstance().addUserExpByWatch(mRoomId, mAnchorId)
                                    .compose(RxThreadComposeUtil.applySchedulers())
                                    .subscribe(new Consumer<UserCommonRsp>() {
                                                   @Override
                                                   public void accept(UserCommonRsp userCommonRsp) throws Exception {
                                                       KLog.info(TAG, "add exp by watch!");
                                                   }
                                               },
                                            new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    KLog.info(TAG, throwable);
                                                }
                                            }
                                    );

                            // Example: in room 100, ticks move the pair to (100,1), (100,2) and so
                            // on. At (100,10) the 10-minute event fires and at (100,30) the
                            // 30-minute event fires. If the room has changed, that tick resets the
                            // pair to (newRoom, 0) without counting a minute. The Long in first is
                            // unboxed, so the comparison is by value.
                            if (mTempSameRoomCalcWatchTime == null) {
                                mTempSameRoomCalcWatchTime = Pair.create(mRoomId, 0);
                            }
                            if (mTempSameRoomCalcWatchTime.first == mRoomId) {
                                mTempSameRoomCalcWatchTime = Pair.create(mRoomId, mTempSameRoomCalcWatchTime.second + 1);
                                if (mTempSameRoomCalcWatchTime.second == 10) {
                                    NikoTrackerManager.getInstance().onEventFireBase(EventEnum.KEEPWATCH_LIVEROOM_10MIN.eventId, "", "");
                                } else if (mTempSameRoomCalcWatchTime.second == (30)) {
                                    NikoTrackerManager.getInstance().onEventFireBase(EventEnum.KEEPWATCH_LIVEROOM_30MIN.eventId, "", "");
                                }
                            } else {
                                mTempSameRoomCalcWatchTime = Pair.create(mRoomId, 0);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.info(TAG, throwable);
                        }
                    });
            // Watch-time statistics start together with the experience timer.
            mWatchLivingTimeStatisticHelper.start();
            NikoTrackerManager.getInstance().onEventFireBase(EventEnum.WATCH_LIVEROOM.eventId, "", "");
        }

        @Override
        public void onVideoLoadingImpl() {
            //滑动、切换播放器或显示加载页时不显示加载状态
            if (!mDragView.isShowing() && !mSwitchPlayerLoadingView.isShowing()
                    && mNikoLivingRoomLoadingVideoView == null) {
                mNikoLivingRoomPlayStateView.showLoading();
            }
            LivingRoomManager.getInstance().setPlayerEvent(LivingRoomPlayerEvent.LOADING);
            LogManager.i(TAG, "视频加载中");
        }

        @Override
        public void onStoppedImpl() {
            LogManager.i(TAG, "视频结束");
            // On stop the end page replaces the player and content fragments. Then the timer is
            // stopped and END is published, which cancels a pending double-click guide and
            // dismisses one already shown.
            showLiveEndFragment();
            if (mStatisticExpByWatchDisposable != null && !mStatisticExpByWatchDisposable.isDisposed()) {
                mStatisticExpByWatchDisposable.dispose();
            }
            LivingRoomManager.getInstance().setPlayerEvent(LivingRoomPlayerEvent.END);
            mWatchLivingTimeStatisticHelper.end();
        }
    };

    /**
     * Factory that stores the ids and stream url under the keys that onFirstUserVisible reads
     * back. streamUrl may be null.
     */
    public static NikoLivingRoomMainFragment newInstance(long roomId, long anchorId, String streamUrl) {
        NikoLivingRoomMainFragment nikoLivingRoomMainFragment = new NikoLivingRoomMainFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("anchorId", anchorId);
        bundle.putString("stream_url", streamUrl);
        nikoLivingRoomMainFragment.setArguments(bundle);
        return nikoLivingRoomMainFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_living_room_fragment_layout;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public NikoLivingRoomPresenter createPresenter() {
        return new NikoLivingRoomPresenter();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeUserEvent noticeUserEvent) {
        // iType 1 shows the anchor-in-background tip and 2 restores the normal state. Any other
        // value is ignored.
        if (noticeUserEvent.getIType() == 1) {
            mNikoAnchorStateTipsView.show(NikoLivingAnchorStateTipsView.ErrorType.ANCHOR_GOTO_BACKGROUND);
            LogManager.i(TAG, "anchor goto background");
        } else if (noticeUserEvent.getIType() == 2) {
            mNikoAnchorStateTipsView.show(NikoLivingAnchorStateTipsView.ErrorType.NORMAL);
            LogManager.i(TAG, "anchor goto front");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLevelBroadcastClick(NikoUserLevelBroadcastClickEvent event) {
        // A level-broadcast click switches rooms without a stream url, so the listener receives
        // null for it.
        switchVideo(event.roomId, event.anchorId, null);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    @SuppressLint("CheckResult")
    protected void initViewsAndEvents() {
        // Runs before any room is loaded. The drag view is shared with the split-page helper,
        // which decides when dragging is allowed.
        mDragView = new NikoLivingRoomDragView(getContext());
        mNikoAnchorStateTipsView = new NikoLivingAnchorStateTipsView(getActivity());
        mWatchLivingTimeStatisticHelper = new WatchLivingTimeStatisticHelper();
        mSplitPageHelper = new NikoLivingRoomSplitPageHelper(mRootView, mDragView);
        mSplitPageHelper.resetData();
        mGiftEffectFloatView = new GiftEffectFloatView(getActivity());
        mGiftEffectFloatView.init();
        // A drag start tells the content fragment the screen is covered. A cancelled drag restores
        // the real state, which is whether the full loading overlay is still attached.
        mDragView.setOnDragListener(new NikoLivingRoomDragView.OnDragListener() {

            @Override
            public void onDragStart(int distance) {
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.onLoadingStatusChanged(true);
                }
            }

            @Override
            public void onDragCancel() {
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.onLoadingStatusChanged(mNikoLivingRoomLoadingVideoView != null && mNikoLivingRoomLoadingVideoView.getParent() != null);
                }
            }

            @Override
            public void onDrag(NikoLivingRoomDragView.State state) {
                doDrag(state);
            }
        });
        mNikoLivingRoomPlayStateView = new NikoLivingRoomPlayStateView(getActivity());
        mNikoLivingRoomPlayStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // The anchor name is applied only when the content fragment already exists. That fragment
        // is created up to a second after the first room loads.
        addDisposable(LivingRoomManager.getInstance().getRoomInfo().subscribe(new Consumer<RoomBean>() {
            @Override
            public void accept(RoomBean roomBean) throws Exception {
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.setAnchorName(roomBean.getAnchorName());
                }
            }
        }));
        // A single tap adds a flying gift and may show the double-click guide. A double tap acts
        // only when no drag is showing, the anchor is not followed and the end page is not shown.
        mSplitPageHelper.setOnRootViewClickListener(new NikoLivingRoomSplitPageHelper.OnClickListener() {
            @Override
            public void onSingleClick() {
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.clickToAddFlyGift();
                    showDoubleClickDialog();
                }
            }

            @Override
            public void onDoubleClick() {
                if (!mDragView.isShowing() && mNikoLivingRoomContentFragment != null && !mNikoLivingRoomContentFragment.isFollowAnchor() && !mIsShowEndFragment) {
                    mNikoLivingRoomContentFragment.doDoubleClick();
                }
            }

            @Override
            public void onNoCheckSingleClick() {
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.clickToAddFlyGift();
                }
            }
        });

        // 清屏引导
        if (SharedPreferenceManager.ReadBooleanPreferences(
                "guide", "is_first_show_clear_screen", true)) {
            // Marks the clear-screen guide as used. It runs on completion and on disposal, so
            // leaving before the guide appears also counts as shown.
            Action clearScreenGuideAction = new Action() {
                @Override
                public void run() throws Exception {
                    SharedPreferenceManager.WriteBooleanPreferences(
                            "guide", "is_first_show_clear_screen", false);

                }
            };
            // intervalRange(0, 60, 0, 1s) emits 0 through 59, one per second starting immediately.
            // The filter keeps only 59, so the guide appears about 59 seconds after the views are
            // set up, unless DESTROY_VIEW comes first.
            addDisposable(Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                    .filter(new Predicate<Long>() {
                        @Override
                        public boolean test(Long aLong) throws Exception {
                            return aLong == 59;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getRxFragmentLifeManager().bindUntilEvent(
                            FragmentEvent.DESTROY_VIEW))
                    .doOnDispose(clearScreenGuideAction)
                    .doOnComplete(clearScreenGuideAction)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Dismissing the viewer list first keeps that dialog from covering the
                            // guide.
                            if (mNikoLivingRoomContentFragment != null) {
                                mNikoLivingRoomContentFragment
                                        .dismissViewerListDialog();
                            }
                            showClearScreenGuide();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            KLog.error(TAG, throwable);
                        }
                    }));
        }
    }

    /**
     * Arms the double-click guide for logged-in users who have not yet seen it. Every PLAYING
     * event starts a 15-second timer. The timer is cancelled by the content fragment's
     * DESTROY_VIEW or by an END or LOADING event. When it fires, the dialog is shown, and a
     * one-shot watcher dismisses it on the first END or on this fragment's DESTROY_VIEW.
     */
    private void bindDoubleClickDialog() {
        final boolean canShow = SharedPreferenceManager.ReadBooleanPreferences(
                "guide", "is_first_show_double_click", true
        ) && UserMgr.getInstance().isLogged();
        if (!canShow) {
            return;
        }
        DependencyProperty playerEvent = LivingRoomManager.getInstance().getPlayerEvent();
        // Alias of this fragment for use inside the lambdas.
        NikoLivingRoomMainFragment fragment = this;
        addDisposable(playerEvent.filter((Predicate<LivingRoomPlayerEvent>) event -> event == LivingRoomPlayerEvent.PLAYING)
                .subscribe(event -> {
                    // The content fragment is read when PLAYING arrives, because the timer is tied
                    // to that fragment's view lifecycle.
                    fragment.addDisposable(Observable.timer(15, TimeUnit.SECONDS, Schedulers.io())
                            .compose(fragment.mNikoLivingRoomContentFragment.getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .compose(RxLifecycle.bindUntilEvent(playerEvent, LivingRoomPlayerEvent.END))
                            .compose(RxLifecycle.bindUntilEvent(playerEvent, LivingRoomPlayerEvent.LOADING))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                fragment.showDoubleClickDialog();
                                fragment.addDisposable(Observable.merge(
                                        playerEvent.filter(
                                                (Predicate<LivingRoomPlayerEvent>) event1 -> event1 == LivingRoomPlayerEvent.END)
                                                .take(1),
                                        fragment.getRxFragmentLifeManager().lifecycle()
                                                .filter(event12 -> event12 == FragmentEvent.DESTROY_VIEW)
                                                .take(1)
                                )
                                        .take(1)
                                        .subscribe(e -> {
                                            if (fragment.mNikoLivingDoubleClickGuideDialog != null && fragment.mNikoLivingDoubleClickGuideDialog.isAdded()) {
                                                fragment.mNikoLivingDoubleClickGuideDialog.dismissAllowingStateLoss();
                                            }
                                        }, e -> KLog.error(e.getMessage())));
                            }, e -> KLog.error(e.getMessage())));
                }, e -> KLog.error(e.getMessage())));
    }

    /**
     * Shows the double-click guide only to logged-in users on first use. It is skipped while the
     * end page is shown, when the anchor is already followed or when there is no fragment manager.
     */
    public void showDoubleClickDialog() {
        final boolean canShow = SharedPreferenceManager.ReadBooleanPreferences(
                "guide", "is_first_show_double_click", true
        ) && UserMgr.getInstance().isLogged();
        if (!canShow) {
            return;
        }
        if (mIsShowEndFragment) {
            return;
        }

        if (mNikoLivingRoomContentFragment != null && mNikoLivingRoomContentFragment.isFollowAnchor()) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }

        mNikoLivingDoubleClickGuideDialog = NikoLivingDoubleClickGuideDialog.newInstance();
        // A double tap on the guide performs the real double-click action and then closes the
        // guide.
        mNikoLivingDoubleClickGuideDialog.setDoubleClickGuideDialogListener(new NikoLivingDoubleClickGuideDialog.DoubleClickGuideDialogListener() {
            @Override
            public void onDoubleClick(DialogFragment dialog) {
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.doDoubleClick();
                }
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
        // The preference is cleared before showing, so the guide appears at most once even if the
        // show is lost.
        SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_double_click", false);
        mNikoLivingDoubleClickGuideDialog.showAllowingStateLoss(getFragmentManager(), NikoLivingDoubleClickGuideDialog.class.getSimpleName());
    }

    /**
     * Shows the link-mic tip on the first video start, but not during a cross-room PK. The
     * preference is cleared even when the content fragment is absent, in which case the tip is not
     * shown at all.
     */
    private void showLinkMicGuideTips() {
        if (NikoAnchorPKController.getInstance().isCrossRoom()) {
            return;
        }
        if (SharedPreferenceManager.ReadBooleanPreferences(
                "linkmic", "audience_guide_shown", true
        )) {
            SharedPreferenceManager.WriteBooleanPreferences(
                    "linkmic", "audience_guide_shown", false
            );
            if (mNikoLivingRoomContentFragment != null) {
                mNikoLivingRoomContentFragment.showLinkMicGuideTips();
            }
        }
    }

    /**
     * UP asks the split-page helper for the next room (false) and DOWN for the previous one
     * (true). Both clear the switch-guide preference because the user has already swiped. A null
     * bean means there is no neighbour, and nothing happens. LEFT and RIGHT show or hide the
     * content overlay.
     */
    private void doDrag(NikoLivingRoomDragView.State state) {
        switch (state) {
            case UP://切换下一个直播间
                SharedPreferenceManager.WriteBooleanPreferences(
                        "guide", "is_first_show_switch", false
                );
                NikoLiveRoomBean nikoLiveRoomBean = mSplitPageHelper.getNextOrPreviousRoomBean(false);
                if (nikoLiveRoomBean == null) {
                    return;
                }
                switchVideo(nikoLiveRoomBean.getId(), nikoLiveRoomBean.getAnchorId(), nikoLiveRoomBean.getStreamUrl());
                break;
            case DOWN://切换上一个直播间
                SharedPreferenceManager.WriteBooleanPreferences(
                        "guide", "is_first_show_switch", false
                );
                NikoLiveRoomBean nikoLiveRoomBeanPrevious = mSplitPageHelper.getNextOrPreviousRoomBean(true);
                if (nikoLiveRoomBeanPrevious == null) {
                    return;
                }
                switchVideo(nikoLiveRoomBeanPrevious.getId(), nikoLiveRoomBeanPrevious.getAnchorId(), nikoLiveRoomBeanPrevious.getStreamUrl());
                break;
            case LEFT:
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.show();
                }
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_SLID_LEFT, "frequency", "");
                break;
            case RIGHT:
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.hide();
                }
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_SLID_RIGHT, "frequency", "");
                break;
        }
    }

    /**
     * Resets room-scoped singletons to the current ids. Clearing comes before setting so values
     * from the previous room do not carry over, and the presenter is reset last.
     */
    private void initRoomInfo() {
        LivingRoomManager.getInstance().clearRoomInfo();
        NikoAnchorPKController.getInstance().init(null, null, false);
        LivingRoomManager.getInstance().setRoomInfo(mRoomId, mAnchorId);
        NikoAudienceLinkerMgr.getInstance().init(mRoomId);
        NikoImFalseMessageManager.getInstance().startLive(getActivity());
        presenter.reset();
    }

    /**
     * Runs once on first visibility. Missing arguments throw an IllegalStateException. The player
     * fragment, room info and loading overlay are set up right away and the hot-room list is
     * requested. The content fragment follows 1000 ms later, and only if this fragment is still
     * added by then.
     */
    @Override
    protected void onFirstUserVisible() {
        if (getArguments() == null) {
            throw new IllegalStateException("The arguments must be not null!");
        }
        mRoomId = getArguments().getLong("roomId");
        mAnchorId = getArguments().getLong("anchorId");
        mStreamUrl = getArguments().getString("stream_url");

        // On Lollipop and later, the content container is padded by the live top system inset.
        // Earlier versions use a fixed status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(mContentFragmentContainer, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    mContentFragmentContainer.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                    return insets;
                }
            });
        } else {
            mContentFragmentContainer.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        initPlayerFragment(false);
        initRoomInfo();
        showLoadingView();
        presenter.loadHotLiveByRoomId(mRoomId);
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NikoLivingRoomMainFragment.this.isAdded()) {
                    initContentFragment();
                }
            }
        }, 1000);
    }

    /**
     * Example: if StatusBarUtil reports 0 or less, the height falls back to 20dp converted to
     * pixels.
     */
    public int getStatusBarHeight() {
        int statusBarDefHeight = DensityUtil.dip2px(getContext(), 20);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        return statusBarHeight > 0 ? statusBarHeight : statusBarDefHeight;
    }

    /**
     * Skipped while the end page is shown, which is why switchVideo hides the end page first. The
     * new content fragment replaces any old one through its class-name tag. It is told the current
     * loading state before the commit, and the double-click guide is armed afterwards.
     */
    private void initContentFragment() {
        if (mIsShowEndFragment) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            mNikoLivingRoomContentFragment = NikoLivingRoomContentFragment.newInstance(mRoomId, mAnchorId);
            mNikoLivingRoomContentFragment.setLinkMicListDialogListener(new NikoLinkMicListDialog.Listener() {
                @Override
                public void stopLinkClick() {
                    mPlayerAreaFragment.doStopLinkMic();
                }

                @Override
                public void requestUpMicClick() {
                    // The helper uses the child fragment manager, so any permission UI it shows
                    // belongs to this fragment.
                    if (mNikoLinkMicPermissionHelper == null) {
                        mNikoLinkMicPermissionHelper = new NikoLinkMicPermissionHelper(getActivity(), getChildFragmentManager());
                    }
                    mNikoLinkMicPermissionHelper.startPermissionCheck(mOnPermissionListener);
                }

                @Override
                public void showViewerList() {

                }

                @Override
                public void showLinkMicDialogGuide() {

                }
            });
            mNikoLivingRoomContentFragment.onLoadingStatusChanged(mNikoLivingRoomLoadingVideoView != null && mNikoLivingRoomLoadingVideoView.getParent() != null);
            fragmentTransaction.replace(R.id.fl_content_container, mNikoLivingRoomContentFragment, NikoLivingRoomContentFragment.class.getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
        bindDoubleClickDialog();
    }

    /**
     * Records the container size before creating the player. isAgoraPlayer false creates the Ijk
     * player and true the Agora player. The new fragment replaces the old one under the same tag,
     * and the listeners are the same field instances each time.
     */
    private void initPlayerFragment(boolean isAgoraPlayer) {
        LivingRoomManager.getInstance().setPlayerContainerWidthAndHeight(mPlayerContainer.getWidth(), mPlayerContainer.getHeight());

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!isAgoraPlayer) {
                mPlayerAreaFragment = new NikoIjkPlayerFragment();
            } else {
                mPlayerAreaFragment = new NikoAgoraPlayerFragment();
            }
            mPlayerAreaFragment.setOnBasePlayerFragmentListener(mOnBasePlayerFragmentListener);
            mPlayerAreaFragment.setOnPlayerListener(mNikoPlayerListener);
            mPlayerAreaFragment.setRoomInfo(mRoomId, mAnchorId);
            mPlayerAreaFragment.setOnLinkerListener(mOnLinkerListener);
            fragmentTransaction.replace(R.id.fl_player_container, mPlayerAreaFragment, NikoBaseLivingRoomPlayerAreaFragment.class.getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes any earlier overlay first so only one exists. The overlay goes on the decor view so
     * it covers the whole window. Gift effects are disabled until hideLoadingView.
     */
    private void showLoadingView() {
        hideLoadingView();
        if (getActivity() == null) {
            return;
        }
        ViewGroup nikoLivingRoomLoadingLayout = (ViewGroup) getActivity().getWindow().getDecorView();
        mNikoLivingRoomLoadingVideoView = new NikoLivingRoomLoadingVideoView(getContext());
        nikoLivingRoomLoadingLayout.addView(mNikoLivingRoomLoadingVideoView);
        mGiftEffectFloatView.setIsCanShow(false);
        if (mNikoLivingRoomContentFragment != null) {
            mNikoLivingRoomContentFragment.onLoadingStatusChanged(true);
        }
    }

    private void updateLoadingVideoView(boolean isNeedForcePull) {
        if (mNikoLivingRoomLoadingVideoView != null) {
            mNikoLivingRoomLoadingVideoView.updateTips(isNeedForcePull);
        }
    }

    /**
     * Gift effects are re-enabled and the content fragment is told loading is over, even when no
     * overlay was attached. Nulling the field is what onVideoLoadingImpl treats as "no full
     * overlay".
     */
    private void hideLoadingView() {
        if (getActivity() == null) {
            return;
        }
        if (mNikoLivingRoomLoadingVideoView != null && mNikoLivingRoomLoadingVideoView.getParent() != null) {
            ((ViewGroup) mNikoLivingRoomLoadingVideoView.getParent()).removeView(mNikoLivingRoomLoadingVideoView);
            mNikoLivingRoomLoadingVideoView = null;
        }
        mGiftEffectFloatView.setIsCanShow(true);
        if (mNikoLivingRoomContentFragment != null) {
            mNikoLivingRoomContentFragment.onLoadingStatusChanged(false);
        }
    }

    /**
     * Dragging is allowed again, and the recovered state is shown unless a drag is in progress.
     */
    @Override
    protected void onNetworkConnected(int networkType) {
        mSplitPageHelper.setCanDrag();
        mIsNetWorkConnected = true;
        LogManager.i(TAG, "onNetworkConnected");
        if (!mDragView.isShowing()) {
            mNikoLivingRoomPlayStateView.showNetworkRecover();
        }
    }

    /**
     * Dragging is disabled while offline. The error state is not shown over an active drag or the
     * switch cover.
     */
    @Override
    protected void onNetworkDisConnected() {
        mSplitPageHelper.setNoDrag();
        mIsNetWorkConnected = false;
        Map<String, String> map = new HashMap<>();
        map.put("network_anomaly", "网络异常");
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_NETWORK_ERROR, map);
        if (!mDragView.isShowing() && !mSwitchPlayerLoadingView.isShowing()) {
            mNikoLivingRoomPlayStateView.showNetworkError();
        }
    }

    /**
     * Clearing the flag first lets initContentFragment run again.
     */
    private void hideLiveEndFragment() {
        mIsShowEndFragment = false;
        removeFragment(NikoLivingRoomEndFragment.class.getName());
    }

    /**
     * Closes gift UI, destroys the gift float view and removes the player and content fragments by
     * their tags. The end stub is looked up in the activity and inflated only once, since the
     * field stays set afterwards. The end event is posted even when the activity is gone.
     */
    private void showLiveEndFragment() {
        clearComboView();
        if (mGiftEffectFloatView != null) {
            mGiftEffectFloatView.destroy();
        }
        if (mNikoLivingRoomPlayStateView != null) {
            mNikoLivingRoomPlayStateView.hideLoading();
        }
        if (getActivity() != null) {
            mIsShowEndFragment = true;

            removeFragment(NikoBaseLivingRoomPlayerAreaFragment.class.getName());
            removeFragment(NikoLivingRoomContentFragment.class.getName());
            if (mEndFragmentViewStub == null) {
                mEndFragmentViewStub = getActivity().findViewById(R.id.view_stub_end_fragment);
                mEndFragmentViewStub.inflate();
            }

            NikoLivingRoomEndFragment nikoLivingRoomEndFragment = NikoLivingRoomEndFragment.newInstance(mRoomId, mAnchorId);
            nikoLivingRoomEndFragment.setEndFragmentListener(new NikoLivingRoomEndFragment.EndFragmentListener() {
                // Once the end page is visible, the loading overlay and drag view are removed so
                // they do not cover it.
                @Override
                public void onShowing() {
                    hideLoadingView();
                    if (mDragView != null) {
                        mDragView.hide();
                    }
                }

                @Override
                public void onItemClick(NikoLiveRoomBean bean) {
                    // Without a network, an end-page item shows a toast instead of switching
                    // rooms.
                    if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
                        ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                        return;
                    }
                    switchVideo(bean.getId(), bean.getAnchorId(), bean.getStreamUrl());
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_END_ACTIVITY_HOTLIVE_CLICK);
                }
            });
            addFragment(R.id.fl_end_fragment_container, nikoLivingRoomEndFragment, NikoLivingRoomEndFragment.class.getName());
        }
        EventBusManager.post(new NikoLivingRoomLiveEndEvent(mRoomId));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here so initCloseView can position the close button before the
        // view is returned.
        View contentView = inflater.inflate(getContentViewLayoutID(), container, false);
        initCloseView(contentView);
        return contentView;
    }

    /**
     * On Lollipop and later, the close button's top margin is the top system inset plus 17dp,
     * recomputed whenever insets are applied. Earlier versions use a fixed 54dp margin.
     */
    protected void initCloseView(View contentView) {
        final View closeView = contentView.findViewById(R.id.iv_close);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(closeView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
                    layoutParams.topMargin = insets.getSystemWindowInsetTop() + DensityUtil.dip2px(getContext(), 17);
                    closeView.setLayoutParams(layoutParams);
                    return insets;
                }
            });
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 54);
            closeView.setLayoutParams(layoutParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoSwitchLivingRoomEvent nikoSwitchLivingRoomEvent) {
        if (nikoSwitchLivingRoomEvent != null) {
            // Switch events carry no stream url, so null is passed on.
            switchVideo(nikoSwitchLivingRoomEvent.roomId, nikoSwitchLivingRoomEvent.anchorId, null);
        }
    }

    /**
     * While linking, linked or relinking, swiping to another room is disabled. Any other state
     * lets the helper recompute whether dragging is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoLinkStateChanged nikoLinkStateChanged) {
        switch (nikoLinkStateChanged.state) {
            case LINKING:
            case LINKED:
            case RELINKING:
                mSplitPageHelper.setNoDrag();
                break;
            default:
                mSplitPageHelper.updateDragViewState();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released after super so the helper outlives the base cleanup.
        mWatchLivingTimeStatisticHelper.release();
    }

    @Override
    public void onDestroy() {
        // All cleanup shares one try block. An exception is printed and skips the calls after it,
        // and super.onDestroy runs in either case.
        try {
            NikoAnchorPKController.getInstance().release();
            mGiftEffectFloatView.destroy();
            ScreenShotManager.getInstance().stopListen();
            mNikoAnchorStateTipsView.destroy();
            NikoAudienceLinkerMgr.getInstance().destroy();
            mNikoLivingRoomPlayStateView.destroy();
            NikoImFalseMessageManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The overlay goes up first, then the ids are updated before initPlayerFragment and
     * initRoomInfo read them. The end page must be hidden before initContentFragment, because that
     * method returns early while the end flag is set. Unlike the first load, the content fragment
     * is created immediately rather than after a delay.
     */
    private void switchVideo(long roomId, long anchorId, String streamUrl) {
        showLoadingView();
        mRoomId = roomId;
        mAnchorId = anchorId;
        mStreamUrl = streamUrl;
        LivingRoomManager.getInstance().setIsSwitchLivingRoom(true);
        initPlayerFragment(false);
        initRoomInfo();
        hideLiveEndFragment();
        initContentFragment();
        //埋点
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_SWITCH_ROOM, "frequency", "");
        clearComboView();
        if (mNikoLivingRoomContentFragment != null) {
            mNikoLivingRoomContentFragment.onLoadingStatusChanged(true);
        }
        CommentMgr2.getInstance().switchRoom();
        if (mOnLivingRoomMainFragmentListener != null) {
            // The listener receives the new room id and the stream url, which is null for
            // event-bus switches.
            mOnLivingRoomMainFragmentListener.onSwitchVideo(mRoomId, mStreamUrl);
        }
    }

    private void showSwitchPlayerLoadingView(Bitmap bitmap) {
        if (mSwitchPlayerLoadingView != null) {
            mSwitchPlayerLoadingView.setVisibility(View.VISIBLE);
            // The bitmap becomes the cover's background, so the last player frame stays visible
            // during the switch.
            mSwitchPlayerLoadingView.setBackground(new BitmapDrawable(bitmap));
        }
    }

    private void hideSwitchPlayerLoadingView() {
        if (mSwitchPlayerLoadingView != null && mSwitchPlayerLoadingView.getParent() != null) {
            mSwitchPlayerLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Once play parameters arrive, the overlay tips are updated and the parameters are handed to
     * the current player fragment.
     */
    @Override
    public void onGetPlayParamsSuccess(INikoPlayer.PlayParams playParams) {
        updateLoadingVideoView(true);
        mPlayerAreaFragment.setPlayParams(playParams);
    }

    @Override
    public void onGetPlayParamsFailed() {
        // Offline failures show nothing here, because the network-error state already covers them.
        if (!mIsNetWorkConnected) {
            return;
        }
        mNikoAnchorStateTipsView.show(NikoLivingAnchorStateTipsView.ErrorType.PULL_STREAM_ERROR);
    }

    @Override
    public void onLivingRoomEnded() {
        showLiveEndFragment();
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        // Each guide consumes one close click. The activity finishes only when neither the focus
        // guide nor the switch guide was shown.
        if (showFocusGuideFragment()) {
            return;
        }
        if (showSwitchGuide()) {
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Offers to follow the anchor on exit only when the content fragment exists, the anchor is not
     * followed and FocusGuideMgr.exitRoom returns true. Declining finishes the activity. Accepting
     * posts a follow event marked to finish the activity. Returns true when the dialog was shown.
     */
    private boolean showFocusGuideFragment() {
        if (mNikoLivingRoomContentFragment != null
                && !mNikoLivingRoomContentFragment.isFollowAnchor()
                && FocusGuideMgr.getInstance().exitRoom(mAnchorId, mRoomId)) {
            NikoFocusGuideDialog dialog = new NikoFocusGuideDialog();
            dialog.setListener(new NikoFocusGuideDialog.Listener() {
                @Override
                public void onNegativeButtonClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onPositiveButtonClick(View v) {
                    final NikoOnFocusAnchorClickEvent event =
                            new NikoOnFocusAnchorClickEvent("close_liveroom");
                    event.setFinishActivity(true);
                    EventBusManager.post(event);
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show(getFragmentManager(), NikoFocusGuideDialog.class.getSimpleName());
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPress() {
        // The content fragment gets the first chance to consume back.
        if (mNikoLivingRoomContentFragment != null && mNikoLivingRoomContentFragment.onBackPress()) {
            return true;
        }

        // Guides are considered only when the player listener's status equals 2. A guide that is
        // shown now, or one still visible, swallows back.
        boolean isCanShowDialog = mNikoPlayerListener.getStatus() == 2;
        if (isCanShowDialog) {
            if (showFocusGuideFragment()) {
                return true;
            }

            if (showSwitchGuide()) {
                return true;
            }
            if (mVGuideSwitch != null && mVGuideSwitch.getVisibility() == View.VISIBLE) {
                return true;
            }

            if (mVGuideClearScreen != null && mVGuideClearScreen.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return super.onBackPress();
    }

    /**
     * Inflates the switch guide once, only while its preference is true and the stub exists, and
     * clears the preference before showing it. Returns true when the guide was shown so callers
     * stop there.
     */
    private boolean showSwitchGuide() {
        final boolean canShow = SharedPreferenceManager.ReadBooleanPreferences(
                "guide", "is_first_show_switch", true
        );
        if (canShow && mVGuideSwitch == null && mVsGuideSwitch != null) {
            SharedPreferenceManager.WriteBooleanPreferences(
                    "guide", "is_first_show_switch", false
            );
            mVGuideSwitch = mVsGuideSwitch.inflate();
            mVGuideSwitch.setVisibility(View.VISIBLE);
            // The empty listener makes the overlay clickable, so taps do not reach the views
            // beneath.
            mVGuideSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mVGuideSwitch.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the guide restores the content fragment's real loading state.
                    mVGuideSwitch.setVisibility(View.GONE);
                    if (mNikoLivingRoomContentFragment != null) {
                        mNikoLivingRoomContentFragment.onLoadingStatusChanged(mNikoLivingRoomLoadingVideoView != null && mNikoLivingRoomLoadingVideoView.getParent() != null);
                    }
                }
            });
            if (mNikoLivingRoomContentFragment != null) {
                mNikoLivingRoomContentFragment.onLoadingStatusChanged(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Inflates the clear-screen guide at most once and tells the content fragment the screen is
     * covered until the finish button hides it.
     */
    private void showClearScreenGuide() {
        if (mVGuideClearScreen != null || mVsGuideClearScreen == null) {
            return;
        }
        mVGuideClearScreen = mVsGuideClearScreen.inflate();
        mVGuideClearScreen.setVisibility(View.VISIBLE);
        mVGuideClearScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mVGuideClearScreen.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVGuideClearScreen.setVisibility(View.GONE);
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.onLoadingStatusChanged(
                            mNikoLivingRoomLoadingVideoView != null
                                    && mNikoLivingRoomLoadingVideoView.getParent() != null
                    );
                }
            }
        });
        if (mNikoLivingRoomContentFragment != null) {
            mNikoLivingRoomContentFragment.onLoadingStatusChanged(true);
        }
    }

    /**
     * Removes the gift combo view, found by its tag on the decor view, if one was added. A failure
     * to get the decor view is printed and skipped.
     */
    private void removeComboViewOnLivingEndIfAdd() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewGroup decorView = null;
        try {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decorView != null) {
            View comboView = decorView.findViewWithTag("GiftComboView");
            if (comboView != null) {
                decorView.removeView(comboView);
            }
        }
    }

    /**
     * A showing gift dialog is dismissed before the combo view is removed.
     */
    private void clearComboView() {
        if (mNikoLivingRoomContentFragment != null && mNikoLivingRoomContentFragment.getGiftDialog() != null
                && mNikoLivingRoomContentFragment.getGiftDialog().isShowing()) {
            mNikoLivingRoomContentFragment.getGiftDialog().dismiss();
        }
        removeComboViewOnLivingEndIfAdd();
    }

    /**
     * Does nothing unless the content fragment is attached.
     */
    public void showLinkMicListDialog() {
        if (mNikoLivingRoomContentFragment != null &&
                mNikoLivingRoomContentFragment.isAdded()) {
            mNikoLivingRoomContentFragment.showLinkMicListDialog();
        }
    }

    /**
     * Sixty seconds after it starts, and only if LivingRoomDrawNoviceGuideManager reports isFirst,
     * posts a novice-guide event with action 2. A new timer starts on every first-frame event.
     */
    private void startliveOneMinuteTimer() {
        addDisposable(Observable.timer(60, TimeUnit.SECONDS, Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (LivingRoomDrawNoviceGuideManager.getInstance().isFirst()) {
                            LivingRoomDrawNoviceGuideEvent event = new LivingRoomDrawNoviceGuideEvent();
                            event.action = 2;
                            EventBusManager.post(event);
                        }
                    }
                })
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnFirstFrameRenderEvent onFirstFrameRenderEvent) {
        // The first rendered frame counts as a video start. It runs the same path as the player's
        // own start callback.
        mNikoPlayerListener.onVideoStart();
        startliveOneMinuteTimer();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMianThread(NikoOnPlayerErrorEvent event) {
        // A playback error is reported as a failed pull with the stored room-creation time and
        // media flags. The stored time is then cleared to 0.
        NikoMonitorManager.getInstance().getNikoVideoPullPercentCollector().reportPlayResult(LivingRoomManager.getInstance().getLivingRoomOnCreateTime(),
                false, mRoomId, LivingMediaSessionManager.getInstance().getCdnFlg(),LivingMediaSessionManager.getInstance().getRateFlg());
        LivingRoomManager.getInstance().setLivingRoomOnCreateTime(0L);
    }

    public void setOnLivingRoomMainFragmentListener(OnLivingRoomMainFragmentListener onLivingRoomMainFragmentListener) {
        mOnLivingRoomMainFragmentListener = onLivingRoomMainFragmentListener;
    }

    @Override
    public void onGetHotLiveByRoomIdSuccess(NikoRoomListDataBean data) {
        // The hot-room list and current anchor give the split-page helper the neighbours it uses
        // for UP and DOWN drags.
        mSplitPageHelper.setNikoRoomListDataBean(data, mAnchorId);
    }

    @Override
    public void onGetHotLiveByRoomIdFailed() {

    }

    /**
     * Implemented by the host to react to room switches.
     */
    public interface OnLivingRoomMainFragmentListener {
        void onSwitchVideo(long roomId, String streamUrl);
    }
}

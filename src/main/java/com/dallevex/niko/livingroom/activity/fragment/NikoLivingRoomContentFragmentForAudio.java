/*
 * Builds the audience side of an audio living room. It binds the top, info and bottom containers,
 * the gift, banner and notice widgets, the daily task view and the activity entrance, and connects
 * their clicks to dialogs, login, follow requests and mic requests. Mic requests from the queue
 * panel or sendUpMicRequest pass an audio permission check and then reach the view model, whose
 * LiveData results set the queue panel state, the mute button and isMute. Views are set up in
 * initViewsAndEvents, while room requests and subscriptions start in onFirstUserVisible.
 * Player-state streams control full-screen gifts and when the treasure box controller is created;
 * onResume, onPause and onDestroyView pass through to the registered widgets and controllers.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.NikoDialogQueueManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.activityentrace.NikoLivingRoomActivitiesModel;
import com.dallevex.niko.activityentrace.controler.AudioActivityEntranceControler;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.activity.audio.viewer.NikoAudioViewerListAudienceDialog;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.utils.widgetlifecycle.WidgetLifecycleManager;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.dailytask.DailyTaskEventProxy;
import com.dallevex.niko.dailytask.DailyTaskMgr;
import com.dallevex.niko.dailytask.LiveType;
import com.dallevex.niko.dailytask.NikoDailyTaskView;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomContentFragment;
import com.dallevex.niko.livingroom.activity.fragment.viewmodels.NikoLivingRoomFragmentForAudioViewModel;
import com.dallevex.niko.livingroom.event.NikoOnFocusAnchorClickEvent;
import com.dallevex.niko.livingroom.focus_guide.FocusGuideMgr;
import com.dallevex.niko.livingroom.game.GameContainerView;
import com.dallevex.niko.livingroom.game.NikoLivingRoomGameDialog;
import com.dallevex.niko.livingroom.game.zilch.Zilch;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.audio_room.AudienceAudioRoomMgr;
import com.dallevex.niko.livingroom.manager.audio_room.AudioRoomEventHelper;
import com.dallevex.niko.livingroom.presenter.LivingRoomCountryRankController;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomContentPresenterImpl;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.view.ILivingPublicFragmentView;
import com.dallevex.niko.livingroom.view.INikoLivingRoomContentView;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomBottomContainer;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomInfoContainer;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomQueuePanel;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomTopContainer;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomEnterNoticeView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTreasureBoxController;
import com.dallevex.niko.livingroom.widget.NikoViewerListDialog;
import com.dallevex.niko.livingroom.widget.content.LivingRoomImButtonView;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoAnchorLivingAwardController;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerView;
import com.dallevex.niko.livingroom.widget.luckypool.NikoLuckyPoolView;
import com.dallevex.niko.livingroom.widget.normal_gift.NikoNormalGiftViewGroup;
import com.dallevex.niko.livingroom.widget.sharedraw.NikoAudioRoomShareButton;
import com.dallevex.niko.multimedia_chat.util.NikoMediaCallPermissionHelper;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageAnimViewGroup;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageController;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;

/**
 * 直播间音频房间内容页 Fragment
 */
@SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
public class NikoLivingRoomContentFragmentForAudio extends NikoBaseLivingRoomContentFragment<INikoLivingRoomContentView, NikoLivingRoomContentPresenterImpl> implements INikoLivingRoomContentView, DailyTaskEventProxy.Host, ILivingPublicFragmentView {

    static final String TAG = "NikoLivingRoomContentFragmentForAudio";

    @BindView(R.id.bottom_panel_container)
    NikoAudioRoomBottomContainer mAudioRoomBottomContainer;
    @BindView(R.id.info_view_container)
    NikoAudioRoomInfoContainer mAudioRoomInfoContainer;
    @BindView(R.id.top_view_container)
    NikoAudioRoomTopContainer mAudioRoomTopContainer;

    @BindView(R.id.bottom_panel)
    FrameLayout mWebWindowPanel;

    @BindView(R.id.public_message_view)
    LivingRoomPublicMessageView mPublicMessageView;

    @BindView(R.id.layout_game_content)//游戏布局
    GameContainerView mGameContainerView;

    @BindView(R.id.enter_notice_view)
    NikoLivingRoomEnterNoticeView mEnterNoticeView;

    @BindView(R.id.layout_level_upgrade_broadcast)
    NikoLivingRoomBannerView mBannerView;

    @BindView(R.id.v_fullscreen_gift)
    NikoFullScreenGiftView mVFullScreenGift;

    @BindView(R.id.v_lucky_pool_countdown)
    NikoLuckyPoolView mVLuckyPool;
    @BindView(R.id.layout_normal_gift)
    NikoNormalGiftViewGroup mLayoutNormalGift;
    @BindView(R.id.dailyTaskView)
    NikoDailyTaskView mDailyTaskView;
    @BindView(R.id.flActivityEntrance)
    FrameLayout mflActivityEntrance;

    // Bottom web-panel manager, created in initViewsAndEvents. The daily task proxy, the activity
    // entrance, the treasure box web instructions and the Zilch rule all show panels through it,
    // and onBackPress asks it to close its open panel first.
    LivingRoomBottomPanelMgr mPanelManager;

    /**
     * 连麦队列面板
     */
    NikoAudioRoomQueuePanel mNikoAudioRoomQueuePanel;
    private AudioActivityEntranceControler mAudioActivityEntranceControler;
    // Set in onFirstUserVisible and cleared in onDestroyView through the static release. The
    // treasure box controller takes whatever this field holds when it is created.
    NikoDialogQueueManager mDialogQueueManager;

    NikoAnchorLivingAwardController mLivingAwardController;
    LivingRoomCountryRankController mCountryRankController;

    // Widgets registered in initViewsAndEvents get their default init here, resume and pause from
    // onResume and onPause, and their default destroy from onDestroyView.
    WidgetLifecycleManager mWidgetLifecycleManager = new WidgetLifecycleManager();
    private NikoLivingRoomTreasureBoxController mTreasureBoxController;
    DailyTaskEventProxy dailyTaskEventMgr;
    private long mLastGiftConsumeTime = -1L;

    // An empty Bundle is attached so getArguments never returns null for a fragment made here.
    public static NikoLivingRoomContentFragmentForAudio newInstance() {
        NikoLivingRoomContentFragmentForAudio fragment = new NikoLivingRoomContentFragmentForAudio();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // The follow is tracked only when doFollowRequest reports that a request was really sent. A
    // double tap while already following, logged out or before the presenter exists records
    // nothing.
    @Override
    public void doDoubleClick() {
        if (NikoLivingRoomContentFragmentForAudio.this.doFollowRequest("", true)) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_DOUBLE_CLICK_FOLLOW, "double click", "双击");
        }
    }

    @Override
    public NikoLivingRoomContentPresenterImpl createPresenter() {
        return new NikoLivingRoomContentPresenterImpl();
    }

    // mLivingAwardController is created once and its disposable is handed to the fragment.
    // mDialogQueueManager is set before room info is requested, so the treasure box controller
    // built later from onGetRoomInfoSuccess gets a non-null queue manager.
    @Override
    protected void onFirstUserVisible() {
        if (mLivingAwardController == null) {
            mLivingAwardController = new NikoAnchorLivingAwardController(getActivity());
            addDisposable(mLivingAwardController.getDisposable());
        }
        mDialogQueueManager = NikoDialogQueueManager.init(getContext());
        getFollowStatusAndCount();
        presenter.getRoomInfo(mRoomId, mAnchorId);
        presenter.subscribeMessage(mRoomId);
        getRoomHistoryMsg(mPublicMessageView);
        listenStreamState();

        NikoPaymentBarrageController.getInstance().init(mRoomId, mAnchorId);
    }

    // When the player-state stream completes, the focus guide is told that the room switched. Each
    // PLAYING state enters the room in the focus guide. LOADING blocks full-screen gifts and drops
    // the queued ones, and any other state allows them again.
    private void listenStreamState() {
        addDisposable(MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                .doOnComplete(() -> FocusGuideMgr.getInstance().switchRoom(mAnchorId, mRoomId))
                .subscribe(state -> {
                    if (state == LivingRoomPlayerStateMgr.State.PLAYING) {
                        FocusGuideMgr.getInstance().enterRoom(mAnchorId);
                    }
                    boolean loading = state == LivingRoomPlayerStateMgr.State.LOADING;
                    //loading状态时禁止全屏礼物并清空礼物队列
                    if (mVFullScreenGift != null) {
                        mVFullScreenGift.setCanShow(!loading);
                        if (loading) {
                            mVFullScreenGift.clearQueue();
                        }
                    }
                }, e -> KLog.error(e.getMessage())));
    }


    // Measures the public message area as the display height minus the seat area, the bottom tool
    // bar and the status bar, once for the normal layout and once for the game layout.
    // adaptiveGame later applies one of the two heights.
    private void initPublicMessageView() {
        mPublicMessageView.setOnSenderClickListener(mOnSenderClickListener);
        //在非游戏的情况下设置公屏最大高度
        int guestViewH = getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_group_margin_top) +//连麦布局的margin (top + bottom)
                getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_height) * 2 +//每个连麦座的高度
                getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_group_btn_margin_top);//连麦下麦按钮得margin
        int gameGuestViewH = getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_group_margin_top) +//连麦布局的margin (top + bottom)
                getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_game_margin_top) +  //游戏座位表盘的margin(top + bottom)
                getResources().getDimensionPixelSize(R.dimen.livingroom_guest_ripple_size) / 2;//游戏按钮所需的高度(height)

        int bottomPanelViewH = getResources().getDimensionPixelSize(R.dimen.livingroom_bottom_tool_bar_height);//底部工具栏的高度

        int displayHeight = DensityUtil.getDisplayHeight(getActivity());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());

        // With display 2000px, guest area 500px, tool bar 100px and status bar 60px, the normal
        // height is 2000 - 500 - 100 - 60 = 1340px.
        mPublicMsgViewNormalHeight = displayHeight - guestViewH - bottomPanelViewH - statusBarHeight;
        mPublicMsgViewWithGameHeight = displayHeight - gameGuestViewH - bottomPanelViewH - statusBarHeight;

    }

    // The order matters: the bottom panel manager must exist before initDailyTask and
    // initActivityEntance hand it on, and the view model must be observed before the mic buttons
    // can return results.
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        //公屏高度固定处理
        initPublicMessageView();

        mPanelManager = new LivingRoomBottomPanelMgr(getActivity(), mWebWindowPanel);
        mAudioRoomTopContainer.setIsAnchor(false);
        mAudioRoomTopContainer.setOnViewerItemClickListener(viewer -> {
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), viewer.lUserId, "follow_liveroom_userdata", 2, true);
        });

        // The viewer list dialog is opened as a non-anchor with the current room and anchor ids.
        mAudioRoomTopContainer.setOnTopViewClickListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putLong("room_id", mRoomId);
            bundle.putLong("anchor_id", mAnchorId);
            bundle.putBoolean("is_anchor", false);
            showFragmentDialog(NikoViewerListDialog.class, bundle);
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_AUDIENCE_LIST_CLICK);
        });
        mAudioRoomInfoContainer.setIsAnchor(false);
        mAudioRoomInfoContainer.setRoomInfo(mRoomId, mAnchorId);
        mAudioRoomInfoContainer.setInfoContainerClickListener(new NikoAudioRoomInfoContainer.OnInfoContainerClickListener() {
            @Override
            public void showDataCardClick() {
                LivingRoomUtil.showUserDataCardDialogOfReportAnchor(getChildFragmentManager(), mAnchorId, "follow_liveroom_userdata", LivingRoomManager.getInstance().getLivingRoomType());
            }

            // The follow click is sent as an event-bus event with animation turned off, rather
            // than by calling doFollowRequest directly.
            @Override
            public void onFollowClick() {
                NikoOnFocusAnchorClickEvent event = new NikoOnFocusAnchorClickEvent();
                event.setNeedAnimation(false);
                EventBusManager.post(event);
                NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_FOLLOW_STREAMER, "from", "top_bar_avatar");
            }
        });
        /* 国家排行榜，使用信息栏的钻石面板 */
        mCountryRankController = new LivingRoomCountryRankController(mAudioRoomInfoContainer.diamondPanel(), true);

        mAudioRoomBottomContainer.setIsAnchor(false);
        mAudioRoomBottomContainer.setBottomContainerClickListener(new NikoAudioRoomBottomContainer.OnBottomContainerClickListener() {

            @Override
            public void onClickPublicMsg() {
                showSendMessageInputDialog();
            }

            @Override
            public void onClickIm(LivingRoomImButtonView livingRoomImButtonView) {
                if (CommonViewUtil.isValidActivity(getActivity())) {
                    KLog.error(TAG, "activity is null");
                    return;
                }
                NikoLiveImDialogFragment nikoLiveImDialogFragment = NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImConversationFragment", null);
                nikoLiveImDialogFragment.showNow(getActivity().getSupportFragmentManager(), "NikoLiveImDialogFragment");

                NikoTrackerManager.getInstance().onEvent(EventEnum.LIVE_IMICON_CLICK, "type", TextUtils.isEmpty(livingRoomImButtonView.getImMsgCountText()) ? "2" : "1");
            }

            @Override
            public void onClickMute(boolean selected) {
                AudienceAudioRoomMgr.getInstance().switchAudio(selected);
                // The button passes whether the mic is open (it is selected while muted), so
                // isMute is always the inverse of the value passed to switchAudio.
                isMute = !selected;
            }

            @Override
            public void onClickGift() {
                showGiftDialog();
            }

            @Override
            public void onQueuePanelClick(int type) {
                // A second tap within 1000 ms is ignored, so a double tap cannot fire two mic
                // requests or open two dialogs.
                if (RxClickUtils.isFastClick(1000)) return;
                if (!UserMgr.getInstance().isLogged()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "audio_room");
                    LoginActivity.launch(getActivity(), 0, bundle);

                } else {
                    // Type 2 requests to go on mic after the record permission is granted, type 3
                    // asks for confirmation before leaving the mic, and type 1 opens the audience
                    // list. Any other type does nothing.
                    if (type == 2) {
                        if (mPermissionHelper == null) {
                            mPermissionHelper = new NikoMediaCallPermissionHelper(getActivity(), getFragmentManager());
                        }
                        mPermissionHelper.checkAudioPermission(granted -> {
                            if (granted) {
                                // The join source is recorded for the anchor before the request,
                                // which sendUpMicRequest does not do.
                                AudioRoomEventHelper.setJoinAsAuestEventFrom(mAnchorId, 2);
                                // 申请上麦
                                mViewModel.requestUpMic(0);
                            } else {
                                ToastUtil.show(R.string.niko_audio_call_no_permission, 0);
                            }
                        });

                    } else if (type == 3) {
                        showConfirmDownMic();
                    } else if (type == 1) {//点击连麦列表--》》》查看观众列表
                        NikoAudioViewerListAudienceDialog listDialog = NikoAudioViewerListAudienceDialog.newInstance(new Bundle());
                        listDialog.show(getFragmentManager(), NikoAudioViewerListAudienceDialog.class.getName());

                    }
                }
            }

            @Override
            public void onClickGame() {
                // The game panel is not opened here; event code 1028 goes through the event bus
                // and comes back in onEventComing, which calls showGamePanel.
                EventBusManager.post(new EventCenter(1028));
            }
        });

        //初始化连麦队列按钮
        mNikoAudioRoomQueuePanel = mAudioRoomBottomContainer.getNikoAudioRoomQueuePanel();
        // The panel starts in state 2, the same state set after leaving the mic, stopping a wait
        // or being kicked out.
        mNikoAudioRoomQueuePanel.updateState(2);
        mEnterNoticeView.setIsAnchor(false);

        // 幸运礼物
        mVLuckyPool.setRoomId(mRoomId);
        mVLuckyPool.setAudioRoom(true);
        mVLuckyPool.setOnShowListener(show -> LogUtils.i("isShow:" + show));
        mVLuckyPool.setOnClickListener((v) -> {
            WebBrowserActivity.launch(getContext(), NikoEnv.luckGiftUrl(), null);
        });
        // The mute button comes from the bottom container, and the mic observers in
        // initAudioViewModel show, hide, select and enable it.
        mBtnMute = mAudioRoomBottomContainer.getBtnMute();
        mVFullScreenGift.setAudioRoom(true);
        mLayoutNormalGift.setAudioRoom(true);
        mBannerView.setAudioRoom(true);
        // These widgets are tied to the fragment lifecycle only after registration here; a widget
        // left out of this list gets no resume, pause or destroy calls.
        mWidgetLifecycleManager.add(mLayoutNormalGift);
        mWidgetLifecycleManager.add(mBannerView);
        mWidgetLifecycleManager.add(mEnterNoticeView);
        mWidgetLifecycleManager.add(mVLuckyPool);
        mWidgetLifecycleManager.add(mVFullScreenGift);
        mWidgetLifecycleManager.add(mLayoutPaymentBarrageAnim);

        mWidgetLifecycleManager.initDefault();

        initAudioViewModel();
        initDailyTask();


        initShareDraw();
        initActivityEntance();
        initComboViewStateListener();

    }

    // Only event code 1028 is handled here. Every other code goes only to the base class.
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 1028: {
                showGamePanel();
            }
        }
    }


    // An existing dialog is looked up by its class-name tag in the child fragment manager and
    // reused. A new instance is made only when none is found, and it is shown under the same tag.
    private void showGamePanel() {
        NikoLivingRoomGameDialog gamePanelDialog = (NikoLivingRoomGameDialog) getChildFragmentManager().findFragmentByTag(NikoLivingRoomGameDialog.class.getName());
        gamePanelDialog = (gamePanelDialog == null) ? (NikoLivingRoomGameDialog.newInstance()) : gamePanelDialog;
        gamePanelDialog.show(getChildFragmentManager(), NikoLivingRoomGameDialog.class.getName());
        NikoTrackerManager.getInstance().onEvent(EventEnum.GAME_PANEL_SET);
    }

    // The payment barrage controller is initialised again with the current room and anchor each
    // time the stream starts playing.
    @Override
    protected void onLiveStreamPlaying() {
        showPaymentBarrageGuideTips();
        NikoPaymentBarrageController.getInstance().init(mRoomId, mAnchorId);
    }

    @Override
    protected void onLiveStreamLoading() {

    }

    @Override
    protected void onLiveStreamEnd() {
    }

    @Override
    protected void onLiveStreamError() {
    }

    @Override
    protected void onLiveStreamFirstRender() {

    }

    @Override
    protected void onVisibilityChanged(boolean isFragmentVisible) {
    }

    @Override
    public boolean interceptCloseLivingRoomActivity(NikoLivingRoomFragmentForAudio.DialogListener dialogListener) {
        return false;
    }

    @Override
    public void dismissDialogs() {
    }

    // Back is consumed when an open bottom panel is closed; otherwise the base class handles it.
    @Override
    public boolean onBackPress() {
        if(mPanelManager != null && mPanelManager.dismissCurrPanel()){
            return true;
        }
        return super.onBackPress();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_audio_room_content_pager_item;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWidgetLifecycleManager.resume();
        // The game layout is applied again on each resume, which covers game state changes that
        // setGameState saved while the fragment was not resumed.
        adaptiveGame();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWidgetLifecycleManager.pause();
    }


    // Both heights are in pixels, computed once in initPublicMessageView.
    int mPublicMsgViewNormalHeight, mPublicMsgViewWithGameHeight;//公屏正常课最大/游戏状态下最大高度
    boolean mIsGameStart;


    // Picks the public message height for the current game state and passes the same flag to the
    // bottom container. The height is changed in place on the existing layout params.
    private void adaptiveGame() {
        if (mIsGameStart) {
            mPublicMessageView.getLayoutParams().height = mPublicMsgViewWithGameHeight;
            mGameContainerView.setVisibility(View.GONE);
        } else {
            mPublicMessageView.getLayoutParams().height = mPublicMsgViewNormalHeight;
            mGameContainerView.setVisibility(View.VISIBLE);
        }
        if (mAudioRoomBottomContainer != null) {
            mAudioRoomBottomContainer.adaptiveGame(mIsGameStart);
        }
    }

    // Controllers that live as long as the fragment are released here, while view-bound resources
    // are released in onDestroyView.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountryRankController != null) {
            mCountryRankController.onDestroy();
        }
        dismissFragmentDialog(NikoViewerListDialog.class);
        // 取消每日任务事件监听
        if (dailyTaskEventMgr != null) {
            dailyTaskEventMgr.unregisterEvent();
        }

        if (mNikoSoftKeyboardStateHelper != null) {
            mNikoSoftKeyboardStateHelper.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWidgetLifecycleManager.destroyDefault();
        if (mDialogQueueManager != null) {
            // The release is static and so acts on the shared queue manager; the field is then
            // nulled so this block runs at most once.
            NikoDialogQueueManager.release();
            mDialogQueueManager = null;
        }
        if (mTreasureBoxController != null)
            mTreasureBoxController.destroy();
        if (mAudioActivityEntranceControler != null) {
            mAudioActivityEntranceControler.destory();
        }

        if (mPanelManager != null) {
            mPanelManager.onDetach();
        }

        // mViewModel is assigned in initAudioViewModel, which initViewsAndEvents calls, so this
        // call depends on the views having been initialised.
        mViewModel.onDestroyView();

        LivingRoomUtil.dismissGiftLackMoneyTipsDialog();

        DailyTaskMgr.getInstance().dispose();
    }


    // The view is set up for a non-anchor audio room. The event proxy gets the dialog queue
    // manager and panel manager held at this moment before it registers, and its registration is
    // undone in onDestroy.
    private void initDailyTask() {
        mDailyTaskView.setAnchor(false);
        mDailyTaskView.setLiveType(LiveType.Audio);
        mDailyTaskView.setFragmentManager(getChildFragmentManager());
        dailyTaskEventMgr = new DailyTaskEventProxy(this, false);
        dailyTaskEventMgr.setDialogQueueManager(mDialogQueueManager);
        dailyTaskEventMgr.setPanelMgr(mPanelManager);
        dailyTaskEventMgr.registerEvent();
        // One immediate fetch of daily activity info, then a repeating timer. The timer is stopped
        // through DailyTaskMgr.dispose in onDestroyView.
        DailyTaskMgr.getInstance().getDailyActivityInfo(mAnchorId, true, null);
        DailyTaskMgr.getInstance().startPeriodGetDailyActivityInfoTimer(mAnchorId, true, null);

    }

    private void initShareDraw() {
        vShareDrawButton = mAudioRoomBottomContainer.getShareButton();
        vShareDrawButton.setIsAnchor(false);
        vShareDrawButton.setAnchorId(mAnchorId);
        vShareDrawButton.setRoomId(mRoomId);
        vShareDrawButton.setFragmentManager(getFragmentManager());
    }

    private void initActivityEntance() {
        mAudioActivityEntranceControler = new AudioActivityEntranceControler(getActivity(), mflActivityEntrance, getChildFragmentManager(), mPanelManager);
        mAudioActivityEntranceControler.requestLivingActivities();
    }

    // Follow status is requested only for logged-in users; guests keep the default follow state.
    private void getFollowStatusAndCount() {
        if (UserMgr.getInstance().isLogged()) {
            presenter.getFollowStatusAndCount(mAnchorId);
        }
    }

    @Override
    public void onFollowSuccess() {
        doFollowSuccess();
    }

    @Override
    public void onUnFollowSuccess() {
        doUnFollowSuccess();
    }

    // Only the follow flag from the response is used; the count is ignored here.
    @Override
    public void onGetFollowStatusAndCountSuccess(FollowOptionResponse response) {
        updateFollowStatus(response.data.isFollow);
    }

    // Returns true only when the anchor is not yet followed, the user is logged in, the presenter
    // exists and followAnchor reports the request as sent. The follow animation plays only in that
    // case and only if it was asked for.
    @Override
    public boolean doFollowRequest(String from, boolean showAnimation) {
        if (!LivingRoomManager.getInstance().isFollow() && UserMgr.getInstance().isLogged() && presenter != null) {
            if (presenter.followAnchor(mAnchorId, UserMgr.getInstance().getUserUdbId(), mRoomId, from)) {
                if (showAnimation) mAudioRoomInfoContainer.doFollowAnimation();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void doKeyboardShowOrHide(boolean show, int keyboardHeight) {
        // The shift is the keyboard height less 35dp. For example, a 800px keyboard at density 3
        // gives 800 - 105 = 695px, so the four views move up by 695px while the keyboard shows and
        // return to 0 when it hides.
        int translationValue = keyboardHeight - DensityUtil.dip2px(getContext(), 35.0F);
        mPublicMessageView.setTranslationY(show ? -translationValue : 0.0F);
        mLayoutNormalGift.setTranslationY(show ? -translationValue : 0.0F);
        mEnterNoticeView.setTranslationY(show ? -translationValue : 0.0F);
        mLayoutPaymentBarrageAnim.setTranslationY(show ? -translationValue : 0.0F);
        // The blur view visibility is posted to the view's queue rather than set during the
        // keyboard callback.
        mBlurView.post(() -> {
            mBlurView.setVisibility(show ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void addFlyGift() {

    }

    @Override
    public void onGetRoomInfoSuccess(RoomBean bean) {
        // zip pairs the first non-LOADING player state with the first RESUME event, so the
        // treasure box waits for both. take(1) makes it run once, and the binding to DESTROY_VIEW
        // drops the wait if the view goes away first.
        addDisposable(Observable.zip(
                //播放器状态不再是loading
                MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                        .filter(state -> state != LivingRoomPlayerStateMgr.State.LOADING),
                //房间onResume状态
                getRxFragmentLifeManager().lifecycle().filter(event -> event == FragmentEvent.RESUME)
                , ((playState, fragmentEvent) -> true))
                .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .take(1L)
                .subscribe(aBoolean -> initTreasureBoxCtrl(),
                        e -> KLog.error(TAG, e)));
    }


    // The null check keeps a single controller even if room info succeeds more than once. It needs
    // mAudioActivityEntranceControler, which initViewsAndEvents creates, to compute the entrance
    // layout.
    private void initTreasureBoxCtrl() {
        if (mTreasureBoxController == null) {
            mTreasureBoxController = new NikoLivingRoomTreasureBoxController(mDialogQueueManager, getChildFragmentManager(), mflActivityEntrance, false, mAnchorId);
            mTreasureBoxController.setOnWebInstructionsShowListener((url, height) -> mPanelManager.showBottomPanel("NikoLivingRoomTreasureBoxController", height, url));
            // While the lottery animation plays, full-screen gifts are blocked and combo views are
            // cleared. Gifts are allowed again when the subject emits false.
            mTreasureBoxController.getInLotterySubject()
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(inLottery -> {
                        //进行宝箱抽奖动画播放禁止全屏礼物，连击
                        if (mVFullScreenGift != null) {
                            mVFullScreenGift.setCanShow(!inLottery);
                        }
                        LivingRoomUtil.clearComboView(getActivity());
                    }, e -> LogUtils.i(e));
            mTreasureBoxController.init();

            mTreasureBoxController.setLayoutParamsInAudioRoom(mAudioActivityEntranceControler.createTreasureBoxEntranceLayoutParam());
            // Each time the box becomes visible its layout params are recomputed from the activity
            // entrance. Its show state is also reported to the activities model weight in either
            // direction.
            mTreasureBoxController.getTreasureBoxShowSubject()
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(visible -> {
                        if (visible) {
                            mTreasureBoxController.setLayoutParamsInAudioRoom(mAudioActivityEntranceControler.createTreasureBoxEntranceLayoutParam());
                        }
                        NikoLivingRoomActivitiesModel.getInstance().updateExtraActivityWeight(4, visible);
                    }, e -> LogUtils.i(e));

        }

    }

    // The dialog cannot be closed by an outside tap. Only the positive button records the quit
    // event and asks the view model to leave the mic.
    final void showConfirmDownMic() {
        new NikoNormalDialog(getActivity()).setOutsideCancelable(false).setMessage(getString(R.string.niko_down_mic_confirm)).setListener(new NikoNormalDialog.Listener() {
            @Override
            public void onPositiveButtonClick(View v) {
                if (mViewModel != null) {
                    AudioRoomEventHelper.onGuestQuitLiveEvent(mAnchorId, 2);
                    mViewModel.requestDownMic();

                }
            }

            @Override
            public void onNegativeButtonClick(View v) {
            }

            @Override
            public void onDismiss() {
            }


        }).show();
    }


    /**
     * 音频房间用户viewModel
     */
    NikoLivingRoomFragmentForAudioViewModel mViewModel;
    @BindView(R.id.fl_bubble_layer)
    FrameLayout mBubbleLayer;
    ImageView mBtnMute;
    @BindView(R.id.im_blur_view)
    FrameLayout mBlurView;


    @BindView(R.id.layout_payment_barrage_anim)
    NikoPaymentBarrageAnimViewGroup mLayoutPaymentBarrageAnim;
    NikoMediaCallPermissionHelper mPermissionHelper;
    // Tracks whether the local mic is muted. The up-mic, down-mic, error and kick-out observers
    // reset it to false, and the mute click and speak-ban observer read it.
    boolean isMute;
    NikoAudioRoomShareButton vShareDrawButton;

    // The view model is scoped to this fragment and takes the room id before its LiveData streams
    // are observed. Each observer below sets the queue panel state and the mute button for one mic
    // outcome.
    private void initAudioViewModel() {
        mViewModel = ViewModelProviders.of(this).get(NikoLivingRoomFragmentForAudioViewModel.class);
        mViewModel.init(mRoomId);

        ////////////////////////////上麦成功
        mViewModel.getUpMicSuccess().observe(this, userRuleResultEntity -> {
            // Going on mic shows an enabled, unselected mute button with the mic open, and puts
            // the panel in state 3.
            mNikoAudioRoomQueuePanel.updateState(3);

            mBtnMute.setVisibility(View.VISIBLE);
            mBtnMute.setClickable(true);
            mBtnMute.setSelected(false);
            isMute = false;
        });
        /////////////////////////上麦失败
        mViewModel.getUpMicErrorLiveData().observe(this, matchUpMicErrorEntity -> {
            // Error 3 leaves the panel as after a successful up-mic, errors 1, 4 and 7 leave it as
            // while waiting, and any other code resets the panel and mute button as after leaving
            // the mic.
            if (matchUpMicErrorEntity.mErrorCode == 3) {
                mNikoAudioRoomQueuePanel.updateState(3);
            } else if (matchUpMicErrorEntity.mErrorCode == 1 ||
                    matchUpMicErrorEntity.mErrorCode == 4 ||
                    matchUpMicErrorEntity.mErrorCode == 7) {
                mNikoAudioRoomQueuePanel.updateState(1);
            } else {
                mNikoAudioRoomQueuePanel.updateState(2);
                mBtnMute.setVisibility(View.GONE);
                mBtnMute.setSelected(false);
                isMute = false;
            }
        });
        ////////////////////////下麦成功
        mViewModel.getDownMicSuccess().observe(this, userRuleResultEntity -> {
            mNikoAudioRoomQueuePanel.updateState(2);
            mBtnMute.setVisibility(View.GONE);
            mBtnMute.setSelected(false);
            isMute = false;
        });

        ///////////////////////停止等待上麦
        mViewModel.getStopWaitMicSuccess().observe(this, userRuleResultEntity -> {
            mNikoAudioRoomQueuePanel.updateState(2);
        });
        ////////////////////////正在等待上麦
        mViewModel.getWaitingUpMic().observe(this, userRuleResultEntity -> {
            mNikoAudioRoomQueuePanel.updateState(1);

        });

        //////////////////////被T出房间
        mViewModel.getKickOutLiveData().observe(this, userRuleResultEntity -> {
            mNikoAudioRoomQueuePanel.updateState(2);//连麦面板显示可申请上麦状态
            mBtnMute.setVisibility(View.GONE);
            isMute = false;
        });


        ///////////////////////////禁言状态变化， true表示被禁言
        mViewModel.getSpeakChanged().observe(this, isForbidden -> {
            // When the ban is lifted while isMute is true, switchAudio is called with false, and
            // the button is reselected as muted and re-enabled. In every other case the button is
            // selected and disabled exactly while speaking is forbidden.
            if (!isForbidden && isMute) {
                AudienceAudioRoomMgr.getInstance().switchAudio(!isMute);
                mBtnMute.setSelected(isMute);
                mBtnMute.setClickable(true);
            } else {
                mBtnMute.setSelected(isForbidden);
                mBtnMute.setClickable(!isForbidden);
            }

        });
    }

    public void onClickLinkMic() {
        // Guests go to login, as on the video room's link mic button.
        if (!UserMgr.getInstance().isLogged()) LoginActivity.launch(getActivity(), 0, new Bundle());
        else sendUpMicRequest();
    }

    /**
     * 连麦按钮点击，检查录音权限后申请上麦
     */
    public void sendUpMicRequest() {
        // Nothing happens before initAudioViewModel has run. A user already on mic gets a toast
        // and no new request.
        if (mViewModel == null) {
            return;
        }
        if (mViewModel.isOnMic(UserMgr.getInstance().getUserUdbId())) {
            ToastUtil.show(R.string.niko_user_already_on_mic, 0);
            return;
        }
        // The permission helper is created lazily and shared with the queue panel click path, so
        // both use one instance.
        if (mPermissionHelper == null) {
            mPermissionHelper = new NikoMediaCallPermissionHelper(getActivity(), getFragmentManager());
        }
        mPermissionHelper.checkAudioPermission(granted -> {
            if (granted) {
                // 申请上麦
                mViewModel.requestUpMic(0);
            } else {
                ToastUtil.show(R.string.niko_audio_call_no_permission, 0);
            }
        });
    }

    // The state changes only when the flag differs. If the fragment is not resumed, the new layout
    // is applied at the next onResume.
    public void setGameState(boolean isStart) {
        if (isStart != mIsGameStart) {
            mIsGameStart = isStart;

            if (isResumed()) {
                adaptiveGame();
            }
        }
    }

    public void showZilchRule() {
        Zilch.showRule(mPanelManager);
    }

    public interface Listener {
        void onFinisViewsAndEvents();
    }
}

/*
 * Builds the anchor's side of an audio live room as a three-page pager: an empty spacer page, the
 * main room page with its seats, chat, gift, task and activity widgets, and a public gift page.
 * getPageView wires every widget of the main page and stores it in a field, and lifecycle
 * callbacks, presenter callbacks and event handlers later read those fields. The game flag
 * mIsGameStart decides the chat height and the bottom bar layout through adaptiveGame, which runs
 * on resume, or at once when the flag changes while resumed. Waiting-list callbacks set the queue
 * panel's state, and clicks on the bottom bar open the viewer-list, gift, game and text-input
 * dialogs. Widgets added to mWidgetLifecycleManager follow the fragment's resume, pause and view
 * destruction.
 */
package com.dallevex.niko.broadcast.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.McUser;
import com.duowan.Show.NoticeMcResponse;
import com.dallevex.niko.R;
import com.dallevex.niko.activityentrace.NikoLivingRoomActivitiesModel;
import com.dallevex.niko.activityentrace.controler.AudioActivityEntranceControler;
import com.dallevex.niko.broadcast.activity.audio.viewer.NikoAudioViewerListAnchorDialog;
import com.dallevex.niko.broadcast.activity.base.NikoAnchorLiveContentFragmentBase;
import com.dallevex.niko.broadcast.presenter.NikoAnchorLiveAudioContentPresenter;
import com.dallevex.niko.broadcast.view.INikoAnchorLiveAudioContentView;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.utils.widgetlifecycle.WidgetLifecycleManager;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.dailytask.DailyTaskEventProxy;
import com.dallevex.niko.dailytask.DailyTaskMgr;
import com.dallevex.niko.dailytask.LiveType;
import com.dallevex.niko.dailytask.NikoDailyTaskView;
import com.dallevex.niko.livingroom.game.GameContainerView;
import com.dallevex.niko.livingroom.game.NikoLivingRoomGameDialog;
import com.dallevex.niko.livingroom.game.event.ShowZilchRuleEvent;
import com.dallevex.niko.livingroom.game.event.ShowZilchSettingEvent;
import com.dallevex.niko.livingroom.game.zilch.Zilch;
import com.dallevex.niko.livingroom.game.zilch.ui.ZilchSettingDialog;
import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.audio_room.AnchorAudioRoomMgr;
import com.dallevex.niko.livingroom.manager.audio_room.bean.SeatInfo;
import com.dallevex.niko.livingroom.presenter.LivingRoomCountryRankController;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomBottomContainer;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomInfoContainer;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomQueuePanel;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomTopContainer;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomEnterNoticeView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomPublicGiftView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTreasureBoxController;
import com.dallevex.niko.livingroom.widget.NikoViewerListDialog;
import com.dallevex.niko.livingroom.widget.content.LivingRoomImButtonView;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.livingroom.widget.giftdialog.NikoLivingRoomGiftDialog2;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoAnchorLivingAwardController;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerView;
import com.dallevex.niko.livingroom.widget.luckypool.NikoLuckyPoolView;
import com.dallevex.niko.livingroom.widget.normal_gift.NikoNormalGiftViewGroup;
import com.dallevex.niko.livingroom.widget.sharedraw.NikoAudioRoomShareButton;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageAnimViewGroup;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view interface is implemented here, so the presenter from createPresenter reports mic
 * waiting-list changes and invite replies straight to this fragment.
 */
@SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
public class NikoAnchorLiveContentFragmentAudio extends NikoAnchorLiveContentFragmentBase<INikoAnchorLiveAudioContentView, NikoAnchorLiveAudioContentPresenter> implements INikoAnchorLiveAudioContentView {

    private static final String TAG = NikoAnchorLiveContentFragmentAudio.class.getName();
    // Found on the main page in getPageView, so it stays null until page 1 has been built, like
    // most view fields below.
    GameContainerView mGameContainerView;
    // Chat height in pixels with the full seat area shown, computed in initPublicMessageView and
    // applied by adaptiveGame when no game is running.
    int mPublicMsgViewNormalHeight;
    // Chat height in pixels for the game layout; its seat area is shorter, so this is normally the
    // larger of the two heights.
    int mPublicMsgViewWithGameHeight;
    // Changed only through setGameState; read by adaptiveGame to choose the layout.
    boolean mIsGameStart;
    private NikoAudioRoomTopContainer mAudioRoomTopContainer;
    private NikoAudioRoomInfoContainer mAudioRoomInfoContainer;
    private NikoAudioRoomBottomContainer mAudioRoomBottomContainer;
    private LivingRoomCountryRankController mCountryRankController;
    private FrameLayout mBubbleLayer;
    private NikoNormalGiftViewGroup mLayoutNormalGift;
    private NikoLivingRoomEnterNoticeView mEnterNoticeView;
    private NikoPaymentBarrageAnimViewGroup mLayoutPaymentBarrageAnim;
    private NikoFullScreenGiftView mVFullScreenGift;
    private LivingRoomPublicMessageView mPublicMessageView;//公屏
    private NikoLivingRoomBannerView mBannerView;//升级横幅
    private ConstraintLayout mPageView;
    private FrameLayout mBlurView;
    private FrameLayout mWebWindowPanel;
    private FrameLayout mflActivityEntrance;
    private NikoAudioRoomShareButton vShareDrawButton;
    private NikoLuckyPoolView mVLuckyPool;
    private DailyTaskEventProxy dailyTaskEventMgr;
    private NikoDailyTaskView mDailyTaskView;
    private NikoLivingRoomTreasureBoxController mTreasureBoxController;
    private NikoAnchorLivingAwardController mLivingAwardController;
    private AudioActivityEntranceControler mAudioActivityEntranceControler;
    private NikoAudioRoomQueuePanel mNikoAudioRoomQueuePanel;

    // Holds the gift, banner, enter-notice, lucky-pool, full-screen-gift and payment-barrage
    // widgets so that one resume, pause or destroyDefault call reaches all of them.
    private WidgetLifecycleManager mWidgetLifecycleManager = new WidgetLifecycleManager();
    // Opens the viewer list with is_anchor set to true, so the dialog takes the anchor's view of
    // the room.
    private NikoAudioRoomTopContainer.OnTopViewClickListener mTopContainerClickListener = new NikoAudioRoomTopContainer.OnTopViewClickListener() {
        @Override
        public void onViewerCountClick() {
            Bundle bundle = new Bundle();
            bundle.putLong("room_id", mRoomId);
            bundle.putLong("anchor_id", mAnchorId);
            bundle.putBoolean("is_anchor", true);
            showFragmentDialog(NikoViewerListDialog.class, bundle);

            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_AUDIENCE_LIST_CLICK);
        }
    };


    // Room and anchor ids go in as arguments; onFirstUserVisible throws if the arguments are
    // missing, so the fragment should be created through this method.
    public static NikoAnchorLiveContentFragmentAudio newInstance(long roomId, long anchorId) {
        NikoAnchorLiveContentFragmentAudio fragment = new NikoAnchorLiveContentFragmentAudio();
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putLong("anchor_id", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Runs when the user first sees the fragment; the null check makes the award controller be
    // created only once, and its disposable is handed to addDisposable.
    @Override
    protected void onFirstUserVisible() {
        if (getArguments() == null) {
            throw new RuntimeException("The arguments must be not null!");
        }
        if (mLivingAwardController == null) {
            mLivingAwardController = new NikoAnchorLivingAwardController(getActivity());
            addDisposable(mLivingAwardController.getDisposable());
        }
    }

    // The treasure box controller is set up after the base class has finished its own views and
    // events.
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTreasureBoxCtrl();
    }

    // The entrance controller and the daily-task proxy are released here, not in onDestroyView,
    // because they are replaced on each page rebuild by initActivityEntance and initDailyTask,
    // which release the previous instance first.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAudioActivityEntranceControler != null) {
            mAudioActivityEntranceControler.destory();
        }
        if (dailyTaskEventMgr != null) {
            dailyTaskEventMgr.unregisterEvent();
        }
    }

    // The game layout is applied again on each resume, because setGameState skips the layout work
    // while the fragment is not resumed.
    @Override
    public void onResume() {
        super.onResume();
        mWidgetLifecycleManager.resume();
        adaptiveGame();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWidgetLifecycleManager.pause();
    }

    // Changes the chat view's layout params in place and then calls requestLayout, since a height
    // written straight into the params takes effect only on the next layout pass.
    private void adaptiveGame() {
        // Without the main page there is no chat view to resize, so this block is skipped; the
        // bottom container is checked separately.
        if (mPublicMessageView != null) {
            if (mIsGameStart) {
                mPublicMessageView.getLayoutParams().height = mPublicMsgViewWithGameHeight;
                mGameContainerView.setVisibility(View.GONE);
            } else {
                mPublicMessageView.getLayoutParams().height = mPublicMsgViewNormalHeight;
                mGameContainerView.setVisibility(View.VISIBLE);
            }
            mPublicMessageView.requestLayout();
        }
        if (mAudioRoomBottomContainer != null) {
            mAudioRoomBottomContainer.adaptiveGame(mIsGameStart);
        }
    }

    // Releases the widget group, treasure box, bottom panel manager and country rank controller,
    // and disposes the DailyTaskMgr singleton, all tied to the view that is going away.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWidgetLifecycleManager.destroyDefault();
        if (mTreasureBoxController != null) {
            mTreasureBoxController.destroy();
        }
        if (mPanelMgr != null) {
            mPanelMgr.onDetach();
        }
        if (mCountryRankController != null) {
            mCountryRankController.onDestroy();
        }
        DailyTaskMgr.getInstance().dispose();
    }

    @Override
    public NikoAnchorLiveAudioContentPresenter createPresenter() {
        return new NikoAnchorLiveAudioContentPresenter();
    }

    // Empty: the waiting list is read from AnchorAudioRoomMgr in the join and leave callbacks
    // below.
    @Override
    public void getRoomMcWaitingList(List<McUser> waitingList) {

    }

    @Override
    public void setRoomConfigResult(boolean isSucceed) {

    }

    @Override
    public void onInviteResponseTimeOut() {

    }

    // Three pages, matching the three branches of getPageView.
    @Override
    public int getPageCount() {
        return 3;
    }

    // Each branch adds its view to the container itself before returning it, so the caller
    // receives a view that is already attached.
    @Override
    public View getPageView(ViewGroup container, int position) {
        // Page 0 is a blank full-size view with no content.
        if (position == 0) {
            View pageView0 = new View(getActivity());
            container.addView(pageView0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return pageView0;
        } else if (position == 1) {
            // Page 1 is inflated with attachToRoot false and added by hand near the end of this
            // branch, after all widgets have been wired.
            View pageView = LayoutInflater.from(getActivity()).inflate(R.layout.niko_audio_room_content_pager_item, container, false);
            mPageView = pageView.findViewById(R.id.root_page_view);
            mBlurView = pageView.findViewById(R.id.im_blur_view);
            initPublicMessageView(pageView);
            mGameContainerView = pageView.findViewById(R.id.layout_game_content);

            mWebWindowPanel = pageView.findViewById(R.id.bottom_panel);
            // The panel manager is built here, so mPanelMgr stays unset until this page exists;
            // the daily task, activity entrance, treasure box and Zilch handlers read it later.
            mPanelMgr = new LivingRoomBottomPanelMgr(getActivity(), mWebWindowPanel);
            mBubbleLayer = pageView.findViewById(R.id.fl_bubble_layer);

            mAudioRoomTopContainer = pageView.findViewById(R.id.top_view_container);
            mAudioRoomTopContainer.setIsAnchor(true);
            mAudioRoomTopContainer.setOnViewerItemClickListener(mOnViewerItemClickListener);
            mAudioRoomTopContainer.setOnTopViewClickListener(mTopContainerClickListener);

            mAudioRoomInfoContainer = pageView.findViewById(R.id.info_view_container);
            mAudioRoomInfoContainer.setIsAnchor(true);
            mAudioRoomInfoContainer.setRoomInfo(mRoomId, mAnchorId);
            mAudioRoomInfoContainer.setInfoContainerClickListener(new NikoAudioRoomInfoContainer.OnInfoContainerClickListener() {
                @Override
                public void showDataCardClick() {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SHOW_USER_CARD,
                            "operator", "streamer", "from", "top3_fans");
                    LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), mAnchorId,
                            "follow_out of live_userdata", true);
                }
            });

            // The country rank controller shows on the info container's diamond panel; the true
            // flag is the same anchor setting passed to the other widgets.
            mCountryRankController = new LivingRoomCountryRankController(mAudioRoomInfoContainer.diamondPanel(), true);

            mAudioRoomBottomContainer = pageView.findViewById(R.id.bottom_panel_container);
            mAudioRoomBottomContainer.setIsAnchor(true);
            mAudioRoomBottomContainer.setBottomContainerClickListener(new NikoAudioRoomBottomContainer.OnBottomContainerClickListener() {
                @Override
                public void onClickPublicMsg() {
                    showSoftInput();
                    NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_SEND_MESSAGE_CLICK,
                            "character", "streamer");
                }

                @Override
                public void onClickIm(LivingRoomImButtonView imButtonView) {
                    onClickBtnIm(imButtonView);
                }

                @Override
                public void onClickMute(boolean mute) {
                    AnchorAudioRoomMgr.getInstance().switchAudio(mute);
                }

                @Override
                public void onClickGift() {
                    showGiftDialog(null);
                }

                // A click that RxClickUtils reports as fast under the 1000 threshold is dropped.
                // Example: state 4, set while users are waiting, opens the viewer list for seat 0
                // with KEY_TYPE 2; state 0 passes KEY_TYPE 1; any other state passes no KEY_TYPE
                // at all.
                @Override
                public void onQueuePanelClick(int state) {
                    if (RxClickUtils.isFastClick(1000)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("KEY_SEAT_INDEX", 0);
                    if (state == 0) {
                        //邀请上麦
                        bundle.putInt("KEY_TYPE", 1);
                    } else if (state == 4) {
                        bundle.putInt("KEY_TYPE", 2);
                    }
                    NikoAudioViewerListAnchorDialog listAnchorDialog = NikoAudioViewerListAnchorDialog.newInstance(bundle);
                    listAnchorDialog.show(getFragmentManager(), NikoAudioViewerListAnchorDialog.class.getName());
                }

                // Posts event code 1028 instead of opening the dialog here; onEventComing picks up
                // that code and calls showGamePanel.
                @Override
                public void onClickGame() {
                    // 1028: show the game panel
                    EventBusManager.post(new EventCenter<>(1028));
                }
            });

            //麦序panel
            mNikoAudioRoomQueuePanel = mAudioRoomBottomContainer.getNikoAudioRoomQueuePanel();

            mEnterNoticeView = pageView.findViewById(R.id.enter_notice_view);
            mEnterNoticeView.setIsAnchor(true);

            mLayoutPaymentBarrageAnim = pageView.findViewById(R.id.layout_payment_barrage_anim);

            mLayoutNormalGift = pageView.findViewById(R.id.layout_normal_gift);

            mVFullScreenGift = pageView.findViewById(R.id.v_fullscreen_gift);

            mBannerView = pageView.findViewById(R.id.layout_level_upgrade_broadcast);

            // The lucky pool gets the room id and the audio-room flag, and a tap opens
            // NikoEnv.luckGiftUrl in the web browser activity.
            mVLuckyPool = pageView.findViewById(R.id.v_lucky_pool_countdown);
            mVLuckyPool.setRoomId(mRoomId);
            mVLuckyPool.setAudioRoom(true);
            mVLuckyPool.setOnShowListener(isShow -> LogUtils.i("isShow:" + isShow));
            mVLuckyPool.setOnClickListener(v -> WebBrowserActivity.launch(getContext(), NikoEnv.luckGiftUrl(), null));

            mflActivityEntrance = pageView.findViewById(R.id.flActivityEntrance);

            mVFullScreenGift.setAudioRoom(true);
            mLayoutNormalGift.setAudioRoom(true);
            mBannerView.setAudioRoom(true);
            // Only these six widgets are driven by the lifecycle manager; the others on this page
            // are released by hand in onDestroyView.
            mWidgetLifecycleManager.add(mLayoutNormalGift);
            mWidgetLifecycleManager.add(mBannerView);
            mWidgetLifecycleManager.add(mEnterNoticeView);
            mWidgetLifecycleManager.add(mVLuckyPool);
            mWidgetLifecycleManager.add(mVFullScreenGift);
            mWidgetLifecycleManager.add(mLayoutPaymentBarrageAnim);
            // Called once all six widgets are added, so each of them receives the initial default
            // call.
            mWidgetLifecycleManager.initDefault();
            // These three run last because they use mAudioRoomInfoContainer,
            // mAudioRoomBottomContainer, mflActivityEntrance and mPanelMgr, all assigned earlier
            // in this branch.
            initDailyTask();
            initShareDraw();
            initActivityEntance();
            container.addView(pageView);
            return pageView;
        } else {
            // Every position other than 0 and 1 falls through to this branch, which with three
            // pages means position 2.
            NikoLivingRoomPublicGiftView livingRoomPublicGiftView = new NikoLivingRoomPublicGiftView(getContext());
            container.addView(livingRoomPublicGiftView);
            return livingRoomPublicGiftView;
        }

    }

    // Works out both chat heights as the display height minus the seat area, the bottom tool bar
    // and the status bar. Example: a display of 2000 px, a 600 px seat area, a 150 px tool bar and
    // a 60 px status bar give a normal height of 1190 px.
    private void initPublicMessageView(View page) {
        mPublicMessageView = page.findViewById(R.id.public_message_view);
        mPublicMessageView.setOnSenderClickListener(mOnSenderClickListener);
        int statusBarHeight;
        int displayHeight;
        // Normal seat area: top margin plus two seat rows plus the margin above the seat buttons.
        int seatViewTotalHeight = getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_group_margin_top)
                + getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_height)*2
                + getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_group_btn_margin_top);
        // Game seat area: top margin plus the game margin plus half a ripple size, with no seat
        // rows counted.
        int seatViewWithGameTotalHeight = getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_group_margin_top)
                + getResources().getDimensionPixelSize(R.dimen.livingroom_guest_seat_game_margin_top)
                + getResources().getDimensionPixelSize(R.dimen.livingroom_guest_ripple_size)/2;
        int bottomToolBarHeight = getResources().getDimensionPixelSize(R.dimen.livingroom_bottom_tool_bar_height);
        displayHeight = DensityUtil.getDisplayHeight(getActivity());
        statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        mPublicMsgViewNormalHeight = displayHeight - seatViewTotalHeight - bottomToolBarHeight - statusBarHeight;
        mPublicMsgViewWithGameHeight = displayHeight - seatViewWithGameTotalHeight - bottomToolBarHeight - statusBarHeight;
    }

    // The blur layer shows while the soft keyboard is up and hides with it; the keyboard height is
    // not used.
    @Override
    protected void doKeyboardShowOrHide(boolean show, int keyboardHeight) {
        mBlurView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Only code 1028, which the bottom bar's game button posts, is handled here; the base class
    // gets every event first.
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 1028:
                showGamePanel();
                break;
        }
    }

    // Reuses the dialog already registered under its class-name tag, if there is one, before
    // creating a new one; the tracking event is sent on every call.
    private void showGamePanel() {
        NikoLivingRoomGameDialog gameDialog = (NikoLivingRoomGameDialog) getChildFragmentManager().findFragmentByTag(NikoLivingRoomGameDialog.class.getName());
        if (gameDialog == null) {
            gameDialog = NikoLivingRoomGameDialog.newInstance();
        }
        gameDialog.show(getChildFragmentManager(), NikoLivingRoomGameDialog.class.getName());

        NikoTrackerManager.getInstance().onEvent(EventEnum.GAME_PANEL_SET);
    }

    // The task view is looked up inside the info container, so mAudioRoomInfoContainer must
    // already be set.
    private void initDailyTask() {
        mDailyTaskView = mAudioRoomInfoContainer.findViewById(R.id.dailyTaskView);
        mDailyTaskView.setAnchor(true);
        mDailyTaskView.setLiveType(LiveType.Audio);
        mDailyTaskView.setFragmentManager(getChildFragmentManager());

        // Any previous proxy is unregistered before a new one replaces it, so rebuilding page 1
        // does not leave two proxies registered.
        if (dailyTaskEventMgr != null) {
            dailyTaskEventMgr.unregisterEvent();
        }
        // The proxy receives the dialog queue and the panel manager before registerEvent, so
        // events handled after registration can already use both.
        dailyTaskEventMgr = new DailyTaskEventProxy(this, true);
        dailyTaskEventMgr.setDialogQueueManager(mDialogQueueManager);
        dailyTaskEventMgr.setPanelMgr(mPanelMgr);
        dailyTaskEventMgr.registerEvent();
    }

    private void initShareDraw() {
        vShareDrawButton = mAudioRoomBottomContainer.getShareButton();
        vShareDrawButton.setIsAnchor(true);
        vShareDrawButton.setAnchorId(mAnchorId);
        vShareDrawButton.setRoomId(mRoomId);
        vShareDrawButton.setFragmentManager(getFragmentManager());
    }

    // Destroys the previous controller before building a new one over the current
    // mflActivityEntrance, then asks it to request the room's activities.
    private void initActivityEntance() {
        if (mAudioActivityEntranceControler != null) {
            mAudioActivityEntranceControler.destory();
        }
        mAudioActivityEntranceControler = new AudioActivityEntranceControler(getActivity(),
                mflActivityEntrance, getChildFragmentManager(), mPanelMgr);
        mAudioActivityEntranceControler.requestLivingActivities();
    }

    // A join always leaves at least one waiting user, so the panel goes to state 4 without
    // checking the list size.
    @Override
    public void onUserJoinWaitingList(McUser user) {
        LogUtils.d("onUserJoinWaitingList size=" + AnchorAudioRoomMgr.getInstance().getWaitingList().size());
        mNikoAudioRoomQueuePanel.updateState(4);
    }

    // Example: when the last waiting user leaves, the list size is 0, so the panel returns to
    // state 0; with 2 still waiting it stays at 4.
    @Override
    public void onUserLeaveWaitingList(McUser user) {
        int waitingListSize = AnchorAudioRoomMgr.getInstance().getWaitingList().size();
        LogUtils.d("onUserLeaveWaitingList size=" + waitingListSize);
        mNikoAudioRoomQueuePanel.updateState(waitingListSize < 1 ? 0 : 4);
    }

    // Only a refusal produces a toast; an accepted invite does nothing here.
    @Override
    public void onInviteResponse(boolean isAccept, NoticeMcResponse request) {
        if (!isAccept) {
            ToastUtil.showShort(R.string.niko_user_refuse_audio_invite);
        }
    }

    // With a null seat the bundle is empty, so the dialog opens with no audio_seat_index; the
    // bottom bar's gift button calls this with null.
    public void showGiftDialog(SeatInfo info) {
        NikoLivingRoomGiftDialog2 giftDialog2 = (NikoLivingRoomGiftDialog2) getChildFragmentManager().findFragmentByTag(NikoLivingRoomGiftDialog2.class.getName());
        if (giftDialog2 == null) {
            giftDialog2 = NikoLivingRoomGiftDialog2.newInstance();
        }

        Bundle bundle = new Bundle();
        if (info != null) {
            bundle.putInt("audio_seat_index", info.index);
        }
        // The arguments are replaced on each call, so a reused dialog does not keep the seat index
        // from an earlier opening.
        giftDialog2.setArguments(bundle);
        giftDialog2.show(getChildFragmentManager(), NikoLivingRoomGiftDialog2.class.getName());
    }

    // Reads mflActivityEntrance and mAudioActivityEntranceControler, both assigned when
    // getPageView builds page 1; the null check limits setup to one controller per fragment
    // instance.
    private void initTreasureBoxCtrl() {
        if (mTreasureBoxController == null) {
            mTreasureBoxController = new NikoLivingRoomTreasureBoxController(
                    mDialogQueueManager, getChildFragmentManager(), mflActivityEntrance, true, mAnchorId);
            mTreasureBoxController.setOnWebInstructionsShowListener((key, position) -> mPanelMgr.showBottomPanel("NikoLivingRoomTreasureBoxController", position, key));
            // While a lottery is running, full-screen gifts are held back and combo views are
            // cleared; both subscriptions end at DESTROY_VIEW and send errors to LogUtils.i.
            mTreasureBoxController.getInLotterySubject()
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(inLottery -> {
                        if (mVFullScreenGift != null) {
                            mVFullScreenGift.setCanShow(!inLottery);
                        }
                        LivingRoomUtil.clearComboView(getActivity());
                    }, LogUtils::i);
            // Layout params and the show subscription are set after init, and each time the box
            // shows, the entrance layout params are built and applied again.
            mTreasureBoxController.init();

            mTreasureBoxController.setLayoutParamsInAudioRoom(mAudioActivityEntranceControler.createTreasureBoxEntranceLayoutParam());
            mTreasureBoxController.getTreasureBoxShowSubject()
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(show -> {
                        if (show) {
                            mTreasureBoxController.setLayoutParamsInAudioRoom(mAudioActivityEntranceControler.createTreasureBoxEntranceLayoutParam());
                        }
                        // Reports the box's visibility to the shared activities model under weight
                        // key 4, on hide as well as on show.
                        NikoLivingRoomActivitiesModel.getInstance().updateExtraActivityWeight(4, show);
                    }, LogUtils::i);
        }
    }

    // Opens the same seat-0 viewer-list dialog as the queue panel's state-0 click, but with no
    // fast-click guard.
    public void showInviteMicDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_SEAT_INDEX", 0);
        bundle.putInt("KEY_TYPE", 1);
        NikoAudioViewerListAnchorDialog listAnchorDialog = NikoAudioViewerListAnchorDialog.newInstance(bundle);
        listAnchorDialog.show(getFragmentManager(), NikoAudioViewerListAnchorDialog.class.getName());
    }

    // Does nothing when the state is unchanged; when the fragment is not resumed, only the flag is
    // stored and onResume applies the layout.
    public void setGameState(boolean state) {
        if (state != mIsGameStart) {
            mIsGameStart = state;
            if (isResumed()) {
                adaptiveGame();
            }
        }
    }

    // Hands the bottom panel manager to Zilch.showRule, which shows the rule through it.
    public void showZilchRule() {
        Zilch.showRule(mPanelMgr);
    }

    // Runs on the main thread; when the fragment is not resumed the event is ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowZilchRuleEvent(ShowZilchRuleEvent event) {
        if (isResumed()) {
            mPanelMgr.showBottomWebPanel("zilch_rule", NikoEnv.zilchRuleUrl(1));
        }
    }

    // Closes the rule panel opened under the zilch_rule key before showing the settings dialog, so
    // the two are not shown together; ignored when not resumed.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowZilchSettingEvent(ShowZilchSettingEvent event) {
        if (isResumed()) {
            mPanelMgr.dismissPanel("zilch_rule");
            ZilchSettingDialog.showZilchSettingDialog(getFragmentManager());
        }
    }
}

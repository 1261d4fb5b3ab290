/*
 * Runs a live room screen that stacks a stream player fragment, a content fragment layered above
 * it, and an end-of-live fragment that replaces both when the stream stops. On first visibility it
 * pads the content container, builds the player fragment (audio or video, as LivingRoomManager
 * reports) and then the content fragment, and registers the room with the singleton managers and
 * the presenter. One player-state property from MediaSDKWrapper drives several things: hiding the
 * loading view, a per-minute watch reward timer, the end screen and the double-click guide.
 * Vertical swipes on the loading view, EventBus switch events and end-screen picks all lead to
 * switchVideo, which swaps the room fields and rebuilds both fragments. The clear-screen, switch
 * and double-click guides are each gated by a boolean in the "guide" preference file.
 */
package com.dallevex.niko.livingroom.activity.fragment.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.Show.NoticeUserEvent;
import huya.com.libcommon.http.udb.bean.taf.UserCommonRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.comment.CommentMgr2;
import com.dallevex.niko.common.event.NikoSwitchLivingRoomEvent;
import com.dallevex.niko.common.utils.widgetlifecycle.WidgetLifecycleManager;
import com.dallevex.niko.common.widget.NikoLivingRoomStateTipView;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;
import com.dallevex.niko.homepage.data.bean.NikoRoomListDataBean;
import com.dallevex.niko.im.manager.NikoImFalseMessageManager;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomEndFragment;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomFragmentForAudio;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomFragmentForVideo;
import com.dallevex.niko.livingroom.event.NikoLivingRoomLiveEndEvent;
import com.dallevex.niko.livingroom.event.NikoOnFocusAnchorClickEvent;
import com.dallevex.niko.livingroom.focus_guide.FocusGuideMgr;
import com.dallevex.niko.livingroom.focus_guide.NikoFocusGuideDialog;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomPresenter;
import com.dallevex.niko.livingroom.utils.NikoTouchEventDispatcher;
import com.dallevex.niko.livingroom.utils.WatchLivingTimeStatisticHelper;
import com.dallevex.niko.livingroom.view.INikoLivingRoomView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomStreamLoadingView;
import com.dallevex.niko.livingroom.widget.dialog.NikoLivingDoubleClickGuideDialog;
import com.dallevex.niko.usersystem.manager.ShareDrawMgr;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ActivityStack;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.ResourceUtils;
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

/**
 * 直播间Fragment(处理涉及到直播和内容中间层相关逻辑)
 */
@SuppressLint("CheckResult")
public class NikoLivingRoomMainFragment extends BaseFragment<INikoLivingRoomView, NikoLivingRoomPresenter> implements INikoLivingRoomView {
    private static final String TAG = "NikoLivingRoomMainFragment";
    @BindView(R.id.root_view)
    View mRootView;

    // 播放器Fragment容器宿主
    @BindView(R.id.fl_living_room_fragment)
    FrameLayout mPlayerContainer;
    // 内容Fragment容器宿主
    @BindView(R.id.fl_content_container)
    FrameLayout mContentFragmentContainer;

    // 内容Fragment
    private NikoBaseLivingRoomContentFragment mNikoLivingRoomContentFragment;
    // 直播流播放Fragment
    private NikoBaseLivingRoomFragment mNikoLivingRoomFragment;

    /**
     * Repeating one-minute reward timer. It is started by doFirstRenderStart and disposed there
     * before a new one is made, and also on STOP, so a later first render never leaves two timers
     * running.
     */
    private Disposable mStatisticExpByWatchDisposable;

    /**
     * Started on first render, ended on STOP and released in onDestroyView.
     */
    private WatchLivingTimeStatisticHelper mWatchLivingTimeStatisticHelper;

    /**
     * Pairs a room id with the number of consecutive minute ticks counted in that room. It stays
     * null until the first tick and is reset to zero when a tick sees a different room id.
     */
    private Pair<Long, Integer> mTempSameRoomCalcWatchTime;

    /**
     * Read from the arguments at start and overwritten by switchVideo. The reward calls and the
     * end fragment read the current values.
     */
    private long mRoomId;
    private long mAnchorId;
    /**
     * Replaced on every switch; null when the switch comes from NikoSwitchLivingRoomEvent.
     */
    private String mStreamUrl;
    private String mStream;
    /**
     * Starts true and is toggled by the network callbacks. onGetPlayParamsFailed shows its server
     * error only while this is true, so a play-params failure caused by lost connectivity gets the
     * network tip instead.
     */
    private boolean mIsNetWorkConnected = true;
    /**
     * 直播结束
     */
    private boolean mIsShowEndFragment;

    /**
     * Looked up in the activity and inflated only the first time the end screen is shown. After
     * that it stays non-null, so the stub is never inflated twice.
     */
    private ViewStub mEndFragmentViewStub;

    /**
     * Created in initViewsAndEvents. It shows a snapshot bitmap while switching to the SDK stream,
     * and its drag callbacks drive room switching and showing or hiding the content layer.
     */
    private NikoLivingRoomStreamLoadingView mStreamLoadingView;

    /**
     * 一些不好归类的View保证在{@link BaseFragment#onDestroyView()}时被释放
     */
    protected WidgetLifecycleManager mWidgetLifecycleManager = new WidgetLifecycleManager();

    /**
     * Called once at the end of every switchVideo call, if one has been set.
     */
    private OnLivingRoomMainFragmentListener mOnLivingRoomMainFragmentListener;

    /**
     * Tip bar attached to the activity decor view. It shows anchor background and foreground
     * notices and play-params errors.
     */
    private NikoLivingRoomStateTipView mNikoAnchorStateTipsView;
    private NikoTouchEventDispatcher mLivingRoomTouchEventDispatcher;
    /**
     * Stays null until the switch guide is first inflated. onBackPress uses its visibility to keep
     * the overlay open.
     */
    private View mVGuideSwitch;

    @BindView(R.id.vs_guide_switch)
    ViewStub mVsGuideSwitch;

    @BindView(R.id.vs_guide_clear_screen)
    ViewStub mVsGuideClearScreen;

    /**
     * Stays null until the clear-screen guide is inflated by the one-minute timer.
     */
    private View mVGuideClearScreen;

    /**
     * Tip bar for network loss and reconnection. Its close button finishes the host activity.
     */
    private NikoLivingRoomStateTipView mNetworkStateTipsView;
    /**
     * The most recently shown double-click guide, kept so bindDoubleClickDialog can dismiss it on
     * STOP or when the view is destroyed.
     */
    private NikoLivingDoubleClickGuideDialog mNikoLivingDoubleClickGuideDialog;

    public interface OnLivingRoomMainFragmentListener {
        /**
         * Receives the already-updated room id, the stream url and stream passed to the switch
         * (either may be null), and the anchor id.
         */
        void onSwitchVideo(long roomId, String streamUrl, String stream, long anchorId);
    }

    /**
     * The bundle keys must match those read in initArguments. A missing long reads back as 0 and a
     * missing string as null.
     */
    public static NikoLivingRoomMainFragment newInstance(long roomId, long anchorId, String videoUrl,
                                                         String stream) {
        NikoLivingRoomMainFragment fragment = new NikoLivingRoomMainFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("anchorId", anchorId);
        bundle.putString("stream_url", videoUrl);
        bundle.putString("stream", stream);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public NikoLivingRoomPresenter createPresenter() {
        return new NikoLivingRoomPresenter();
    }

    /**
     * Anchor notices arrive on the main thread. Type 1 shows the error tip and type 2 the
     * reconnected tip. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeUserEvent event) {
        if (event.getIType() == 1) {
            // 主播退后台
            mNikoAnchorStateTipsView.showError(ResourceUtils.getString(R.string.anchor_error_tips));
            LogManager.i(TAG, "anchor goto background");
        } else if (event.getIType() == 2) {
            mNikoAnchorStateTipsView.showNormal(ResourceUtils.getString(R.string.network_reconnected));
            LogManager.i(TAG, "anchor goto front");
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_living_room_fragment_layout;
    }

    @Override
    protected void initArguments() {
        // Fails fast when the fragment was created without arguments rather than through
        // newInstance.
        if (getArguments() == null) {
            throw new IllegalStateException("The arguments must be not null!");
        }
        mRoomId = getArguments().getLong("roomId");
        mAnchorId = getArguments().getLong("anchorId");
        mStreamUrl = getArguments().getString("stream_url");
        mStream = getArguments().getString("stream");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Moves the content layer below the status bar. On API 21 and above, the top padding follows
     * the system top inset every time insets are dispatched. Older versions use a fixed status bar
     * height read once.
     */
    private void initContentFragmentContainerTopPadding() {
        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setOnApplyWindowInsetsListener(mContentFragmentContainer, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                    mContentFragmentContainer.setPadding(0, windowInsetsCompat.getSystemWindowInsetTop(), 0, 0);
                    // The insets are passed back as received, not consumed.
                    return windowInsetsCompat;
                }
            });
        } else {
            mContentFragmentContainer.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // Order matters. The padding listener is set first, then the player fragment is built
        // (with content delayed), then the room is registered with the managers and the hot-live
        // list is requested.
        initContentFragmentContainerTopPadding();
        initLivingRoomFragment(false, true);
        initRoomInfo();
    }

    /**
     * Does nothing once the end screen is showing or the view is gone. With showDelay the content
     * fragment is placed 1000 ms later through the view's message queue. Without it, it is placed
     * at once. The double-click binding is set up immediately either way.
     */
    private void initContentFragment(boolean showDelay) {
        if (mIsShowEndFragment) return;
        if (getView() == null) return;
        if (showDelay) {
            // replaceContentFragment rechecks isAdded and the end flag because either can change
            // during the 1000 ms wait.
            getView().postDelayed(() -> replaceContentFragment(), 1000L);
        } else {
            replaceContentFragment();
        }
        bindDoubleClickDialog();
    }

    private void replaceContentFragment() {
        if (isAdded() && !mIsShowEndFragment) {
            // The content fragment type comes from the current player fragment, so
            // mNikoLivingRoomFragment must already be set, as initLivingRoomFragment ensures
            // before calling here.
            mNikoLivingRoomContentFragment = mNikoLivingRoomFragment.createContentFragment();
            replaceFragment(R.id.fl_content_container, mNikoLivingRoomContentFragment, mNikoLivingRoomContentFragment.getClass().getName());
        }
    }

    /**
     * Shared by first visibility and every switch, and reads mRoomId and mAnchorId, so callers
     * must update those first. The hot-live request answers through onGetHotLiveByRoomIdSuccess,
     * which gives the swipe dispatcher its neighbor rooms.
     */
    private void initRoomInfo() {
        LivingRoomManager.getInstance().setRoomInfo(mRoomId, mAnchorId);
        NikoAnchorPKController.getInstance().init(null, null, false);
        NikoAudienceLinkerMgr.getInstance().init(mRoomId);
        NikoImFalseMessageManager.getInstance().startLive(getActivity());
        presenter.reset();
        presenter.loadHotLiveByRoomId(mRoomId);
        ShareDrawMgr.getInstance().startliveOneMinuteTimer();
    }

    @Override
    protected void initViewsAndEvents() {
        // Both tip views below attach to the activity decor view rather than this fragment's view.
        // For that reason they are added to mWidgetLifecycleManager and torn down by
        // destroyDefault in onDestroyView.
        mWatchLivingTimeStatisticHelper = new WatchLivingTimeStatisticHelper();

        /*** 直播流Loading **/
        mStreamLoadingView = new NikoLivingRoomStreamLoadingView(getContext());
        // Drags on the loading view go to doDrag: up or down switches rooms, left or right shows
        // or hides the content layer.
        mStreamLoadingView.setOnDragListener(this::doDrag);

        mNikoAnchorStateTipsView = new NikoLivingRoomStateTipView.Builder()
                .withContext(getActivity())
                .withParentView((ViewGroup) getActivity().getWindow().getDecorView())
                .setNormalColor(R.color.color_00b359)
                .setErrorColor(R.color.color_ff5364)
                .setDelayTime(3)
                .setDismissWithoutState(true)
                .build();

        mNetworkStateTipsView = new NikoLivingRoomStateTipView.Builder()
                .withContext(getActivity())
                .withParentView((ViewGroup) getActivity().getWindow().getDecorView())
                .setNormalColor(R.color.color_00b359)
                .setErrorColor(R.color.color_ff5364)
                .setDelayTime(3)
                .setShowCloseBtn(true)
                .setOnCloseListener(view -> {
                    if (getActivity() != null) getActivity().finish();
                })
                .build();

        mWidgetLifecycleManager.add(mNetworkStateTipsView);
        mWidgetLifecycleManager.add(mNikoAnchorStateTipsView);

        // The dispatcher watches the root view and the loading view. It sends taps to the listener
        // below and is given neighbor rooms once the hot-live list loads.
        mLivingRoomTouchEventDispatcher = new NikoTouchEventDispatcher(mRootView, mStreamLoadingView);
        mLivingRoomTouchEventDispatcher.setOnRootViewClickListener(mNikoLivingRoomSplitPageHelperListener);

        // Starts the one-time clear-screen guide countdown, then listens for player state for the
        // life of the view.
        startShowClearScreenGuideTimer();

        listenStreamState();
    }

    /**
     * Single tap adds a fly gift and may offer the double-click guide. The unchecked single click
     * only adds the gift. A double click reaches the content fragment only while the loading view
     * is hidden, the anchor is not followed and no end screen is shown.
     */
    private NikoTouchEventDispatcher.OnClickListener mNikoLivingRoomSplitPageHelperListener = new NikoTouchEventDispatcher.OnClickListener() {
        @Override
        public void onSingleClick() {
            if (mNikoLivingRoomContentFragment != null) {
                mNikoLivingRoomContentFragment.addFlyGift();
                // showDoubleClickDialog runs its own preference, login and follow checks, so most
                // taps show nothing.
                showDoubleClickDialog();
            }
        }

        @Override
        public void onDoubleClick() {
            if (!mStreamLoadingView.isShowing()) {
                if (mNikoLivingRoomContentFragment != null
                        && !LivingRoomManager.getInstance().isFollow()
                        && !mIsShowEndFragment) {
                    mNikoLivingRoomContentFragment.doDoubleClick();
                }
            }
        }

        @Override
        public void onNoCheckSingleClick() {
            if (mNikoLivingRoomContentFragment != null) {
                mNikoLivingRoomContentFragment.addFlyGift();
            }
        }
    };

    // 显示小圆点引导
    private void startShowClearScreenGuideTimer() {
        // Returns at once after the guide has been marked shown.
        if (!SharedPreferenceManager.ReadBooleanPreferences("guide", "is_first_show_clear_screen", true)) {
            return;
        }

        // Marks the guide as shown. It runs both on completion and on disposal, so leaving the
        // view before the minute is up also counts, and the guide is not scheduled again.
        Action markShown = new Action() {
            @Override
            public void run() throws Exception {
                SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_clear_screen", false);
            }
        };

        // Emits 0 to 59, one per second, starting immediately, and only 59 passes the filter. The
        // guide therefore appears about 59 seconds after the view is set up, unless DESTROY_VIEW
        // ends the sequence first.
        Disposable disposable = Observable
                .intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return aLong == 59;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnDispose(markShown)
                .doOnComplete(markShown)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showClearScreenGuide();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Reacts to the shared player state. FIRST_RENDER_START hides loading and starts watch timing
     * and rewards. STOP shows the end screen, cancels the reward timer and ends the watch-time
     * helper. Other states are only logged.
     */
    private void listenStreamState() {
        Disposable subscribe = MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LivingRoomPlayerStateMgr.State>() {
                    @Override
                    public void accept(LivingRoomPlayerStateMgr.State state) throws Exception {
                        KLog.info(TAG, "listenStreamState: " + state);
                        switch (state) {
                            case FIRST_RENDER_START:
                                doFirstRenderStart();
                                break;
                            case STOP:
                                showLiveEndFragment();
                                // Rewards must stop when the stream ends, because the timer would
                                // otherwise keep crediting the room every minute.
                                if (mStatisticExpByWatchDisposable != null && !mStatisticExpByWatchDisposable
                                        .isDisposed()) {
                                    mStatisticExpByWatchDisposable.dispose();
                                }
                                mWatchLivingTimeStatisticHelper.end();
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        addDisposable(subscribe);
    }

    /**
     * Hands the current player container size to LivingRoomManager and picks the audio or video
     * player fragment. It then replaces any previous player fragment under its class name tag.
     * playSDKStream is true only when called from switchToSDKStream. showContentDelay is true only
     * on first visibility, so switches place the content fragment at once.
     */
    private void initLivingRoomFragment(boolean playSDKStream, boolean showContentDelay) {
        LivingRoomManager.getInstance().setPlayerContainerWidthAndHeight(mPlayerContainer.getWidth(), mPlayerContainer
                .getHeight());
        mNikoLivingRoomFragment = LivingRoomManager.getInstance().isAudioLiveRoom() ? NikoLivingRoomFragmentForAudio.newInstance(mRoomId, mAnchorId) : NikoLivingRoomFragmentForVideo.newInstance(mRoomId, mAnchorId, playSDKStream);
        // The player fragment supplies a bitmap to request the SDK stream. This rebuilds the
        // player through switchToSDKStream.
        mNikoLivingRoomFragment.setOnLivingRoomFragmentListener(bitmap -> {
            switchToSDKStream(bitmap);
        });
        replaceFragment(R.id.fl_living_room_fragment, mNikoLivingRoomFragment, mNikoLivingRoomFragment.getClass()
                .getName());
        initContentFragment(showContentDelay);
    }

    /**
     * Each time the player reaches PLAYING, a 15-second timer starts. It is cancelled by STOP, by
     * LOADING or by destruction of the content fragment's view. When it fires, the guide is
     * offered on the main thread, and a second subscription dismisses it on the first STOP or this
     * fragment's DESTROY_VIEW.
     */
    private void bindDoubleClickDialog() {
        // 如果已经弹出过提示遮罩，或未登录，则不在弹出双击提示
        boolean needShowDialog = SharedPreferenceManager.ReadBooleanPreferences("guide",
                "is_first_show_double_click", true);
        // Login and the preference are checked only once, here, at binding time. The dialog method
        // checks them again before showing.
        if (!needShowDialog || !UserMgr.getInstance().isLogged()) {
            return;
        }

        DependencyProperty<LivingRoomPlayerStateMgr.State> property =
                MediaSDKWrapper.getInstance().getLivingRoomPlayerState();

        // 如果一直处于直播开始但未停止，那么15秒后弹出提示
        addDisposable(
                property.filter(state -> state == LivingRoomPlayerStateMgr.State.PLAYING)
                        .subscribe(playingState ->
                                addDisposable(
                                        Observable.timer(15L, TimeUnit.SECONDS, Schedulers.io())
                                                .compose(mNikoLivingRoomContentFragment.getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                                                .compose(RxLifecycle.bindUntilEvent(property, LivingRoomPlayerStateMgr.State.STOP))
                                                .compose(RxLifecycle.bindUntilEvent(property, LivingRoomPlayerStateMgr.State.LOADING))
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(l -> {
                                                    showDoubleClickDialog();//双击引导
                                                    addDisposable(Observable
                                                            .merge(property.filter(state -> state == LivingRoomPlayerStateMgr.State.STOP).take(1),
                                                                    getRxFragmentLifeManager().lifecycle()
                                                                            .filter(event -> event == FragmentEvent.DESTROY_VIEW)
                                                                            .take(1))
                                                            .take(1)
                                                            .subscribe(e -> {
                                                                if (mNikoLivingDoubleClickGuideDialog != null && mNikoLivingDoubleClickGuideDialog.isAdded()) {
                                                                    mNikoLivingDoubleClickGuideDialog.dismissAllowingStateLoss();
                                                                }
                                                            }, e -> KLog.error(e.getMessage())));
                                                }, e -> KLog.error(e.getMessage()))), e -> KLog.error(e.getMessage())));
    }

    /**
     * Guards are checked in this order: preference still true and user logged in, no end screen,
     * anchor not followed, fragment still attached to a manager. Any failed guard returns without
     * showing anything.
     */
    public void showDoubleClickDialog() {
        // 如果已经弹出过提示遮罩，或未登录，则不在弹出双击提示
        boolean needShowDialog = SharedPreferenceManager.ReadBooleanPreferences("guide",
                "is_first_show_double_click", true);
        if (!needShowDialog || !UserMgr.getInstance().isLogged()) {
            return;
        }

        // 如果「直播间结束」已经显示，那么不在弹出提示框
        if (mIsShowEndFragment) return;
        // 用户已经关注主播不再提示
        if (LivingRoomManager.getInstance().isFollow()) {
            return;
        }

        // Fragment有可能被卸载
        if (getFragmentManager() == null) {
            return;
        }

        // A fresh dialog is made each time and stored so later code can dismiss it.
        mNikoLivingDoubleClickGuideDialog = NikoLivingDoubleClickGuideDialog.newInstance();
        mNikoLivingDoubleClickGuideDialog.setDoubleClickGuideDialogListener(new NikoLivingDoubleClickGuideDialog
                .DoubleClickGuideDialogListener() {
            @Override
            public void onDoubleClick(DialogFragment dialog) {
                // A double tap on the guide acts like a double tap on the room, then closes the
                // guide.
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.doDoubleClick();
                }

                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
        // The flag is cleared before showing, so later taps or timers return at the first guard
        // instead of stacking another guide.
        SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_double_click", false);
        mNikoLivingDoubleClickGuideDialog.showAllowingStateLoss(getFragmentManager(),
                NikoLivingDoubleClickGuideDialog.class.getSimpleName());
    }

    /**
     * UP moves to the next room and DOWN to the previous one. Both first clear the switch-guide
     * flag, and both return quietly when the dispatcher has no neighbor. LEFT shows and RIGHT
     * hides the content layer, logging a track event either way.
     */
    private void doDrag(NikoLivingRoomStreamLoadingView.State state) {
        switch (state) {
            case UP:
                //切换到下一个直播间
                SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_switch", false);
                NikoLiveRoomBean nikoLiveRoomBean = mLivingRoomTouchEventDispatcher.getNextOrPreviousRoomBean(false);
                if (nikoLiveRoomBean == null) {
                    return;
                }
                switchVideo(nikoLiveRoomBean.getId(),
                        nikoLiveRoomBean.getAnchorId(),
                        nikoLiveRoomBean.getStreamUrl(),
                        nikoLiveRoomBean.getStream());
                break;
            case DOWN:
                // 切换到上一个直播间
                SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_switch", false);
                NikoLiveRoomBean previousLiveRoomBean = mLivingRoomTouchEventDispatcher.getNextOrPreviousRoomBean(true);
                if (previousLiveRoomBean == null) {
                    return;
                }
                switchVideo(previousLiveRoomBean.getId(),
                        previousLiveRoomBean.getAnchorId(),
                        previousLiveRoomBean.getStreamUrl(),
                        previousLiveRoomBean.getStream());
                break;
            case LEFT:
                // 显示直播间界面
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.show();
                }
                // 打点
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_SLID_LEFT, "frequency", "");
                break;
            case RIGHT:
                // 隐藏直播间界面
                if (mNikoLivingRoomContentFragment != null) {
                    mNikoLivingRoomContentFragment.hide();
                }
                // 打点
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_SLID_RIGHT, "frequency", "");
                break;
        }
    }

    /**
     * Ends tracking for the old channel, removes any end screen and stores the new ids. It then
     * re-registers room info, marks the switch in LivingRoomManager and rebuilds the player and
     * content fragments without delay. Finally it clears comments and notifies the listener.
     */
    private void switchVideo(long roomId, long anchorId, String streamUrl, String stream) {
        LogManager.d(TAG, "switchVideo roomId:" + roomId + ", anchorId:" + anchorId + ", streamUrl:" + streamUrl + ". stream:" + stream);
        // 关闭盖在直播间之上的页面
        if (getActivity() != null) {
            ActivityStack activityStack =
                    ((CommonApplication) getActivity().getApplicationContext()).getActivityStack();
            // Only the single topmost activity is finished when it is not the host; anything
            // deeper in the stack stays.
            if (activityStack.getTopActivity() != null && activityStack.getTopActivity() != getActivity()) {
                activityStack.finishActivity(activityStack.getTopActivity());
            }
        }
        NikoTrackerManager.getInstance().channelEndUp();
        hideLiveEndFragment();
        mRoomId = roomId;
        mAnchorId = anchorId;
        mStreamUrl = streamUrl;
        // Must come after the field updates, because initRoomInfo reads mRoomId and mAnchorId.
        initRoomInfo();
        // Set before the player fragment is rebuilt, so the new fragments can see that this is a
        // switch.
        LivingRoomManager.getInstance().setIsSwitchLivingRoom(true);
        initLivingRoomFragment(false, false);
        // 打点
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_SWITCH_ROOM, "frequency", "");
        // 清除评论
        CommentMgr2.getInstance().switchRoom();

        if (mOnLivingRoomMainFragmentListener != null) {
            // mRoomId has already been updated, while the stream values are the arguments as
            // passed.
            mOnLivingRoomMainFragmentListener.onSwitchVideo(mRoomId, streamUrl, stream, anchorId);
        }
    }

    /**
     * 将内容Fragment的弹窗都 dismiss
     */
    private void dismissContentFragmentDialogs() {
        if (mNikoLivingRoomContentFragment != null) {
            mNikoLivingRoomContentFragment.dismissDialogs();
        }
    }

    /**
     * Hides loading and replaces the reward timer. Each minute, the timer requests watch
     * experience for the current room and advances the consecutive-minute counter. Example: the
     * first tick in room 5 creates (5,0) and increments it to (5,1). Ticks 10 and 30 in room 5
     * send the 10- and 30-minute events. A tick that finds room 8 while the pair holds 5 resets it
     * to (8,0) without counting, so room 8 reaches 10 on its eleventh tick.
     */
    private void doFirstRenderStart() {
        LogManager.i(TAG, "开始播放");
        mStreamLoadingView.hide();
        if (mStatisticExpByWatchDisposable != null && !mStatisticExpByWatchDisposable.isDisposed()) {
            mStatisticExpByWatchDisposable.dispose();
        }
        // interval waits a full minute before its first tick, so watching for less than a minute
        // earns nothing.
        mStatisticExpByWatchDisposable = Observable
                .interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each request is added to the fragment's disposables. Failures are only
                        // logged and do not stop the timer.
                        addDisposable(NikoUserLevelModel.getInstance().addUserExpByWatch(mRoomId, mAnchorId)
                                .compose(RxThreadComposeUtil.applySchedulers())
                                .subscribe(new Consumer<UserCommonRsp>() {
                                    @Override
                                    public void accept(UserCommonRsp userCommonRsp) throws Exception {
                                        KLog.info(TAG, "add exp by watch!");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        KLog.info(TAG, throwable);
                                    }
                                }));
                        // The pair survives timer restarts on later first renders, so a rebuild in
                        // the same room keeps counting.
                        if (mTempSameRoomCalcWatchTime == null) {
                            mTempSameRoomCalcWatchTime = Pair.create(mRoomId, 0);
                        }

                        // 同一个直播间连续观看的分钟数
                        if (mTempSameRoomCalcWatchTime.first == mRoomId) {
                            mTempSameRoomCalcWatchTime = Pair.create(mRoomId, mTempSameRoomCalcWatchTime.second + 1);
                            if (mTempSameRoomCalcWatchTime.second == 10) {
                                // 打点
                                NikoTrackerManager.getInstance().onEvent(EventEnum.KEEPWATCH_LIVEROOM_10MIN);
                            } else if (mTempSameRoomCalcWatchTime.second == 30) {
                                // 打点
                                NikoTrackerManager.getInstance().onEvent(EventEnum.KEEPWATCH_LIVEROOM_30MIN);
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
        // The watch-time helper and the watch event start only once a frame has rendered, not when
        // the room opens.
        mWatchLivingTimeStatisticHelper.start();
        NikoTrackerManager.getInstance().onEvent(EventEnum.WATCH_LIVEROOM);
    }

    /**
     * Re-enables swipe switching. The reconnected tip and the hiding of the loading state happen
     * only when the stream loading view is not already showing.
     */
    @Override
    protected void onNetworkConnected(int type) {
        mLivingRoomTouchEventDispatcher.setCanDrag();
        mIsNetWorkConnected = true;
        LogManager.i(TAG, "onNetworkConnected");
        if (!mStreamLoadingView.isShowing()) {
            mNetworkStateTipsView.showNormal(ResourceUtils.getString(R.string.network_reconnected));
            mStreamLoadingView.hideLoadingView();
        }
    }

    @Override
    protected void onNetworkDisConnected() {
        // Swipes are blocked while offline, so no switch starts without a connection.
        mLivingRoomTouchEventDispatcher.setNoDrag();
        mIsNetWorkConnected = false;
        Map<String, String> map = new HashMap<>();
        map.put("network_anomaly", "网络异常");
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_NETWORK_ERROR, map);
        // The error tip and loading state are shown only when the stream loading view is not
        // already showing.
        if (!mStreamLoadingView.isShowing()) {
            mNetworkStateTipsView.showError(ResourceUtils.getString(R.string.alert_network_unavailable));
            mStreamLoadingView.showLoadingView();
        }
    }

    /**
     * Clearing the flag re-enables content fragment placement, the double-click guide and
     * double-tap handling.
     */
    private void hideLiveEndFragment() {
        mIsShowEndFragment = false;
        removeFragment(NikoLivingRoomEndFragment.class.getName());
    }

    /**
     * Hides loading and removes the content and player fragments by tag. If an activity is
     * attached, it then sets the end flag, inflates the stub once, adds an end fragment whose room
     * picks switch rooms, and releases the player. The end event is posted even with no activity.
     */
    private void showLiveEndFragment() {
        mStreamLoadingView.hide();
        // 移除内容和播放Fragment
        if (mNikoLivingRoomContentFragment != null) {
            removeFragment(mNikoLivingRoomContentFragment.getClass().getName());
        }
        if (mNikoLivingRoomFragment != null) {
            removeFragment(mNikoLivingRoomFragment.getClass().getName());
        }

        if (getActivity() != null) {
            mIsShowEndFragment = true;
            if (mEndFragmentViewStub == null) {
                // The stub belongs to the activity layout, not to this fragment's view.
                mEndFragmentViewStub = getActivity().findViewById(R.id.view_stub_end_fragment);
                mEndFragmentViewStub.inflate();
            }
            NikoLivingRoomEndFragment fragment = NikoLivingRoomEndFragment.newInstance(mRoomId, mAnchorId);
            fragment.setEndFragmentListener(new NikoLivingRoomEndFragment.EndFragmentListener() {
                @Override
                public void onShowing() {
                    if (mStreamLoadingView != null) mStreamLoadingView.hide();
                }

                @Override
                public void onItemClick(NikoLiveRoomBean item) {
                    // Without a network, the pick shows a toast and stays on the end screen.
                    if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
                        ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                        return;
                    }
                    switchVideo(item.getId(), item.getAnchorId(), item.getStreamUrl(), item.getStream());
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_END_ACTIVITY_HOTLIVE_CLICK);
                }
            });

            // The player is released before the end fragment is added, so nothing keeps playing
            // behind it.
            MediaSDKWrapper.getInstance().releasePlayer();
            addFragment(R.id.fl_end_fragment_container, fragment, NikoLivingRoomEndFragment.class.getName());
        }

        EventBusManager.post(new NikoLivingRoomLiveEndEvent(mRoomId));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        // The layout is inflated without attaching it to the container, which is the usual rule
        // for a fragment view.
        View contentView = inflater.inflate(getContentViewLayoutID(), container, false);
        initCloseView(contentView);
        return contentView;
    }

    /**
     * Keeps the close button clear of the status bar. On API 21 and above, top margin = top inset
     * + 17dp. For example, a 72px inset at density 3 gives 72 + about 51 = 123px. Older versions
     * use a fixed 54dp.
     */
    private void initCloseView(View rootView) {
        final View closeView = rootView.findViewById(R.id.iv_close);

        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setOnApplyWindowInsetsListener(closeView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
                    lp.topMargin = windowInsetsCompat.getSystemWindowInsetTop() + DensityUtil.dip2px(getContext(), 17f);
                    closeView.setLayoutParams(lp);
                    return windowInsetsCompat;
                }
            });
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) closeView.getLayoutParams();
            lp.topMargin = DensityUtil.dip2px(getContext(), 54f);
            closeView.setLayoutParams(lp);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoSwitchLivingRoomEvent event) {
        // The event carries no stream information, so null stream values are passed to
        // switchVideo.
        if (event != null) {
            switchVideo(event.roomId, event.anchorId, null, null);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown after super. Tracking ends, helpers and widgets are released, the follow flag
        // is reset and the PK, linker and IM singletons are cleared. An exception in any step
        // skips the remaining steps and is only printed.
        super.onDestroyView();
        try {
            NikoTrackerManager.getInstance().channelEndUp();
            mWatchLivingTimeStatisticHelper.release();
            mWidgetLifecycleManager.destroyDefault();
            ShareDrawMgr.getInstance().dispose();
            //离开直播间后恢复直播间关注状态为false
            LivingRoomManager.getInstance().setIsFollow(false);

            //清除连麦相关状态数据
            NikoAnchorPKController.getInstance().release();
            NikoAudienceLinkerMgr.getInstance().destroy();
            NikoImFalseMessageManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetPlayParamsFailed() {
        // 网络已连接时才提示服务端错误
        if (!mIsNetWorkConnected) return;
        // The anchor tip bar is reused for server errors.
        mNikoAnchorStateTipsView.showError(ResourceUtils.getString(R.string.server_error_tips_text));
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        // The close button first offers the focus guide, then the switch guide, and finishes only
        // when neither was shown.
        if (showFocusGuideFragment()) return;
        if (showSwitchGuide()) return;

        if (getActivity() != null) getActivity().finish();
    }

    /**
     * Returns true only when the dialog is shown. It shows nothing if the anchor is already
     * followed or FocusGuideMgr.exitRoom returns false for this anchor and room. The negative
     * button finishes the activity. The positive button posts a follow event with the finish flag
     * set.
     */
    private boolean showFocusGuideFragment() {
        // 判断是不是已经关注主播
        if (LivingRoomManager.getInstance().isFollow()) {
            return false;
        }

        if (!FocusGuideMgr.getInstance().exitRoom(mAnchorId, mRoomId)) {
            return false;
        }

        NikoFocusGuideDialog dialog = new NikoFocusGuideDialog();
        dialog.setListener(new NikoFocusGuideDialog.Listener() {
            @Override
            public void onNegativeButtonClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onPositiveButtonClick(View view) {
                NikoOnFocusAnchorClickEvent event = new NikoOnFocusAnchorClickEvent("close_liveroom");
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

    /**
     * The content fragment gets first chance at back. Only while the player is PLAYING, showing
     * the focus or switch guide, or a still-visible guide overlay, consumes back. In every other
     * state the base class handles it.
     */
    @Override
    public boolean onBackPress() {
        // 优先处理内容Fragment
        if (mNikoLivingRoomContentFragment != null
                && mNikoLivingRoomContentFragment.onBackPress()) {
            return true;
        }

        boolean isPlaying = MediaSDKWrapper.getInstance().getLivingRoomPlayerState().getValue() == LivingRoomPlayerStateMgr.State.PLAYING;
        if (isPlaying) {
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

    private boolean showSwitchGuide() {
        // 判断是不是需要显示切频道引导
        if (SharedPreferenceManager.ReadBooleanPreferences("guide", "is_first_show_switch", true)) {
            if (mVGuideSwitch == null && mVsGuideSwitch != null) {
                SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_switch", false);
                mVGuideSwitch = mVsGuideSwitch.inflate();
                mVGuideSwitch.setVisibility(View.VISIBLE);
                // An empty click listener makes the overlay clickable, so taps on it do not reach
                // the views underneath.
                mVGuideSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                mVGuideSwitch.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVGuideSwitch.setVisibility(View.GONE);
                    }
                });
                return true;
            }
        }
        return false;
    }

    // 显示小圆点引导
    private void showClearScreenGuide() {
        dismissContentFragmentDialogs();

        if (mVGuideClearScreen == null && mVsGuideClearScreen != null) {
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
                }
            });
        }
    }

    public void setOnLivingRoomMainFragmentListener(OnLivingRoomMainFragmentListener listener) {
        mOnLivingRoomMainFragmentListener = listener;
    }

    @Override
    public void onGetHotLiveByRoomIdSuccess(NikoRoomListDataBean dataBean) {
        mLivingRoomTouchEventDispatcher.setNikoRoomListDataBean(dataBean, mAnchorId);
    }

    /**
     * Shows the bitmap on the loading view to cover the rebuild. It then recreates the player with
     * playSDKStream true and places the content fragment without delay.
     */
    private void switchToSDKStream(Bitmap bitmap) {
        /*** 显示Loading动画 ***/
        mStreamLoadingView.show(bitmap);
        initLivingRoomFragment(true, false);
    }
}

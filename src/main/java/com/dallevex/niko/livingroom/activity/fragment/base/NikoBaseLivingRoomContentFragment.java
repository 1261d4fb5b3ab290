/*
 * Base for the fragment that carries a live room's on-screen content. It reads the room and anchor
 * ids from LivingRoomManager, passes player states from MediaSDKWrapper to abstract stream hooks,
 * and slides its root view in and out, reporting each result through onVisibilityChanged. It also
 * owns the gift dialog and its send flow, loading chat history into a public message view, the
 * live IM dialog, follow-state updates and the soft-keyboard helper. Subclasses fill in the
 * abstract hooks, and must also implement ILivingPublicFragmentView before history can be
 * requested.
 */
package com.dallevex.niko.livingroom.activity.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomFragmentForAudio;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.livingroom.manager.LivingInputBarManager;
import com.dallevex.niko.livingroom.presenter.impl.LivingPublicPresenterImpl;
import com.dallevex.niko.livingroom.view.ILivingPublicFragmentView;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingRoomChatViewHolder;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageController;
import com.dallevex.niko.usersystem.event.NikoRefreshFollowListEvent;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.udb.bean.taf.GetUserCampSupportInfoRsp;
import huya.com.libcommon.http.udb.bean.taf.SetUserCampSupportRsp;
import huya.com.libcommon.utils.NikoSoftKeyboardStateHelper;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.duowan.Show.PropsItem;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.event.NikoImShowMessageListOfSessionEvent;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.livingroom.bean.FollowResult;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.dallevex.niko.livingroom.utils.BarrageDataMgr;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.widget.giftdialog.NikoLivingRoomGiftDialog2;
import com.dallevex.niko.usersystem.activity.LoginActivity;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * V is the view type and P its presenter, both handed on to BaseFragment.
 */
public abstract class NikoBaseLivingRoomContentFragment<V extends IBaseFragmentView, P extends AbsBasePresenter<V>> extends BaseFragment<V, P> {

    /**
     * Both ids are filled in initArguments from the room manager, not from fragment arguments, so
     * they hold whatever room the manager has at that moment.
     */
    protected long mRoomId;
    protected long mAnchorId;
    /**
     * Starts true, so show() does nothing until a hide() animation has finished; it changes only
     * when an animation ends, never when one starts.
     */
    private boolean mIsShowing = true;
    /**
     * Made on first use and kept, so the shared animation listener can tell the two animations
     * apart by identity.
     */
    private Animation mInAnimation;
    private Animation mOutAnimation;

    /**
     * Time in ms of the last gift request; -1 makes the very first gap larger than the 50 ms
     * limit.
     */
    private long mLastGiftConsumeTime = -1;

    /**
     * Used only for chat history; it gets this fragment as its view on each getRoomHistoryMsg
     * call.
     */
    private final LivingPublicPresenterImpl mPublicPresenter = new LivingPublicPresenterImpl();
    private LivingRoomPublicMessageView mHistoryView;

    /**
     * Asks the room's chat history (the subclass is the ILivingPublicFragmentView); its lines go to
     * the public message view ahead of the pushed ones.
     */
    protected void getRoomHistoryMsg(LivingRoomPublicMessageView view) {
        // The target is stored before the request so the success callback knows where to add the
        // lines.
        mHistoryView = view;
        // Throws ClassCastException unless the subclass implements ILivingPublicFragmentView.
        mPublicPresenter.attachView((ILivingPublicFragmentView) this);
        mPublicPresenter.getRoomHistoryMsg(mRoomId);
    }

    /**
     * Callback with the history lines; they are dropped if getRoomHistoryMsg never set a target
     * view.
     */
    public void getHistoryMsgSuccess(List<LivingRoomMessageEvent> eventList) {
        if (mHistoryView != null) {
            mHistoryView.addHistory(eventList);
        }
    }

    // These rooms offer no team support, so its two answers never come.
    public void supportSuccess(SetUserCampSupportRsp rsp) {
    }

    public void getTeamVoteInfoSuccess(GetUserCampSupportInfoRsp rsp) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stream states are subscribed once per fragment and the subscription is registered
        // through addDisposable.
        listenStreamState();
        // The barrage data singleton is set up here and torn down in onDestroy, once per fragment
        // instance.
        BarrageDataMgr.getInstance().init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BarrageDataMgr.getInstance().destroy();
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mRoomId = LivingRoomManager.getInstance().getRoomId();
        mAnchorId = LivingRoomManager.getInstance().getAnchorId();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoImShowMessageListOfSessionEvent event) {
        // The event can arrive after the fragment has left its activity; there is then nothing to
        // show it in.
        if (getActivity() == null) {
            return;
        }
        // An open IM dialog is found by its tag and reused: without one a new dialog is shown at
        // once with showNow, otherwise the session's message list is pushed into the dialog's
        // child fragment manager.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NikoLiveImDialogFragment");
        Bundle bundle = RouterHelper.wrapSessionBundle(event.getMsgSession());
        if (fragment == null) {
            NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImMessageListFragment", bundle).showNow(getActivity().getSupportFragmentManager(), "NikoLiveImDialogFragment");
        } else {
            NikoLiveImDialogFragment.addMessageFragment(fragment.getChildFragmentManager(), bundle, "LiveImMessageListFragment");
        }
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }


    /**
     * Maps each player state onto one abstract hook; any other state is ignored, and an error in
     * the stream is only printed, which ends the subscription.
     */
    private void listenStreamState() {
        addDisposable(MediaSDKWrapper.getInstance()
                .getLivingRoomPlayerState()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LivingRoomPlayerStateMgr.State>() {
                    @Override
                    public void accept(LivingRoomPlayerStateMgr.State state) throws Exception {
                        switch (state) {
                            case LOADING:
                                onLiveStreamLoading();
                                break;
                            case FIRST_RENDER_START:
                                onLiveStreamFirstRender();
                                break;
                            case PLAYING:
                                onLiveStreamPlaying();
                                break;
                            case STOP:
                                onLiveStreamEnd();
                                break;
                            case ERROR:
                                onLiveStreamError();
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
                }));
    }

    /**
     * Slides the root view in from the right, only while it is hidden.
     */
    public void show() {
        if (!mIsShowing) {
            if (mInAnimation == null) {
                mInAnimation = createAnimation(R.anim.niko_right_to_left_in);
            }

            mRootView.startAnimation(mInAnimation);
        }
    }

    /**
     * Slides the root view out to the right, only while it is shown; it becomes GONE once the
     * animation ends.
     */
    public void hide() {
        if (mIsShowing) {
            if (mOutAnimation == null) {
                mOutAnimation = createAnimation(R.anim.niko_left_to_right_out);
            }

            if (mRootView != null) {
                mRootView.startAnimation(mOutAnimation);
            }
        }
    }

    /**
     * Loads the animation and attaches a listener shared by both directions.
     */
    private Animation createAnimation(int animationId) {
        Animation animation = AnimationUtils.loadAnimation(CommonApplication.getContext(), animationId);
        // The length is forced to 200 ms whatever the resource says.
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible at start so the slide-in can be seen; for the slide-out
                // it already is.
                mRootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished animation is matched against the two cached ones to set the new
                // state, and onVisibilityChanged runs after either.
                if (animation == mInAnimation) {
                    mIsShowing = true;
                } else if (animation == mOutAnimation) {
                    mRootView.setVisibility(View.GONE);
                    mIsShowing = false;
                }
                onVisibilityChanged(mIsShowing);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    /**
     * Created on the first showGiftDialog and reused, so its give listener is set only once.
     */
    private NikoLivingRoomGiftDialog2 mNikoLivingRoomGiftDialog;

    /**
     * Opens the gift panel with an optional preselected gift (null for none) and logs a panel
     * click each time it opens; rapid repeat calls are dropped.
     */
    public void showGiftDialog(PropsItem selectedGift) {
        if (RxClickUtils.isFastClick()){
            return;
        }
        if (mNikoLivingRoomGiftDialog == null) {
            mNikoLivingRoomGiftDialog = new NikoLivingRoomGiftDialog2();
            mNikoLivingRoomGiftDialog.setOnGiveGiftClickListener(new NikoLivingRoomGiftDialog2.OnGiveGiftClickListener() {
                @Override
                public void onGiveClick(PropsItem giftsPanelItem, int giveCount, int style) {
                    // A guest is sent to login with request code 52 and source live_gift, and
                    // nothing is sent.
                    if (!UserMgr.getInstance().isLogged()) {
                        if (RxClickUtils.isFastClick()){
                            return;
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putString("from", "live_gift");
                        LoginActivity.launch(NikoBaseLivingRoomContentFragment.this, 52, mBundle);
                        return;
                    }
                    //增加礼物请求间隔限制
                    long currentConsumeTime = System.currentTimeMillis();
                    long consumeTimeGap = currentConsumeTime - mLastGiftConsumeTime;
                    // Example: last request at 1000 ms, a tap at 1040 gives a gap of 40 and is
                    // ignored, a tap at 1060 gives 60 and goes through. The time is stored right
                    // after the request is made, not on success.
                    if (consumeTimeGap > 50) {
                        LivingRoomUtil.giftConsume(getActivity(), giftsPanelItem, giveCount, false, new GiftGiveResultListener() {
                            @Override
                            public void onGiveSuccess(PropsItem giftsPanelItem, int giveCount) {
                                // Only the first effect entry is checked: type 1001 draws the
                                // combo over the window's decor view and closes the panel, while
                                // any other type shows the combo inside the panel and sets the
                                // gift view state to 1, which initComboViewStateListener watches
                                // for 0.
                                if (giftsPanelItem.vEffectInfo.get(0).iEffectType == 1001) {
                                    FrameLayout rootContainer = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
                                    LivingRoomUtil.addComboView(getActivity(), rootContainer, giftsPanelItem);
                                    dismissGiftDialog();
                                }else {
                                    mNikoLivingRoomGiftDialog.addComboView(giftsPanelItem);
                                    NikoGiftViewMgr.getInstance().getGiftViewState().setPropertiesValue(1);
                                }
                                // The fans-gift tip appears once per dialog, since the flag is
                                // reset right away; a viewer not yet following also gets the
                                // anchor followed and a follow event logged with source fans.
                                if (mNikoLivingRoomGiftDialog.isFirstSendFansGift() && GiftDataMgr.getInstance().isFansGift(giftsPanelItem)) {
                                    mNikoLivingRoomGiftDialog.resetFirstSendFansGift();
                                    if (LivingRoomManager.getInstance().isFollow()) {
                                        ToastUtil.showShort(R.string.niko_fans_gift_send_tip_follow);
                                    } else {
                                        ToastUtil.showShort(R.string.niko_fans_gift_send_tip_unfollow);
                                        addDisposable(LivingRoomUtil.followAnchor(mAnchorId, UserMgr.getInstance().getUserUdbId(), new Consumer<FollowResult>() {
                                            @Override
                                            public void accept(FollowResult followResult) throws Exception {
                                                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_FOLLOW, "from", "fans");
                                            }
                                        }));
                                    }
                                }
                            }
                        });
                        mLastGiftConsumeTime = currentConsumeTime;
                    }
                }
            });
        }
        // The dialog is reused, so the selection is applied again before each show.
        mNikoLivingRoomGiftDialog.setSelectGift(selectedGift);
        mNikoLivingRoomGiftDialog.show(getFragmentManager(), NikoLivingRoomGiftDialog2.class.getName());

        Map<String, String> map = new HashMap<>();
        map.put("click", "1");
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_GIFT_PANEL, map);
    }

    public void showGiftDialog() {
        showGiftDialog(null);
    }

    public void dismissGiftDialog() {
        dismissFragmentDialog(NikoLivingRoomGiftDialog2.class);
    }

    /**
     * Called after each show or hide animation ends, with the state it ended in.
     */
    protected abstract void onVisibilityChanged(boolean visible);

    /**
     * This and the next four hooks receive the player states mapped in listenStreamState.
     */
    protected abstract void onLiveStreamLoading();

    protected abstract void onLiveStreamFirstRender();

    protected abstract void onLiveStreamPlaying();

    protected abstract void onLiveStreamEnd();

    protected abstract void onLiveStreamError();

    public abstract void dismissDialogs();

    public abstract void addFlyGift();

    public abstract void doDoubleClick();

    protected NikoSoftKeyboardStateHelper mNikoSoftKeyboardStateHelper;

    // A public-screen sender opens their data card (source 3).
    protected LivingRoomChatViewHolder.OnSenderClickListener mOnSenderClickListener = (nickName, uid, extra) ->
            LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), uid, "follow_liveroom_userdata", 3, extra, true);

    // A subclass may have made its own keyboard helper in initViewsAndEvents; the subclass destroys it.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mNikoSoftKeyboardStateHelper == null) {
            mNikoSoftKeyboardStateHelper = new NikoSoftKeyboardStateHelper(getActivity());
            // Only SHOW counts as shown; any other state is passed on as hidden, with the reported
            // height.
            mNikoSoftKeyboardStateHelper.setOnKeyboardStateListener((state, height) ->
                    doKeyboardShowOrHide(state == NikoSoftKeyboardStateHelper.KeyboardState.SHOW, height));
        }
    }

    protected abstract void doKeyboardShowOrHide(boolean show, int keyboardHeight);

    public abstract boolean doFollowRequest(String from, boolean showAnimation);

    /**
     * Sets only the shared follow flag in LivingRoomManager; updating views is left to subclasses.
     */
    protected void updateFollowStatus(boolean isFollow) {
        LivingRoomManager.getInstance().setIsFollow(isFollow);
    }

    /**
     * Follow and unfollow both post a refresh event so follow lists elsewhere can reload.
     */
    protected void doFollowSuccess() {
        updateFollowStatus(true);
        EventBusManager.post(new NikoRefreshFollowListEvent());
    }

    protected void doUnFollowSuccess() {
        updateFollowStatus(false);
        EventBusManager.post(new NikoRefreshFollowListEvent());
    }

    // A guest is sent to login first; the base knows no viewer rank, so the bar shows none.
    protected void showSendMessageInputDialog() {
        if (UserMgr.getInstance().isLogged()) {
            LivingInputBarManager.getInstance().showInputBarDialog(getFragmentManager(), () -> 0);
        } else if (!RxClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "sayhai");
            // Login opens with request code 0 and source sayhai; fast repeat taps do not open it
            // twice.
            LoginActivity.launch(getActivity(), 0, bundle);
        }
    }

    private Disposable mPaymentBarragePromptDisposable;

    // Without a guide view of its own, a room shows the paid-barrage prompt as a toast.
    public void showPaymentBarrageGuideTips() {
        // Any earlier prompt subscription is disposed first, so repeated calls leave only one
        // toast source.
        if (mPaymentBarragePromptDisposable != null) {
            mPaymentBarragePromptDisposable.dispose();
        }
        addDisposable(mPaymentBarragePromptDisposable = NikoPaymentBarrageController.getInstance().getSubjectPrompt()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(event -> {
                    // Only a prompt flagged to show and with non-empty text becomes a toast.
                    if (event.mIsShowPrompt && !TextUtils.isEmpty(event.mPromptText)) {
                        ToastUtil.showShort(event.mPromptText);
                    }
                }, e -> KLog.error(e.getMessage())));
    }

    // The combo views go once the gift panel's combo has ended (state 0).
    protected void initComboViewStateListener() {
        addDisposable(NikoGiftViewMgr.getInstance().getGiftViewState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    if (state == 0) {
                        LivingRoomUtil.clearComboView(getActivity());
                    }
                }, e -> KLog.error(e.getMessage())));
    }

    // True when the fragment shows a dialog first and tells the listener whether to close.
    public boolean interceptCloseLivingRoomActivity(NikoLivingRoomFragmentForAudio.DialogListener dialogListener) {
        // By default nothing is intercepted and the listener is never called.
        return false;
    }

    /**
     * Called after a gift request succeeds, with the gift and the count sent.
     */
    public interface GiftGiveResultListener {
        void onGiveSuccess(PropsItem giftsPanelItem, int giveCount);
    }
}

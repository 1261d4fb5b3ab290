/*
 * Shows and updates a treasure box view in a living room, driven by a model that first fetches the
 * box state from a service and then applies box events from the event bus. The model turns each
 * response into emissions on four subjects (box count, progress, status with its source, and a
 * dismiss delay), and the controller subscribes to them in its constructor. Those subscriptions
 * update a lazily inflated view, open an animation dialog and then a winners dialog for lottery
 * statuses, and remove the box when the count becomes BOX_COUNT_NONE or a dismiss timer fires.
 * Callers construct the controller, call init to start the fetch, and call destroy to cancel
 * timers, remove the view and complete every subject.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NikoDialogQueueManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.duowan.Show.PropsItem;
import com.duowan.Show.TreasureBoxReq;
import com.duowan.Show.TreasureBoxRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.livingroom.bean.GiftAnimationEffectPath;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.GiftResourceUtil;
import com.dallevex.niko.livingroom.presenter.NikoLivingRoomActivitiesController;
import com.dallevex.niko.livingroom.serviceapi.api.NikoLivingRoomTreasureBoxService;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.widget.NiMoAnimationView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * NikoLivingRoomTreasureBoxController 宝箱逻辑处理
 *
 */
public final class NikoLivingRoomTreasureBoxController {
    private final String TAG = "NikoLivingRoomTreasureBoxController";
    public static final String WEB_INSTRUCTIONS_URL = "https://m.liveapp.example/activity/1165";
    /**
     * Converted from 320 dp to pixels once, when the class is loaded, and passed to the click
     * listener together with the URL.
     */
    public static final int WEB_INSTRUCTIONS_HEIGHT = CommonUtil.dp2px(320);

    private OnWebInstructionsShowListener mOnWebInstructionsShowListener;
    /**
     * Carries true while a lottery status is on screen and false otherwise; getInLotterySubject
     * hides repeated values from its subscribers.
     */
    private final Subject<Boolean> mInLotterySubject;
    private final NikoDialogQueueManager mDialogQueueManager;
    private final FragmentManager mFragmentManager;
    private final ViewGroup mViewGroup;
    private final boolean isAnchor;

    private final TreasureBoxModel mModel;

    /**
     * Created on demand by getTreasureBox and nulled by removeTreasureBox, so any view update
     * after a removal inflates and attaches a new view.
     */
    private TreasureBoxViewHolder mViewHolder;

    /**
     * Drives the three-second on-box countdown shown after a lottery animation starts.
     */
    private Disposable mCountdownDisposable;
    /**
     * Single-shot timer that removes the box after the delay the model publishes, if no boxes
     * remain by then.
     */
    private Disposable mDismissCountdownDisposable;

    /**
     * Subscribes to the model's subjects before init is called, so the first API response is not
     * missed. The model subscribed to its own count and status subjects first, so its cached
     * values are already updated when these handlers run.
     */
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    public NikoLivingRoomTreasureBoxController(NikoDialogQueueManager dialogQueueManager, FragmentManager fragmentManager, ViewGroup viewGroup, boolean isAnchor, long anchorUdbId) {
        mInLotterySubject = PublishSubject.create();
        mDialogQueueManager = dialogQueueManager;
        mFragmentManager = fragmentManager;
        mViewGroup = viewGroup;
        this.isAnchor = isAnchor;

        mModel = new TreasureBoxModel(anchorUdbId);
        mModel.getBoxCountSubject().subscribe(integer -> {
            // The three count cases: -1 removes the whole box, 0 keeps the box but hides the
            // number, and any other value shows it, for example 2 shows "2".
            if (integer == TreasureBoxModel.BOX_COUNT_NONE) {
                NikoLivingRoomTreasureBoxController.this.removeTreasureBox();
            } else if (integer == 0) {
                getTreasureBox().mTvCount.setVisibility(View.GONE);
            } else {
                getTreasureBox().mTvCount.setVisibility(View.VISIBLE);
                getTreasureBox().mTvCount.setText(String.valueOf(integer));
            }
        });
        // Progress is dropped while the box is removed, because getTreasureBox would otherwise
        // inflate and attach the view again just to show a bar.
        mModel.getProgressSubject()
                .filter(integerIntegerPair -> mModel.getCurrentBoxCount() != TreasureBoxModel.BOX_COUNT_NONE)
                .subscribe(integerIntegerPair -> {
                    getTreasureBox().mProgressBar.setMax(integerIntegerPair.second);
                    getTreasureBox().mProgressBar.setProgress(integerIntegerPair.first);
                    // A pair of (456, 2000) sets the bar to 456 of 2000 and the label to
                    // "456/2000".
                    getTreasureBox().mTvProgress.setText(integerIntegerPair.first + "/" + integerIntegerPair.second);
                });
        mModel.getStatusSubject().subscribe(integerBooleanPair -> setupStatus(integerBooleanPair.first, integerBooleanPair.second));
        // Every value cancels any pending dismiss timer; only a positive value in milliseconds
        // starts a new one, so 0 simply cancels.
        mModel.getDismissCountdownSubject().subscribe(countdown -> {
            KLog.info("dismiss countdown:" + countdown);
            stopDismissCountdown();
            if (countdown > 0) {
                startDismissCountdown(countdown);
            }
        });
    }

    /**
     * Starts the network fetch; the subscriptions made in the constructor receive whatever it
     * emits.
     */
    public void init() {
        mModel.init();
    }

    /**
     * Timers are stopped first so they cannot call removeTreasureBox after the subjects complete;
     * removeTreasureBox emits a final false before the lottery subject completes, and the model's
     * subjects complete last.
     */
    public void destroy() {
        stopCountdown();
        stopDismissCountdown();
        removeTreasureBox();
        mInLotterySubject.onComplete();
        mModel.destroy();
    }

    /**
     * Reads the model's cached count rather than the view, so it stays correct even before the
     * view is inflated.
     */
    public boolean isTreasureBoxShowing() {
        return mModel.getCurrentBoxCount() != TreasureBoxModel.BOX_COUNT_NONE;
    }

    /**
     * Maps each later count emission to whether the box is shown; being backed by a
     * PublishSubject, it gives new subscribers no current value.
     */
    public Observable<Boolean> getTreasureBoxShowSubject() {
        return mModel.getBoxCountSubject().map(integer -> integer != TreasureBoxModel.BOX_COUNT_NONE);
    }

    public Observable<Boolean> getInLotterySubject() {
        return mInLotterySubject.distinctUntilChanged();
    }


    /**
     * Inflates the view if needed. The cast holds when the container is a FrameLayout, because
     * inflating with the container as root makes it generate the view's layout params.
     */
    public void changeMarginAndGravity(NikoLivingRoomActivitiesController livingRoomActivitiesController) {
        getTreasureBox().mItemView
                .setLayoutParams(livingRoomActivitiesController.wrapGiftLayoutParams((FrameLayout.LayoutParams) getTreasureBox().mItemView.getLayoutParams()));
    }

    public void setOnWebInstructionsShowListener(OnWebInstructionsShowListener onWebInstructionsShowListener) {
        mOnWebInstructionsShowListener = onWebInstructionsShowListener;
    }

    /**
     * Inflates without attaching, so the container still generates matching layout params, keeps
     * the view GONE until setupStatus makes it visible, and lets the holder attach it. A click
     * asks the listener to show the web instructions.
     */
    private TreasureBoxViewHolder getTreasureBox() {
        if (mViewHolder == null) {
            mViewHolder = new TreasureBoxViewHolder(LayoutInflater.from(mViewGroup.getContext())
                    .inflate(R.layout.niko_layout_living_room_treasure_box, mViewGroup, false));
            mViewHolder.mItemView.setVisibility(View.GONE);
            mViewHolder.attach(mViewGroup);
            mViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnWebInstructionsShowListener != null) {
                        mOnWebInstructionsShowListener.onWebInstructionsShow(WEB_INSTRUCTIONS_URL, WEB_INSTRUCTIONS_HEIGHT);
                    }
                }
            });
        }
        return mViewHolder;
    }

    /**
     * Nulls the holder before cleanBoxCount emits -1, so the count handler's nested call to this
     * method skips the detach and only emits false again.
     */
    private void removeTreasureBox() {
        if (mViewHolder != null) {
            mViewHolder.detach(mViewGroup);
            mViewHolder = null;
            mModel.cleanBoxCount();
        }
        mInLotterySubject.onNext(false);
    }

    /**
     * Cancels any pending dismiss first, because a new status means the box is in use again. The
     * switch sets which labels are visible and picks the animation dialog; a null dialog means no
     * lottery is shown.
     */
    private void setupStatus(@TreasureBoxModel.Status int status, boolean isFromApi) {
        KLog.info("status:" + status + ",isFromApi:" + isFromApi);
        stopDismissCountdown();
        getTreasureBox().mItemView.setVisibility(View.VISIBLE);

        setupBoxUrl();

        NikoLivingRoomTreasureBoxAnimDialog animDialog = null;
        switch (status) {
            case TreasureBoxModel.STATUS_NONE:
                mInLotterySubject.onNext(false);
                getTreasureBox().mTvProgress.setVisibility(View.GONE);
                getTreasureBox().mProgressBar.setVisibility(View.GONE);
                getTreasureBox().mTvCountDown.setVisibility(View.GONE);
                // STATUS_NONE alone keeps the box; it is removed only when the cached count
                // already says no boxes remain.
                if (mModel.getCurrentBoxCount() == TreasureBoxModel.BOX_COUNT_NONE) {
                    removeTreasureBox();
                }
                break;
            case TreasureBoxModel.STATUS_FIRST_LOTTERY:
                mInLotterySubject.onNext(true);
                if (isFromApi) {
                    getTreasureBox().mTvProgress.setVisibility(View.GONE);
                    getTreasureBox().mProgressBar.setVisibility(View.GONE);
                    getTreasureBox().mTvCountDown.setVisibility(View.GONE);
                    // A state loaded from the API gets the dialog with no gift effect.
                    animDialog = NikoLivingRoomTreasureBoxAnimDialog.newInstance(null);
                } else {
                    getTreasureBox().mTvProgress.setVisibility(View.GONE);
                    getTreasureBox().mProgressBar.setVisibility(View.GONE);
                    getTreasureBox().mTvCountDown.setVisibility(View.GONE);
                    // A state pushed by an event builds a one-gift effect from the response's gift
                    // id and sender fields, so the dialog can show the gift and who sent it.
                    TreasureBoxRsp treasureBoxRsp = mModel.getCurrentTreasureBoxRsp();
                    PropsItem giftInfo = GiftDataMgr.getInstance().getGiftInfo((int) treasureBoxRsp.lGiftId);
                    PublicGiftEffectEvent effectEvent = new PublicGiftEffectEvent();
                    effectEvent.propsItem = giftInfo;
                    effectEvent.giftEffectInfoList = giftInfo.vEffectInfo;
                    effectEvent.giftName = giftInfo.sPropsName;
                    effectEvent.count = 1;
                    effectEvent.comboCount = 1;
                    effectEvent.senderName = treasureBoxRsp.sNickname;
                    effectEvent.senderUid = treasureBoxRsp.lUdbUserId;
                    effectEvent.senderPrivilege = treasureBoxRsp.vUserActivityPrivilegeList;
                    effectEvent.senderAvatar = treasureBoxRsp.sAvatarUrl;
                    effectEvent.sendTimestamp = 0;
                    animDialog = NikoLivingRoomTreasureBoxAnimDialog.newInstance(effectEvent);
                }
                break;
            case TreasureBoxModel.STATUS_RENEWAL_FEE:
                mInLotterySubject.onNext(false);
                getTreasureBox().mTvProgress.setVisibility(View.VISIBLE);
                getTreasureBox().mProgressBar.setVisibility(View.VISIBLE);
                getTreasureBox().mTvCountDown.setVisibility(View.GONE);
                break;
            case TreasureBoxModel.STATUS_SECOND_LOTTERY:
                mInLotterySubject.onNext(true);
                getTreasureBox().mTvProgress.setVisibility(View.GONE);
                getTreasureBox().mProgressBar.setVisibility(View.GONE);
                getTreasureBox().mTvCountDown.setVisibility(View.VISIBLE);
                animDialog = NikoLivingRoomTreasureBoxAnimDialog.newInstance(null);
                break;
        }

        if (animDialog != null) {
            // After the animation closes, a finished second lottery with no boxes left removes the
            // box, and the winners dialog opens; closing that dialog ends the lottery flag.
            animDialog.setOnDismissListener(dialog -> {
                if (mModel.getCurrentStatus() != null
                        && mModel.getCurrentStatus().first == TreasureBoxModel.STATUS_SECOND_LOTTERY
                        && mModel.getCurrentBoxCount() == TreasureBoxModel.BOX_COUNT_NONE) {
                    NikoLivingRoomTreasureBoxController.this.removeTreasureBox();
                }
                //展示中奖榜单
                NikoLivingRoomTreasureBoxDialog livingRoomTreasureBoxDialog = NikoLivingRoomTreasureBoxDialog
                        .newInstance(LivingRoomManager.getInstance().getAnchorId(), isAnchor,
                                LivingRoomManager.getInstance().getIsFollow().getPropertiesValue());
                livingRoomTreasureBoxDialog.setOnDismissListener(dialog1 -> mInLotterySubject.onNext(false));
                livingRoomTreasureBoxDialog.show(mFragmentManager, null);
            });
            animDialog.show(mDialogQueueManager, mFragmentManager, null);

            // Starts the three-second countdown on the box while the animation dialog is queued.
            startCountdown();
        } else {
            // Statuses without a dialog clear the lottery flag; for STATUS_NONE and
            // STATUS_RENEWAL_FEE this repeats a false that getInLotterySubject filters out.
            mInLotterySubject.onNext(false);
        }
    }

    /**
     * Chooses how to draw the box from the response URL's ending. An empty URL uses the built-in
     * drawable, image endings and unknown endings load through Glide with the drawable as the
     * error image, and archive endings play a downloaded animation in a loop or fall back to the
     * drawable if the files are not on disk.
     */
    private void setupBoxUrl() {
        // The response is never null here, because statuses are only emitted by
        // handleTreasureBoxRsp after the model has stored one.
        String sUrl = mModel.getCurrentTreasureBoxRsp().sUrl;
        if (TextUtils.isEmpty(sUrl)) {
            getTreasureBox().mVLottie.setImageResource(R.drawable.ic_living_room_treasure_box);
        } else {
            if (sUrl.endsWith(".png") || sUrl.endsWith(".jpg") || sUrl.endsWith(".jpeg")) {
                Glide.with(getTreasureBox().mItemView.getContext())
                        .load(sUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                        .error(R.drawable.ic_living_room_treasure_box)
                        .into(getTreasureBox().mVLottie);
            } else if (sUrl.endsWith(".zip") || sUrl.endsWith(".rar")) {
                GiftAnimationEffectPath giftAnimationEffectPath = GiftResourceUtil.getGiftAnimationEffectPath(sUrl);
                if (giftAnimationEffectPath != null && giftAnimationEffectPath.isFileExist()) {
                    giftAnimationEffectPath.bindToLottieView(getTreasureBox().mVLottie);
                    getTreasureBox().mVLottie.setRepeatCount(ValueAnimator.INFINITE);
                } else {
                    getTreasureBox().mVLottie.setImageResource(R.drawable.ic_living_room_treasure_box);
                }
            } else {
                Glide.with(getTreasureBox().mItemView.getContext())
                        .load(sUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate()
                        .error(R.drawable.ic_living_room_treasure_box)
                        .into(getTreasureBox().mVLottie);
            }
        }
    }

    private void startCountdown() {
        stopCountdown();
        // intervalRange(1, 3, 1, 1) emits 1, 2 and 3 one second apart after a one-second delay,
        // and 3 - value turns them into 2, 1 and 0. With the "00:03" set on subscribe, the label
        // reads 00:03, 00:02, 00:01, 00:00, and then completion swaps back to the progress bar.
        mCountdownDisposable = io.reactivex.Observable.intervalRange(1, 3, 1, 1, TimeUnit.SECONDS, Schedulers.io())
                .map(aLong -> 3 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    getTreasureBox().mTvProgress.setVisibility(View.GONE);
                    getTreasureBox().mProgressBar.setVisibility(View.GONE);
                    getTreasureBox().mTvCountDown.setVisibility(View.VISIBLE);
                    getTreasureBox().mTvCountDown.setText("00:03");
                }).doOnComplete(() -> {
                    getTreasureBox().mTvCountDown.setVisibility(View.GONE);
                    getTreasureBox().mTvProgress.setVisibility(View.VISIBLE);
                    getTreasureBox().mProgressBar.setVisibility(View.VISIBLE);
                }).subscribe(aLong -> {
                    // Prefixing "00:0" works because only the single digits 2, 1 and 0 arrive
                    // here.
                    getTreasureBox().mTvCountDown.setText("00:0" + String.valueOf(aLong));
                }, throwable -> {
                    KLog.error(TAG, throwable);
                });
    }

    private void stopCountdown() {
        if (mCountdownDisposable != null && !mCountdownDisposable.isDisposed()) {
            mCountdownDisposable.dispose();
        }
    }

    /**
     * Emits once after the given delay; the filter checks the count at that moment, so a box that
     * has gained boxes meanwhile stays. For example, a delay of 5000 removes a box whose count is
     * 0 five seconds later.
     */
    private void startDismissCountdown(long mills) {
        stopDismissCountdown();
        mDismissCountdownDisposable = io.reactivex.Observable.timer(mills, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(aLong -> mModel.getCurrentBoxCount() == TreasureBoxModel.BOX_COUNT_NONE || mModel.getCurrentBoxCount() == 0)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    KLog.info("dismiss!!!");
                    removeTreasureBox();
                }, throwable -> {
                    KLog.error(TAG, throwable);
                });
    }

    private void stopDismissCountdown() {
        if (mDismissCountdownDisposable != null && !mDismissCountdownDisposable.isDisposed()) {
            mDismissCountdownDisposable.dispose();
        }
    }

    public interface OnWebInstructionsShowListener {
        void onWebInstructionsShow(String url, int height);
    }

    /**
     * Holds the inflated box view and its child views; the fixed id it assigns lets attach and
     * detach find the box inside the container.
     */
    private static class TreasureBoxViewHolder {
        public View mItemView;
        public NiMoAnimationView mVLottie;
        public TextView mTvCountDown;
        public TextView mTvCount;
        public TextView mTvProgress;
        public ProgressBar mProgressBar;

        public TreasureBoxViewHolder(View itemView) {
            mItemView = itemView;
            itemView.setId(R.id.niko_living_room_treasure);
            mVLottie = itemView.findViewById(R.id.v_lottie);
            mTvCountDown = itemView.findViewById(R.id.tv_countdown);
            mTvCount = itemView.findViewById(R.id.tv_count);
            mTvProgress = itemView.findViewById(R.id.tv_progress);
            mProgressBar = itemView.findViewById(R.id.pb);
        }

        /**
         * Adds this view only when the container has no view with the box id or a different one,
         * removing the other first so at most one box is attached.
         */
        public void attach(ViewGroup root) {
            View countView = root.findViewById(R.id.niko_living_room_treasure);
            if (countView == null || !countView.equals(mItemView)) {
                root.removeView(countView);
                root.addView(mItemView);
            }
        }

        /**
         * Removes whichever view in the container currently carries the box id, not necessarily
         * this holder's view.
         */
        public void detach(ViewGroup root) {
            View countView = root.findViewById(R.id.niko_living_room_treasure);
            if (countView != null) {
                root.removeView(countView);
            }
        }
    }

    /**
     * Holds the latest response and turns it into emissions on four subjects. A fetch in init
     * supplies the first response, and events from the bus update it afterwards.
     */
    public static class TreasureBoxModel {
        private final String TAG = "TreasureBoxModel";

        /**
         * Collects all four subjects so destroy can complete them together.
         */
        private List<Subject> mSubjectList;
        private PublishSubject<Integer> mBoxCountSubject;
        private PublishSubject<Pair<Integer, Integer>> mProgressSubject;
        private PublishSubject<Pair<Integer, Boolean>> mStatusSubject;
        /**
         * Published to the controller as the dismiss countdown: a delay in milliseconds, or 0 to
         * cancel.
         */
        private PublishSubject<Long> mRenewalFeeCountdownSubject;

        private long mAnchorUdbId;

        private NikoLivingRoomTreasureBoxService mApiService;
        private Disposable mGetTreasureBoxDisposable;

        private TreasureBoxRsp mTreasureBoxRsp;

        /**
         * Marks a removed box, as opposed to 0, which keeps the box shown without a count.
         */
        public static final int BOX_COUNT_NONE = -1;
        public static final int STATUS_NONE = 0;
        public static final int STATUS_FIRST_LOTTERY = 1;
        public static final int STATUS_RENEWAL_FEE = 2;
        public static final int STATUS_SECOND_LOTTERY = 3;
        @IntDef({STATUS_NONE, STATUS_FIRST_LOTTERY, STATUS_RENEWAL_FEE, STATUS_SECOND_LOTTERY})
        public @interface Status {
        }

        private int mCurrentBoxCount;
        private Pair<Integer, Boolean> mCurrentStatus;

        /**
         * The model's own subscriptions are made here, before the controller's, so the cached
         * count and status are updated before any controller handler reads them.
         */
        @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
        public TreasureBoxModel(long anchorUdbId) {
            mAnchorUdbId = anchorUdbId;
            mSubjectList = new ArrayList<>();
            mBoxCountSubject = PublishSubject.create();
            mSubjectList.add(mBoxCountSubject);
            mProgressSubject = PublishSubject.create();
            mSubjectList.add(mProgressSubject);
            mStatusSubject = PublishSubject.create();
            mSubjectList.add(mStatusSubject);
            mRenewalFeeCountdownSubject = PublishSubject.create();
            mSubjectList.add(mRenewalFeeCountdownSubject);

            mApiService = RetrofitManager.getInstance().get(NikoLivingRoomTreasureBoxService.class);

            mBoxCountSubject.subscribe(integer -> mCurrentBoxCount = integer);
            mStatusSubject.subscribe(integerBooleanPair -> mCurrentStatus = integerBooleanPair);
        }

        /**
         * Cancels the fetch, leaves the event bus and completes the subjects; clearing the list
         * makes a second call skip the completion step.
         */
        public void destroy() {
            if (mGetTreasureBoxDisposable != null && !mGetTreasureBoxDisposable.isDisposed()) {
                mGetTreasureBoxDisposable.dispose();
            }
            EventBusManager.unregister(this);

            if (!FP.empty(mSubjectList)) {
                for (Subject subject : mSubjectList) {
                    subject.onComplete();
                }
                mSubjectList.clear();
            }
        }

        /**
         * Disposes any earlier request so only one response is handled.
         */
        public void init() {
            if (mGetTreasureBoxDisposable != null && !mGetTreasureBoxDisposable.isDisposed()) {
                mGetTreasureBoxDisposable.dispose();
            }


            mGetTreasureBoxDisposable = mApiService.getTreasureBox(new TreasureBoxReq(UdbUtil.createRequestUserId(), mAnchorUdbId))
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(treasureBoxRsp -> {
                                KLog.info(TAG, treasureBoxRsp.toString());
                                mTreasureBoxRsp = treasureBoxRsp;
                                // The response is stored before it is handled, and only then is
                                // the model registered on the bus, so events never reach it before
                                // a base response exists to update. A failed fetch is only logged
                                // and leaves the model unregistered, so no events are applied.
                                handleTreasureBoxRsp(true);
                                EventBusManager.register(this);
                            }, throwable -> {
                                KLog.error(TAG, throwable);
                            }
                    );
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onTreasureBoxEvent(TreasureBoxRsp treasureBoxRsp) {
            // An event with lUserGiftId 0 is a partial update: only the count and progress are
            // copied into the stored response and emitted, and the status is left as it was.
            if (treasureBoxRsp.lUserGiftId == 0) {
                mTreasureBoxRsp.iNum = treasureBoxRsp.iNum;
                mTreasureBoxRsp.iTreasureChargeNum = treasureBoxRsp.iTreasureChargeNum;
                mTreasureBoxRsp.iTreasureMaxTargetNum = treasureBoxRsp.iTreasureMaxTargetNum;
                mBoxCountSubject.onNext(treasureBoxRsp.iNum);
                mProgressSubject.onNext(Pair.create(treasureBoxRsp.iTreasureChargeNum, treasureBoxRsp.iTreasureMaxTargetNum));
            } else {
                KLog.info(TAG, treasureBoxRsp.toString());
                // Any other event replaces the whole response and goes through the full handling,
                // marked as not coming from the API.
                mTreasureBoxRsp = treasureBoxRsp;
                handleTreasureBoxRsp(false);
            }
        }

        /**
         * Maps the response to emissions. With iAwardNum 1, iStatus 1 gives STATUS_FIRST_LOTTERY
         * and anything else gives STATUS_RENEWAL_FEE. With iAwardNum 2 and iHasAward 0 the result
         * is STATUS_RENEWAL_FEE with lLimitTime as the dismiss delay. With iAwardNum 2 and
         * iHasAward 1, iStatus 1 gives STATUS_SECOND_LOTTERY and anything else gives STATUS_NONE.
         * Every other combination removes the box.
         */
        private void handleTreasureBoxRsp(boolean isFromApi) {
            int finalStatus;
            if (mTreasureBoxRsp.iAwardNum == 1) {
                mBoxCountSubject.onNext(mTreasureBoxRsp.iNum);
                mProgressSubject.onNext(Pair.create(mTreasureBoxRsp.iTreasureChargeNum, mTreasureBoxRsp.iTreasureMaxTargetNum));
                if (mTreasureBoxRsp.iStatus == 0) {
                    // With iStatus 0, lLimitTime becomes 3 * 60 * 1000 = 180000 milliseconds; this
                    // branch still publishes a dismiss delay of 0.
                    mTreasureBoxRsp.lLimitTime = 3 * 60 * 1000;
                }
                if (mTreasureBoxRsp.iStatus == 1) {
                    finalStatus = STATUS_FIRST_LOTTERY;
                } else {
                    finalStatus = STATUS_RENEWAL_FEE;
                }
                mStatusSubject.onNext(Pair.create(finalStatus, isFromApi));
                mRenewalFeeCountdownSubject.onNext(0L);
            } else if (mTreasureBoxRsp.iAwardNum == 2 && mTreasureBoxRsp.iHasAward == 0) {
                mBoxCountSubject.onNext(mTreasureBoxRsp.iNum);
                mProgressSubject.onNext(Pair.create(mTreasureBoxRsp.iTreasureChargeNum, mTreasureBoxRsp.iTreasureMaxTargetNum));
                mStatusSubject.onNext(Pair.create(STATUS_RENEWAL_FEE, isFromApi));
                mRenewalFeeCountdownSubject.onNext(mTreasureBoxRsp.lLimitTime);
                // No time left and no boxes left turn the count into -1, so the box is removed
                // right after the renewal status was shown.
                if (mTreasureBoxRsp.lLimitTime == 0 && mTreasureBoxRsp.iNum == 0) {
                    mTreasureBoxRsp.iNum = BOX_COUNT_NONE;
                    mBoxCountSubject.onNext(mTreasureBoxRsp.iNum);
                }
            } else if (mTreasureBoxRsp.iAwardNum == 2 && mTreasureBoxRsp.iHasAward == 1) {
                if (mTreasureBoxRsp.iStatus == 1) {
                    finalStatus = STATUS_SECOND_LOTTERY;
                } else {
                    finalStatus = STATUS_NONE;
                }
                // The status goes out before the count, so setupStatus still sees the previous
                // cached count. A count of 0 then becomes -1 and removes the box.
                mStatusSubject.onNext(Pair.create(finalStatus, isFromApi));
                if (mTreasureBoxRsp.iNum == 0) {
                    mTreasureBoxRsp.iNum = BOX_COUNT_NONE;
                }
                mBoxCountSubject.onNext(mTreasureBoxRsp.iNum);
                mRenewalFeeCountdownSubject.onNext(0L);
            } else {
                // The count goes out before the status, so setupStatus sees -1 cached and removes
                // the box again after STATUS_NONE.
                mBoxCountSubject.onNext(BOX_COUNT_NONE);
                mStatusSubject.onNext(Pair.create(STATUS_NONE, isFromApi));
                mRenewalFeeCountdownSubject.onNext(0L);
            }
        }

        public Subject<Integer> getBoxCountSubject() {
            return mBoxCountSubject;
        }

        public Subject<Pair<Integer, Integer>> getProgressSubject() {
            return mProgressSubject;
        }

        public Subject<Pair<Integer, Boolean>> getStatusSubject() {
            return mStatusSubject;
        }

        public Subject<Long> getDismissCountdownSubject() {
            return mRenewalFeeCountdownSubject;
        }

        public Pair<Integer, Boolean> getCurrentStatus() {
            return mCurrentStatus;
        }

        public int getCurrentBoxCount() {
            return mCurrentBoxCount;
        }

        public TreasureBoxRsp getCurrentTreasureBoxRsp() {
            return mTreasureBoxRsp;
        }

        /**
         * Marks the stored response and the subscribers as having no box; the controller calls
         * this from removeTreasureBox after dropping its view.
         */
        public void cleanBoxCount() {
            if (mTreasureBoxRsp != null) {
                mTreasureBoxRsp.iNum = -1;
            }
            mBoxCountSubject.onNext(-1);
        }

        //region 测试
        Single<TreasureBoxRsp> createTestTreasureBoxRsp() {
            // Builds a fixed response that handleTreasureBoxRsp maps to STATUS_FIRST_LOTTERY, with
            // 456 of 2000 as progress and one box.
            TreasureBoxRsp treasureBoxRsp = new TreasureBoxRsp();
            treasureBoxRsp.iHasAward = 1;
            treasureBoxRsp.iAwardNum = 1;
            treasureBoxRsp.iStatus = 1;
            treasureBoxRsp.sUrl = null;
            treasureBoxRsp.iNum = 1;
            treasureBoxRsp.iTreasureChargeNum = 456;
            treasureBoxRsp.iTreasureMaxTargetNum = 2000;
            treasureBoxRsp.iIsFollow = 0;
            treasureBoxRsp.lLimitTime = 1;
            treasureBoxRsp.lGiftId = 65;
            treasureBoxRsp.sNickname = "asdasd";
            treasureBoxRsp.sAvatarUrl = null;
            treasureBoxRsp.lUdbUserId = 1;
            return Single.just(treasureBoxRsp);
        }

        /**
         * Needs a stored response to clone. Setting iAwardNum 2 and iHasAward 0 selects
         * STATUS_RENEWAL_FEE, and a non-zero lUserGiftId makes onTreasureBoxEvent replace the
         * whole response rather than only count and progress. Posting through the bus delivers the
         * clone to registered models.
         */
        void handleRenewalFeeStatusByTest() {
            TreasureBoxRsp treasureBoxRsp = mTreasureBoxRsp.clone();
            treasureBoxRsp.iAwardNum = 2;
            treasureBoxRsp.iHasAward = 0;
            treasureBoxRsp.lUserGiftId = 1;
            EventBusManager.post(treasureBoxRsp);
        }
        //endregion
    }

    /**
     * In an audio room the box sits where the activity entrance row puts it.
     */
    public void setLayoutParamsInAudioRoom(ViewGroup.LayoutParams params) {
        // Inflates and attaches the view first if it does not exist yet, so the params apply even
        // before any status arrives.
        getTreasureBox().mItemView.setLayoutParams(params);
    }
}

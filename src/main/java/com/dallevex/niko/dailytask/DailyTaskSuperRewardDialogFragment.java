/*
 * Shows a full-screen dialog that plays three Lottie animations in turn (a box, the box opening, a
 * glow) and then lets the user claim the super reward. It is shown either directly or through a
 * NikoDialogQueueManager, which is told when the dialog is dismissed. From onCreate until
 * onDestroy it watches the living-room player state and closes itself when playback reaches STOP.
 * A claim first passes a fast-click guard. An anchor claims at once, while a viewer must be logged
 * in and must follow the anchor, or is sent to login or to a follow dialog. A successful request
 * opens the prize dialog with a success or fail type and closes this one.
 */
package com.dallevex.niko.dailytask;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NikoDialogQueueManager;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.DailyActivitySuperRewardRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.usersystem.activity.LoginActivity;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 【立即领取】瓜分弹窗
 */

public class DailyTaskSuperRewardDialogFragment extends FixedDialogFragment implements View.OnClickListener {

    /**
     * Container of the animation views; the first animation view is removed from it when that
     * animation ends.
     */
    ViewGroup root;
    /**
     * Argument key read in onViewCreated; if the arguments are missing, isAnchor stays false and
     * the viewer path is used.
     */
    public static final String ARG_IS_ANCHOR = "is_anchor";
    public static final String TAG = "DailyTaskSuperRewardDialogFragment";
    /**
     * Is made visible and given its click listener only after the open animation ends.
     */
    View btnOk;
    private boolean isAnchor;

    private LottieAnimationView lottieView;
    private LottieAnimationView lottieViewOpen;
    private LottieAnimationView lottieViewLight;

    /**
     * Created in onViewCreated and holds the reward request; disposing it in onDestroyView stops a
     * pending response from touching a destroyed view.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Set only by the queued showMe; it stays null for a direct show, so onDismiss then has
     * nothing to notify.
     */
    private NikoDialogQueueManager mDialogQueueManager;

    /**
     * Lives from onCreate to onDestroy, longer than the view, so a STOP can close the dialog at
     * any point while it is attached.
     */
    private Disposable mRoomStatusDisposable;

    /**
     * The bundle is used as given; the caller must put ARG_IS_ANCHOR in it or the dialog behaves
     * as the viewer version.
     */
    public static DailyTaskSuperRewardDialogFragment newInstance(Bundle bundle) {
        DailyTaskSuperRewardDialogFragment fragment = new DailyTaskSuperRewardDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param isAnchor true : 主播   false：观众
     */
    public static void showMe(NikoDialogQueueManager nikoDialogQueueManager, FragmentManager fragmentManager, boolean isAnchor) {
        // Without a queue manager, falls back to showing the dialog at once.
        if (nikoDialogQueueManager == null) {
            showMe(fragmentManager, isAnchor);
            return;
        }
        if (fragmentManager != null) {
            // The class simple name is the fragment tag, so a second call while one instance is
            // attached does nothing.
            DailyTaskSuperRewardDialogFragment dialog = (DailyTaskSuperRewardDialogFragment) fragmentManager.findFragmentByTag(DailyTaskSuperRewardDialogFragment.class.getSimpleName());
            if (dialog != null && dialog.isAdded()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IS_ANCHOR, isAnchor);
            DailyTaskSuperRewardDialogFragment fragment = new DailyTaskSuperRewardDialogFragment();
            fragment.setArguments(bundle);
            fragment.setDialogQueueManager(nikoDialogQueueManager);
            // Hands the fragment to the queue instead of showing it, so the queue decides when it
            // appears.
            nikoDialogQueueManager.offer(fragmentManager, fragment, DailyTaskSuperRewardDialogFragment.class.getSimpleName());

        } else {
            KLog.error(TAG, "fragmentManager == null");
        }
    }
    public static void showMe(FragmentManager fragmentManager,boolean isAnchor) {
        if (fragmentManager != null) {
            DailyTaskSuperRewardDialogFragment dialog = (DailyTaskSuperRewardDialogFragment) fragmentManager.findFragmentByTag(DailyTaskSuperRewardDialogFragment.class.getSimpleName());
            if (dialog != null && dialog.isAdded()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(ARG_IS_ANCHOR, isAnchor);

            DailyTaskSuperRewardDialogFragment fragment = new DailyTaskSuperRewardDialogFragment();

            fragment.setArguments(bundle);
            fragment.show(fragmentManager, DailyTaskSuperRewardDialogFragment.class.getSimpleName());
        } else {
            KLog.error(TAG, "fragmentManager == null");
        }
    }

    public void setDialogQueueManager(NikoDialogQueueManager mDialogQueueManager) {
        this.mDialogQueueManager = mDialogQueueManager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title and a transparent full-screen theme, so the layout fills the screen.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Transparent_FullScreen);
        DailyTaskSuperRewardDialogFragment fragment = this;
        mRoomStatusDisposable = MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((roomPlayerState) -> {
                    KLog.info(TAG, "listenStreamState: " + roomPlayerState);
                    switch (roomPlayerState) {
                        case STOP:
                            // A STOP can arrive while the fragment is still waiting in the queue
                            // or after it was removed, so it is dismissed only when attached.
                            if (fragment.isAdded()) {
                                fragment.dismissAllowingStateLoss();
                            }
                            break;
                        default:
                            break;
                    }
                }, (throwable) -> throwable.printStackTrace());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.daily_task_super_reward, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            isAnchor = getArguments().getBoolean(ARG_IS_ANCHOR);
        }
        // Must exist before any click, because getSuperReward adds to it; it is created here
        // before initView attaches the click listeners.
        mCompositeDisposable = new CompositeDisposable();
        initView();

    }


    private void initView() {
        root = getView().findViewById(R.id.root);
        btnOk = getView().findViewById(R.id.btnOk);
        lottieViewOpen = getView().findViewById(R.id.lottieViewOpen);
        // The open and light animations are loaded now but hidden, so each can start as soon as
        // the previous one ends.
        lottieViewOpen.setVisibility(View.GONE);
        lottieViewOpen.setImageAssetsFolder("anim/daily_task_super_reward_open/images");
        lottieViewOpen.setAnimation("anim/daily_task_super_reward_open/data.json");

        lottieViewLight = getView().findViewById(R.id.lottieViewLight);
        lottieViewLight.setVisibility(View.GONE);
        lottieViewLight.setImageAssetsFolder("anim/daily_task_super_reward_light/images");
        lottieViewLight.setAnimation("anim/daily_task_super_reward_light/data.json");

        lottieView = getView().findViewById(R.id.lottieView);
        lottieView.setImageAssetsFolder("anim/daily_task_super_reward/images");
        lottieView.setAnimation("anim/daily_task_super_reward/data.json");
        // The listener is attached in the same call, before any frame can run, so the end event is
        // not missed.
        lottieView.playAnimation();
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the finished box animation so it does not stay on screen over the
                // opening animation.
                root.removeView(lottieView);
                lottieViewOpen.setVisibility(View.VISIBLE);
                lottieViewOpen.playAnimation();
                lottieViewOpen.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The show event is reported only once the box is fully open, not when the
                        // dialog first appears.
                        DailyTaskMgr.getInstance().reportEvent(EventEnum.DAILY_TASK_GIFT_BOX_SHOW);

                        lottieViewLight.setVisibility(View.VISIBLE);
                        lottieViewLight.playAnimation();
                        btnOk.setVisibility(View.VISIBLE);
                        // Click listeners are attached only now, so the reward cannot be claimed
                        // during the animations.
                        btnOk.setOnClickListener(DailyTaskSuperRewardDialogFragment.this);
                        lottieViewOpen.setOnClickListener(DailyTaskSuperRewardDialogFragment.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both registered views start a claim; any other view routed here closes the dialog.
        switch (v.getId()) {
            case R.id.btnOk:
            case R.id.lottieViewOpen:
                onGetSuperAwardClick(v);
                break;
            default:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * 领取超级宝箱
     */
    private void onGetSuperAwardClick(View v) {
        // Taps within 1000 ms of the previous one are ignored, so the request is not sent twice.
        if (RxClickUtils.isFastClick(1000)) {
            return;
        }
        DailyTaskMgr.getInstance().reportEvent(EventEnum.DAILY_TASK_GIFT_BOX_CLICK);

        // An anchor skips the login and follow checks.
        if (isAnchor) {
            getSuperReward();
        } else {
            if (!UserMgr.getInstance().isLogged()) {
                ToastUtil.showShort(R.string.login_first);
                Bundle bundle = new Bundle();
                bundle.putString("from", "super_reward");
                // The code returns without claiming, so after logging in the user has to tap
                // again.
                LoginActivity.launch((Activity) getContext(), 5566, bundle);
                return;
            }

            // =============== 已经登录 ===============
            if (LivingRoomManager.getInstance().getIsFollow().getPropertiesValue()) {
                getSuperReward();
            } else {
                Bundle bundle = new Bundle();
                // The anchor id is passed under the key "ARCHOR_ID", spelled as the follow dialog
                // reads it, and that dialog is shown as a child of this one.
                bundle.putLong("ARCHOR_ID", LivingRoomManager.getInstance().getAnchorId());
                DailyTaskFollowDialogFragment fragment = DailyTaskFollowDialogFragment.newInstance(bundle);
                fragment.show(getChildFragmentManager(), DailyTaskFollowDialogFragment.class.getSimpleName());
                // Tracks that the follow prompt came from the gift box.
                NikoTrackerManager.getInstance().onEvent(EventEnum.DAILY_TASK_FOLLOW, "from", "gift_box");
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Lets the queue manager know this dialog is gone; directly shown dialogs skip this.
        if (mDialogQueueManager != null){
            mDialogQueueManager.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dispose cancels a request that is still pending, and clear then empties the container.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Ends the player-state subscription so a later STOP cannot reach a destroyed fragment.
        if (mRoomStatusDisposable != null && !mRoomStatusDisposable.isDisposed()) {
            mRoomStatusDisposable.dispose();
        }
    }

    /**
     * api 获取超级宝箱奖励
     */
    private void getSuperReward() {
        // Sends the request for the current anchor id on the io scheduler and handles the result
        // on the main thread.
        mCompositeDisposable.add(
                DailyTaskMgr.getInstance()
                        .getSuperReward(LivingRoomManager.getInstance().getAnchorId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DailyActivitySuperRewardRsp>() {
                            @Override
                            public void accept(DailyActivitySuperRewardRsp rsp) throws Exception {
                                LogUtils.d("DailyTask [超级任务 瓜分] [api=getSuperReward]  返回:iSuperRewardGold=" + rsp.iSuperRewardGold);
                                Bundle bundle = new Bundle();
                                // Any positive gold means success, e.g. 120 gives TYPE "success"
                                // and coin 120, while 0 or less gives "fail" with that value.
                                if (rsp.iSuperRewardGold > 0) {
                                    bundle.putString("TYPE", "success");
                                } else {
                                    bundle.putString("TYPE", "fail");
                                }
                                bundle.putInt("coin", rsp.iSuperRewardGold);
                                DailyTaskSuperPrizeDialogFragment fragment = DailyTaskSuperPrizeDialogFragment.newInstance(bundle);
                                // The prize dialog goes on the outer fragment manager, because
                                // this dialog is dismissed right after and a child dialog would be
                                // removed with it.
                                fragment.show(getFragmentManager(), DailyTaskSuperPrizeDialogFragment.class.getSimpleName());
                                dismissAllowingStateLoss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only logged; the dialog stays open, so the user can
                                // tap again to retry.
                                KLog.debug("DailyTask [超级任务 瓜分] [api=getSuperReward]  返回失败 throwable=" + throwable);
                            }
                        }));
    }
}

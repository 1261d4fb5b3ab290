/*
 * Shows a guide that prompts the viewer to send the shown gift with one tap, bouncing the gift
 * icon to draw attention. setData must supply the gift before attach, since onAttachedToWindow
 * loads its icon. A tap tells the gift view manager the guide is no longer needed, removes it,
 * selects a count of one and sends the gift as a fast gift. Once the send reports back, a combo
 * view is added to the activity's decor view so later taps can repeat the gift. The guide also
 * removes itself when the player stops, and its bounce loop stops rescheduling once it is
 * detached.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.PropsItem;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NikoGiftSendGuideView extends FrameLayout {

    ImageView ivBG;
    ImageView ivGiftIcon;
    private Context mContext;
    private PropsItem propsItem;

    public NikoGiftSendGuideView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NikoGiftSendGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NikoGiftSendGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.niko_living_room_send_gift_guide_view, this, true);
        ivGiftIcon = (ImageView) findViewById(R.id.ivGiftIcon);
        ivBG = (ImageView) findViewById(R.id.ivBG);
    }


    private Disposable livingRoomPlayerStateDisposable;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ImageLoadManager.getInstance().with(mContext)
                .url(propsItem.tPhoneResource.sIcon)
                .into(ivGiftIcon);
        ivBG.setOnClickListener(view -> {
            NikoGiftViewMgr.getInstance().notNeedShowSendGiftGuild();
            // Removes the guide before sending, which detaches it and disposes the player
            // subscription; mContext stays usable for the rest of the handler.
            removeFromParent();
            if (mContext != null && mContext instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) mContext;

                //默认选中送一个礼物
                GiftDataMgr.getInstance().setSelectedGiftCount(1);

                // The combo view is added only from the send callback, on the decor view cast to
                // FrameLayout, with the fast flag set.
                LivingRoomUtil.giftConsume(activity, propsItem, 1, true, (giftData, totalConsumeGold) -> {
                    FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
                    LivingRoomUtil.addComboView(activity, decorView, giftData, true);
                });
            }
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_FIRSTSEND_CLICK);
        });

        playGiftSendGuideAnim();

        livingRoomPlayerStateDisposable = MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    if (state == LivingRoomPlayerStateMgr.State.STOP) {
                        // The attach check keeps removal from running once the view has left the
                        // window.
                        if (isAttachedToWindow()) {//播放器关闭
                            removeFromParent();
                        }
                    }
                }, e -> {
                    // nothing
                });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here stops STOP events from reaching a detached view.
        if (livingRoomPlayerStateDisposable != null && !livingRoomPlayerStateDisposable.isDisposed()) {
            livingRoomPlayerStateDisposable.dispose();
        }
        LogUtils.d("NikoGiftSendGuideView onDetachedFromWindow" + this.hashCode());
    }

    public void removeFromParent() {
        if (getParent() != null) {

            ViewGroup vp = (ViewGroup) getParent();
            // Looks up the view tagged "GiftSendGuideView" in the parent instead of removing this
            // view directly, so whatever adds the guide must set that tag.
            View guildView = vp.findViewWithTag("GiftSendGuideView");
            if (guildView != null) {
                vp.removeView(guildView);
            }
        }
    }

    private void playGiftSendGuideAnim() {
        // Posted so the icon has been laid out and getHeight() returns its real size.
        ivGiftIcon.post(new Runnable() {
            @Override
            public void run() {
                // Bounce heights shrink: half the icon height, then 60% of that, then half again.
                // A 100 px icon gives 50, 30 and 15 px.
                float height = ivGiftIcon.getHeight() * 0.5f;
                float height2 = height * 0.6f;
                float height3 = height2 * 0.5f;


                ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivGiftIcon, "translationY",
                        0, -height);
                animator1.setDuration(200);
                animator1.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivGiftIcon, "translationY",
                        -height, 0);
                animator2.setDuration(200);
                animator2.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator animator11 = ObjectAnimator.ofFloat(ivGiftIcon, "translationY",
                        00, -height2);
                animator11.setDuration(150);
                animator11.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator animator22 = ObjectAnimator.ofFloat(ivGiftIcon, "translationY",
                        -height2, 0);
                animator22.setDuration(150);
                animator22.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator animator111 = ObjectAnimator.ofFloat(ivGiftIcon, "translationY",
                        0, -height3);
                animator111.setDuration(150);
                animator111.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator animator222 = ObjectAnimator.ofFloat(ivGiftIcon, "translationY",
                        -height3, 0);
                animator222.setDuration(150);
                animator222.setInterpolator(new AccelerateInterpolator());


                AnimatorSet animatorSet = new AnimatorSet();

                // The 1000 ms delay applies on every start, including restarts.
                animatorSet.setStartDelay(1000);


                // Offsets chain the six moves back to back: up 0–200 ms, down 200–400, up 400–550,
                // down 550–700, up 700–850 and down 850–1000. Each pair ends at translationY 0
                // where the next begins.
                animatorSet.play(animator1);
                animatorSet.play(animator2).after(200);
                animatorSet.play(animator11).after(400);
                animatorSet.play(animator22).after(550);
                animatorSet.play(animator111).after(700);
                animatorSet.play(animator222).after(850);

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        if (isAttachedToWindow()) {
                            // Restarts after 4 s and checks attachment again when the post runs,
                            // since the view may detach meanwhile. With the start delay, one cycle
                            // lasts about 6 s. These attach checks are what end the loop after
                            // detach.
                            ivGiftIcon.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAttachedToWindow()) {
                                        animatorSet.start();
                                    }

                                }
                            }, 4000);
                        }


                    }
                });
                animatorSet.start();
            }
        });

    }


    /**
     * Must be called before attach, because onAttachedToWindow reads the icon URL from this item.
     */
    public void setData(PropsItem propsItem) {
        this.propsItem = propsItem;
    }

}

/*
 * Shows a tappable gift combo button over a countdown ring; each tap sends the same gift again and
 * restarts the countdown. setData must supply the gift before the view is attached.
 * onAttachedToWindow loads the gift's icon, sizes the countdown from its gold cost and builds a
 * CountDownFinishListener bound to the current parent and activity. When the countdown runs out,
 * that listener removes this view and shows the give-gift layout again. The view also removes
 * itself when the player reports STOP, and detaching disposes that subscription.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class NikoGiftComboView extends FrameLayout {

    private ImageView ivBG;
    private ImageView ivGiftIcon;
    private NikoGiftComboCountDownView giftComboCountDownView;
    private boolean isFastGift;
    private Context mContext;
    private CountDownFinishListener mCountDownFinishListener;
    private PropsItem propsItem;

    public NikoGiftComboView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NikoGiftComboView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NikoGiftComboView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.living_room_combo_view, this, true);
        giftComboCountDownView = (NikoGiftComboCountDownView) findViewById(R.id.vCountDownView);
        ivBG = (ImageView) findViewById(R.id.ivBG);
        ivGiftIcon = (ImageView) findViewById(R.id.ivGiftIcon);

    }


    /**
     * Can run before or after attach. After attach it also updates the existing listener, which
     * otherwise copies the flag only once in onAttachedToWindow.
     */
    public void setData(PropsItem propsItem, boolean isFastGift) {
        this.propsItem = propsItem;
        this.isFastGift = isFastGift;

        if (mCountDownFinishListener != null) {
            mCountDownFinishListener.setFastGift(isFastGift);
        }

    }


    private Disposable livingRoomPlayerStateDisposable;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed on each attach and disposed in onDetachedFromWindow; errors from the stream
        // are swallowed.
        livingRoomPlayerStateDisposable = MediaSDKWrapper.getInstance().getLivingRoomPlayerState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    if(state == LivingRoomPlayerStateMgr.State.STOP) {
                        removeFromParent();
                    }
                }, e -> {
                    // nothing
                });

        ImageLoadManager.getInstance()
                .with(mContext)
                .url(propsItem.tPhoneResource.sIcon)
                .into(ivGiftIcon);
        // Each tap restarts the countdown, which sends another gift through onCombo, then pulses
        // the view.
        ivBG.setOnClickListener(view -> {
            if (giftComboCountDownView != null) {
                giftComboCountDownView.combo();
            }

            if (isAttachedToWindow()) {
                playClickScaleAnim();
            }

            if (isFastGift) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_FASTSEND_COMBO_CLICK);
            }

        });

        // The context must be a FragmentActivity, and the parent is captured now.
        // countDownFinished therefore removes this view from the parent it had at attach time.
        giftComboCountDownView.setCountDownListener(mCountDownFinishListener = new CountDownFinishListener((FragmentActivity) mContext, (ViewGroup) getParent(), NikoGiftComboView.this, propsItem));
        mCountDownFinishListener.setFastGift(isFastGift);

        // Fast gifts always count as one; otherwise the currently selected count sets the total
        // cost.
        giftComboCountDownView.setCountdownTime(getComboTime(isFastGift ? 1 : GiftDataMgr.getInstance().getSelectedGiftCount(), propsItem));
        giftComboCountDownView.startCountDown();


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (livingRoomPlayerStateDisposable != null && !livingRoomPlayerStateDisposable.isDisposed()) {
            livingRoomPlayerStateDisposable.dispose();
        }

        // After this, the click handler's null check skips combo(). The countdown view cancels its
        // own animator and drops its listener when it detaches.
        giftComboCountDownView = null;
        LogUtils.d("NikoGiftComboView onDetachedFromWindow" + this.hashCode());
    }


    private void playClickScaleAnim() {

        // Scales up 20% and back on both axes together over 700 ms.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleXAnim).with(scaleYAnim);
        set.setDuration(700);
        set.start();
    }


    //组合倒数时间
    private int getComboTime(int count, PropsItem giftData) {
        // Maps the total gold (whole gold per gift times count) to seconds: 9 or less gives 3,
        // 10–49 gives 4, 50–54 keeps 3, 55–99 gives 5, 100–499 gives 6, and 500 or more gives 7. A
        // cost of 12.8 truncates to 12, so a count of 5 totals 60 and gives 5 s.
        int comboTime = 3;
        int costGold = (int) giftData.fCostGold;
        int allCost = costGold * count;
        if (allCost < 1) {

        } else if (allCost <= 9) {

        } else if (allCost <= 49) {
            comboTime = 4;
        } else if (allCost <= 54) {

        } else if (allCost <= 99) {
            comboTime = 5;
        } else if (allCost <= 499) {
            comboTime = 6;
        } else {
            comboTime = 7;
        }
        return comboTime;
    }


    private void removeFromParent() {
        if (getParent() != null) {
            // Only a view still in a window is removed; a detached view that still has a parent is
            // left in place.
            if (!isAttachedToWindow()) {
                return;
            }
            ViewGroup vp = (ViewGroup) getParent();
            vp.removeView(this);
        }
    }


    /**
     * Static and holds the activity, parent, combo view and gift fixed at construction; only the
     * fast-gift flag can change afterwards.
     */
    public static class CountDownFinishListener implements NikoGiftComboCountDownView.OnCountDownFinishListener {

        private ViewGroup parent;
        private View comboView;
        private FragmentActivity activity;
        private boolean isFastGift;
        private PropsItem propsItem;

        public CountDownFinishListener(FragmentActivity activity, ViewGroup parent, View comboView, PropsItem propsItem) {
            this.parent = parent;
            this.comboView = comboView;
            this.activity = activity;
            this.propsItem = propsItem;
        }

        void setFastGift(boolean fastGift) {
            isFastGift = fastGift;
        }


        @Override
        public void countDownFinished() {
            // Removes the combo view, shows the give-gift layout if that parent contains it, and
            // sets the gift view state property to 0.
            if (parent != null && comboView != null) {
                parent.removeView(comboView);
                View giveLayout = parent.findViewById(R.id.vGiftGiveLayout);
                if (giveLayout != null) {
                    giveLayout.setVisibility(View.VISIBLE);
                }
                NikoGiftViewMgr.getInstance().getGiftViewState().setPropertiesValue(0);
            }
        }

        @Override
        public void onCombo(int comboCount) {
            // Sends the gift once more using the same count rule as the countdown: one for fast
            // gifts, otherwise the selected count. No completion callback is passed.
            LivingRoomUtil.giftConsume(activity, propsItem, isFastGift ? 1 : GiftDataMgr.getInstance().getSelectedGiftCount(), isFastGift, null);
        }
    }


}

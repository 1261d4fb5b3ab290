/*
 * Plays a full-screen gift effect: a Lottie animation with a sender banner (name, avatar with an
 * optional widget, count, gift name and combo digits) and lucky-gift tips. show prepares the view
 * for one gift event. It picks the event's first effect of type 1001, binds its resource (or the
 * default one) to the Lottie view, and makes the view visible only while showing is allowed. The
 * Lottie listener drives the rest. On start it reveals the banner, runs the combo enter animations
 * and sets the tips; on end or cancel it resets them and hides the view. init creates a controller
 * that is handed this view. setVisibility reports each real visibility change to an optional
 * listener.
 */
package com.dallevex.niko.livingroom.widget.fullscreen_gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.Nimo.GiftEffectInfo;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.Show.UserActivityPrivilegeUtil;
import com.duowan.ark.util.FP;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.Constant;
import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.common.widget.NikoFrameAnimatorView;
import com.dallevex.niko.livingroom.bean.GiftAnimationEffectPath;
import com.dallevex.niko.livingroom.manager.gift.GiftResourceUtil;
import com.dallevex.niko.livingroom.utils.note.SimpleAnimationListener;
import com.dallevex.niko.common.widget.normal_gift.ComboNumberLayout;
import com.dallevex.niko.common.widget.normal_gift.GiftRuleConfig;
import com.dallevex.niko.common.widget.normal_gift.NikoLuckyGiftTipsView;
import com.dallevex.niko.usersystem.widget.NikoAvatarView;

import huya.com.libcommon.http.udb.bean.PrivilegeResBean;

import java.util.Arrays;
import java.util.List;

public class NikoFullScreenGiftView extends ConstraintLayout implements IWidgetLifecycle {

    private LottieAnimationView mVLottie;
    private TextView mTvName;
    private TextView mTvCount;
    private TextView mTvGiftName;
    private NikoAvatarView mIvAvatar;
    private ComboNumberLayout mLayoutComboCount;
    private ImageView mIvCombo;
    private NikoFrameAnimatorView mVComboBackground;
    private Group mGroupBanner;
    private NikoLuckyGiftTipsView mTvLuckyTips;

    /**
     * Both enter animators are created fresh each time an effect starts and are cancelled and
     * released in clearAnim.
     */
    private Animator mComboEnterAnim;
    private Animator mComboBackgroundEnterAnim;
    private NikoFullScreenGiftController mCtrl;
    /**
     * Set by show and read by the Lottie start callback, so show must run before playback starts
     * or that callback reads null.
     */
    private PublicGiftEffectEvent mCurrentGiftEvent;
    private boolean isCanShow = true;//用于控制  特下爆礼特效显不显示
    private OnShowListener mOnShowListener;

    public NikoFullScreenGiftView(@NonNull Context context) {
        this(context, null);
    }

    public NikoFullScreenGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoFullScreenGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view; every findViewById below depends on ids in that
        // layout.
        inflate(context, R.layout.gift_effect_lottie_view3, this);
        mVLottie = findViewById(R.id.v_lottie);
        mTvName = findViewById(R.id.tv_name);
        mTvCount = findViewById(R.id.tv_count);
        mTvGiftName = findViewById(R.id.tv_gift_name);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mLayoutComboCount = findViewById(R.id.layout_combo_number);
        mIvCombo = findViewById(R.id.iv_combo);
        mVComboBackground = findViewById(R.id.v_bg_combo);
        mGroupBanner = findViewById(R.id.group_banner);
        mTvLuckyTips = findViewById(R.id.tv_lucky_tips);
        mTvLuckyTips.setIsFullScreen(true);
        // The combo background frames loop with a 2000 ms cycle until clearAnim stops them.
        mVComboBackground.setLoop(true);
        mVComboBackground.setDuration(2000);
        // All banner state follows the Lottie animation, so the banner appears only while an
        // effect is actually playing.
        mVLottie.addAnimatorListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mGroupBanner.setVisibility(VISIBLE);
                mComboEnterAnim = generateComboEnterAnim();
                mComboEnterAnim.start();
                setLuckyTips(mCurrentGiftEvent.luckPayBack, mCurrentGiftEvent.luckMP);
                // The combo count selects the background rule; a null rule or a resource of 0
                // means this combo gets no animated background.
                GiftRuleConfig.ComboBackgroundRule comboBackgroundRule = GiftRuleConfig.findComboBackgroundRule(mCurrentGiftEvent.comboCount);
                if (comboBackgroundRule != null && comboBackgroundRule.getBackgroundRes() != 0) {
                    mVComboBackground.setFrameDrawableByArrayRes(comboBackgroundRule.getBackgroundRes());
                    mVComboBackground.start();
                    mComboBackgroundEnterAnim = generateComboBackgroundEnterAnim(mVComboBackground);
                    mComboBackgroundEnterAnim.start();
                }
                // show set the alpha to 0, so the Lottie view stays hidden until playback really
                // starts.
                mVLottie.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // End and cancel share the same reset. A cancel from setCanShow(false) therefore
                // also lands here and hides the view.
                clearAnim();
                NikoFullScreenGiftView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                clearAnim();
                NikoFullScreenGiftView.this.setVisibility(GONE);
            }
        });
        // The digit drawables are listed in order from 0 to 9 for the combo number layout.
        mLayoutComboCount.setNumberResList(Arrays.asList(
                R.drawable.ic_number_pink_0, R.drawable.ic_number_pink_1, R.drawable.ic_number_pink_2,
                R.drawable.ic_number_pink_3, R.drawable.ic_number_pink_4, R.drawable.ic_number_pink_5,
                R.drawable.ic_number_pink_6, R.drawable.ic_number_pink_7, R.drawable.ic_number_pink_8,
                R.drawable.ic_number_pink_9));
        // The view starts hidden. The banner and tips use INVISIBLE rather than GONE so they keep
        // their layout space while hidden.
        NikoFullScreenGiftView.this.setVisibility(GONE);
        mGroupBanner.setVisibility(INVISIBLE);
        mTvLuckyTips.setVisibility(INVISIBLE);
    }

    private void setLuckyTips(long luckPayBack, int luckMP) {
        // The tips show when either value is positive; for example, payback 0 with multiplier 3
        // shows them. If both are 0 or less, the text is cleared and the tips are removed from
        // layout.
        if (luckPayBack <= 0 && luckMP <= 0) {
            mTvLuckyTips.setText("");
            mTvLuckyTips.setVisibility(GONE);
        } else {
            mTvLuckyTips.setVisibility(VISIBLE);
            mTvLuckyTips.setLuckyTips(luckPayBack, luckMP);
        }
    }

    @Override
    public void init() {
        // Repeated calls reuse the existing controller. After destroy, init builds a new one.
        if (mCtrl == null) {
            mCtrl = new NikoFullScreenGiftController(this);
            mCtrl.init();
        }
    }

    @Override
    public void destroy() {
        if (mCtrl != null) {
            mCtrl.destroy();
            mCtrl = null;
        }
    }

    public void clearQueue() {
        // Does nothing before init or after destroy.
        if (mCtrl != null) mCtrl.clearQueue();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void setCanShow(boolean isCanShow) {
        this.isCanShow = isCanShow;
        // Disabling hides the view, drops the combo animations and queued effects, and cancels
        // Lottie, which fires the cancel callback and resets again.
        if (!isCanShow) {
            setVisibility(GONE);
            clearAnim();
            clearQueue();
            mVLottie.cancelAnimation();
        } else {
            // Re-enabling shows the view again only if an effect is still mid-animation; otherwise
            // the next show makes it visible.
            if (mVLottie.isAnimating()) setVisibility(VISIBLE);
        }
    }

    boolean isCanShow() {
        return isCanShow;
    }

    void show(PublicGiftEffectEvent model) {
        // Clears leftovers from the previous effect before new content is bound.
        clearAnim();
        mCurrentGiftEvent = model;
        List<GiftEffectInfo> giftEffectInfoList = model.giftEffectInfoList;
        // If the list is empty or has no type 1001 entry, the view is hidden and nothing is bound.
        if (FP.empty(giftEffectInfoList)) {
            setVisibility(GONE);
            return;
        }
        GiftEffectInfo lottieInfo = null;
        // The first matching entry wins; later 1001 entries are ignored.
        for (GiftEffectInfo info : giftEffectInfoList) {
            // 1001: full screen lottie effect
            if (info.iEffectType == 1001) {
                lottieInfo = info;
                break;
            }
        }
        if (lottieInfo == null) {
            setVisibility(GONE);
            return;
        }
        mTvName.setText(model.senderName);
        mTvCount.setText(String.valueOf(model.count));
        mTvGiftName.setText(model.giftName);
        mIvAvatar.setAvatarUrl(model.senderAvatar);
        // Resets the widget so a previous sender's widget does not carry over. Each avatar-widget
        // privilege with resources then applies its first URL, so the last such privilege decides.
        mIvAvatar.setWidgetResId(0);
        if (!FP.empty(model.senderPrivilege)) {
            for (UserActivityPrivilege privilege : model.senderPrivilege) {
                if (privilege.iTypeId == Constant.PrivilegeType.AVATAR_WIDGET.getType()) {
                    List<PrivilegeResBean> privilegeResList = UserActivityPrivilegeUtil.getPrivilegeResList(privilege.sPicUrl);
                    if (!FP.empty(privilegeResList)) {
                        mIvAvatar.setWidgetUrl(privilegeResList.get(0).getUrl());
                    }
                }
            }
        }
        mLayoutComboCount.setNumber(model.comboCount);

        // Keeps the Lottie view transparent until the start callback makes it opaque.
        mVLottie.setAlpha(0);
        GiftAnimationEffectPath giftAnimationEffectPath = GiftResourceUtil.getGiftAnimationEffectPath(lottieInfo.sResource);
        // If the named resource is not present, the default effect is used instead.
        if (!GiftResourceUtil.isResourceExist(lottieInfo.sResource)){
            giftAnimationEffectPath = GiftResourceUtil.getDefaultGiftAnimationEffectPath();
        }
        giftAnimationEffectPath.bindToLottieView(mVLottie);
        mVLottie.setProgress(0);
        // When showing is disabled, the effect is still bound but the view stays hidden.
        if (isCanShow) NikoFullScreenGiftView.this.setVisibility(VISIBLE);
    }

    private void clearAnim() {
        mGroupBanner.setVisibility(INVISIBLE);
        mTvLuckyTips.setVisibility(INVISIBLE);
        if (mComboEnterAnim != null) {
            mComboEnterAnim.cancel();
            mComboEnterAnim = null;
        }
        // Stops the looping combo background that the start callback may have started.
        if (mVComboBackground != null) {
            mVComboBackground.stop(false);
        }
        if (mComboBackgroundEnterAnim != null) {
            // Listeners are removed before cancel, so no listener attached to this animator reacts
            // to the cancellation.
            mComboBackgroundEnterAnim.removeAllListeners();
            mComboBackgroundEnterAnim.cancel();
            mComboBackgroundEnterAnim = null;
        }
        mVLottie.setAlpha(0);
    }

    private final ValueAnimator.AnimatorUpdateListener mComboEnterAnimUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // One shared listener scales the combo digits and the combo icon together on both
            // axes, so they stay in step.
            float value = (float) animation.getAnimatedValue();
            mLayoutComboCount.setScaleX(value);
            mLayoutComboCount.setScaleY(value);
            mIvCombo.setScaleX(value);
            mIvCombo.setScaleY(value);
        }
    };

    private ValueAnimator generateComboEnterAnim() {
        // Keyframes 1.5, 0.9, 1.2 and 1.0 over 700 ms give a shrinking bounce that settles at
        // normal size. The three segments take about 233 ms each.
        ValueAnimator animator = ValueAnimator.ofFloat(1.5f, 0.9f, 1.2f, 1.0f);
        animator.setDuration(700);
        animator.addUpdateListener(mComboEnterAnimUpdateListener);
        return animator;
    }

    private Animator generateComboBackgroundEnterAnim(View view) {
        // The combo background grows from nothing and fades in at the same time over 333 ms.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhAlpha);
        objectAnimator.setDuration(333);
        return objectAnimator;
    }

    @Override
    public void setVisibility(int visibility) {
        // The old value is read first so the listener fires only on a real change. For example,
        // GONE to GONE gives no callback, and INVISIBLE to GONE calls onShow(false).
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (oldVisibility != visibility && mOnShowListener != null) {
            mOnShowListener.onShow(visibility == VISIBLE);
        }
    }

    void setOnShowListener(OnShowListener mOnShowListener) {
        this.mOnShowListener = mOnShowListener;
    }

    interface OnShowListener {
        void onShow(boolean isShow);
    }

    /**
     * In an audio room the sender banner is hidden, since the seats already show who sent.
     */
    public void setAudioRoom(boolean audioRoom) {
        // Alpha is used instead of visibility because clearAnim and the start callback toggle the
        // group's visibility, and those toggles leave alpha untouched.
        mGroupBanner.setAlpha(audioRoom ? 0f : 1f);
    }
}

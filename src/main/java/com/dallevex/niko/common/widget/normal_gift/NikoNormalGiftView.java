/*
 * Animates one gift-notification row: it slides in from the left, counts the gift quantity up
 * while staged background frame animations play, then pops the combo number once per step until
 * the shown combo reaches the event's comboCount. After the row has stayed for the remain rule's
 * duration it slides back out and resets itself to idle. mStatus moves IDLE → ENTER → COMBO → EXIT
 * → IDLE and is driven by the animator listeners. The owner reads that status through isIdle and
 * appendGift to decide whether a newer event can be merged into the row that is already showing.
 * setViewGroupSize must be called before setNormalGift, because the slide distance is read when
 * the animators are built. release permanently stops the row.
 */
package com.dallevex.niko.common.widget.normal_gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftEffectEvent;
import com.dallevex.niko.common.widget.NikoFrameAnimatorView;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.widget.BackgroundSpan;
import huya.com.libcommon.widget.CenterImageSpan;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 礼物item动画
 *
 * 动画流程：
 * 1. 礼物头像等进场
 * 2. 背景动画 和 礼物数量增长同时播放
 * 3. 播放连击数字动画  或者   播放完退场动画
 */

 final class NikoNormalGiftView extends LinearLayout {
    private static final String TAG = "NikoNormalGiftView";

    // private constant ===================================================

    private static final int ENTER_ANIM_DURATION = 500;
    private static final int EXIT_ANIM_DURATION = 500;
    /**
     * Gap in ms before the next combo pop, used whenever a pop or the combo entrance ends while
     * mCurrentCombo is still below the event's comboCount.
     */
    private static final int COMBO_PILE_DELAY = 150;
    private static final int COMBO_BACKGROUND_ANIM_DURATION = 333;
    /**
     * Status values: setNormalGift sets ENTER, combo pops set COMBO, the end of the last step sets
     * EXIT, and the end of the exit animation returns to IDLE.
     */
    private static final int ANIM_STATUS_IDLE = 0;
    private static final int ANIM_STATUS_ENTER = 1;
    private static final int ANIM_STATUS_COMBO = 2;
    private static final int ANIM_STATUS_EXIT = 3;

    // private field =========================================================

    private int mViewGroupWidth;
    private int mViewGroupHeight;
    private NikoNormalAnimatorListenerAdapter mListener;
    /**
     * Written by setNormalGift and by the listeners, and read by isIdle and appendGift.
     */
    private volatile int mStatus = ANIM_STATUS_IDLE;
    /**
     * Once set by release it is never cleared in this class, and every guarded listener and posted
     * runnable returns early from then on.
     */
    private final AtomicBoolean isRelease = new AtomicBoolean(false);

    private View mLayoutRoot;
    private NikoFrameAnimatorView mVBackground;
    private ImageView mIvAvatar;
    private TextView mTvUserName;
    private ImageView mIvGift;
    private ComboNumberLayout mLayoutGiftCount;
    private ComboNumberLayout mLayoutComboNumber;
    private NikoFrameAnimatorView mVComboBackground;
    private ImageView mIvCombo;
    private NikoComboAmbilightView mVComboAmblight;
    private NikoLuckyGiftTipsView mTvLuckyTips;

    /**
     * Set to null when the exit animation ends; appendGift swaps it for the newer event, and the
     * combo end handlers read its comboCount again on each step.
     */
    private volatile NikoPublicGiftEffectEvent mGift;
    /**
     * Combo value shown so far; it starts at 1 or at the event's comboCount and advances in
     * mComboAnimListener.
     */
    private int mCurrentCombo = 1;
    /**
     * Chosen by gift value in setNormalGift; its remain duration becomes the exit animation's
     * start delay.
     */
    private GiftRuleConfig.RemainRule mRemainRule;
    private GiftRuleConfig.BackgroundRule mBackgroundRule;
    /**
     * Cached so that the combo ring and the digit resources are only swapped when the combo moves
     * into a different rule range.
     */
    private GiftRuleConfig.ComboBackgroundRule mCurrentComboBackgroundRule;
    private GiftRuleConfig.ComboResRule mCurrentComboResRule;

    /**
     * Runs the delayed background-stage switches; release clears all of its pending posts.
     */
    private final Handler mBackgroundAnimHandler = new Handler();

    private final Interpolator mEnterInterpolator = new DecelerateInterpolator();
    private final Interpolator mComboEnterInterpolator = new LinearInterpolator();
    private final Interpolator mComboInterpolator = new LinearInterpolator();
    private final Interpolator mExitInterpolator = new AccelerateInterpolator();
    private final Interpolator mCountIncreaseInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Each reference is non-null only while that animation is pending or running, so it can be
     * cancelled; the end handlers and cancelAnim set it back to null.
     */
    private Animator mEnterAnim;
    private ValueAnimator mCountIncreaseAnim;
    private ValueAnimator mComboEnterAnim;
    private Animator mComboAnim;
    private Animator mExitAnim;
    private Animator mComboBackgroundEnterAnim;
    private Animator mComboBackgroundExitAnim;

    // private listener ===========================================================

    private final Animator.AnimatorListener mEnterAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (isRelease.get()) {
                return;
            }
            mStatus = ANIM_STATUS_ENTER;
            setAlpha(1F);
            mLayoutComboNumber.setVisibility(INVISIBLE);
            mIvCombo.setVisibility(INVISIBLE);
            if (mListener != null) {
                mListener.onEnterAnimStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isRelease.get()) {
                return;
            }
            if (mEnterAnim != null) {
                mEnterAnim.removeAllListeners();
                mEnterAnim = null;
            }
            if (mListener != null) {
                mListener.onEnterAnimEnd(animation);
            }
            // The tips view is marked selected only after the slide-in ends; setLuckyTips clears
            // this again whenever it updates the text.
            if (mTvLuckyTips != null) {
                mTvLuckyTips.setSelected(true);
            }
        }
    };

    /**
     * Runs when the delayed combo entrance starts and ends. The end handler either chains into
     * combo pops or begins the exit.
     */
    private final Animator.AnimatorListener mComboEnterListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            mLayoutComboNumber.setVisibility(VISIBLE);
            mIvCombo.setVisibility(VISIBLE);
            // The ambilight restarts when the gift quantity is above 1 or the combo is a multiple
            // of 10; for example quantity 1 at combo 20 triggers it, and at combo 7 it does not.
            if ((mGift.count > 1 || mCurrentCombo % 10 == 0) && mVComboAmblight != null) {
                mVComboAmblight.stop();
                mVComboAmblight.start();
            }
            LuckGiftBean luckGiftBean = mGift.getLuckGiftByComboCount(mCurrentCombo);
            if (luckGiftBean != null) {
                setLuckyTips(luckGiftBean.luckPayBack, luckGiftBean.luckMP);
            }
            if (mListener != null) {
                mListener.onComboEnterAnimStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isRelease.get()) {
                return;
            }
            if (mComboEnterAnim != null) {
                mComboEnterAnim.removeAllListeners();
                mComboEnterAnim.removeAllUpdateListeners();
                mComboEnterAnim = null;
            }
            // Example: the event has comboCount 3 and mCurrentCombo is 1, so the row pops to 2,
            // pops to 3, and then 3 < 3 fails and the exit starts.
            if (mCurrentCombo < mGift.comboCount) {
                mStatus = ANIM_STATUS_COMBO;
                comboStart(COMBO_PILE_DELAY);
            } else {
                mStatus = ANIM_STATUS_EXIT;
                // The exit animator waits the remain duration before moving; during that wait
                // appendGift can still cancel it and carry on with combos.
                mExitAnim = generateExitAnim(NikoNormalGiftView.this);
                mExitAnim.addListener(mExitAnimListener);
                mExitAnim.start();
            }
            if (mListener != null) {
                mListener.onComboEnterAnimEnd(animation);
            }
        }
    };

    /**
     * Each pop advances the combo at its start, so the new number is set before the scale-up
     * becomes visible.
     */
    private final Animator.AnimatorListener mComboAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            mStatus = ANIM_STATUS_COMBO;
            mLayoutComboNumber.setVisibility(VISIBLE);
            mIvCombo.setVisibility(VISIBLE);

            // For the local user's own gifts the number jumps straight to the event's comboCount,
            // for example from 2 to 9 in one pop; for other senders it climbs by 1 per pop.
            if (mGift.senderUid == UserMgr.getInstance().getUserUdbId()) {
                mCurrentCombo = mGift.comboCount;
            } else {
                mCurrentCombo++;
            }
            LuckGiftBean luckGiftBean = mGift.getLuckGiftByComboCount(mCurrentCombo);
            if (luckGiftBean != null) {
                setLuckyTips(luckGiftBean.luckPayBack, luckGiftBean.luckMP);
            }
            if (mLayoutComboNumber != null) {
                // The digit and icon resources are only looked up again once the combo goes past
                // the current rule's maximum, unless that maximum is unlimited.
                if (!mCurrentComboResRule.isMaxComboCountUnlimit() && mCurrentCombo > mCurrentComboResRule.getMaxComboCount()) {
                    mCurrentComboResRule = GiftRuleConfig.findComboResRule(mCurrentCombo);
                    mLayoutComboNumber.setNumberResList(mCurrentComboResRule.getComboNumberRes());
                    mIvCombo.setImageResource(mCurrentComboResRule.getComboIconRes());
                }
                mLayoutComboNumber.setNumber(mCurrentCombo);
            }
            if ((mGift.count > 1 || mCurrentCombo % 10 == 0) && mVComboAmblight != null) {
                mVComboAmblight.stop();
                mVComboAmblight.start();
            }

            // A switch needs a rule with a non-zero resource, and either no ring shown yet or a
            // rule whose minimum and maximum both differ from the current one. Pending ring
            // animations are cancelled and their listeners removed before the shrink starts; the
            // shrink's end listener then grows the new ring in.
            GiftRuleConfig.ComboBackgroundRule comboBackgroundRule = GiftRuleConfig.findComboBackgroundRule(mCurrentCombo);
            if (comboBackgroundRule != null && comboBackgroundRule.getBackgroundRes() != 0
                    && (mCurrentComboBackgroundRule == null || (comboBackgroundRule.getMinComboCount() != mCurrentComboBackgroundRule.getMinComboCount()
                    && comboBackgroundRule.getMaxComboCount() != mCurrentComboBackgroundRule.getMaxComboCount()))) {
                // 连击数在规则范围内，并且和当前正在使用规则不一样时，播放切换背景动画
                mCurrentComboBackgroundRule = comboBackgroundRule;
                if (mComboBackgroundEnterAnim != null) {
                    mComboBackgroundEnterAnim.cancel();
                    mComboBackgroundEnterAnim.removeAllListeners();
                }
                if (mComboBackgroundExitAnim != null) {
                    mComboBackgroundExitAnim.cancel();
                    mComboBackgroundExitAnim.removeAllListeners();
                }
                if (mVComboBackground != null) {
                    mComboBackgroundExitAnim = generateComboBackgroundExitAnim(mVComboBackground);
                    mComboBackgroundExitAnim.start();
                } else {
                    mComboBackgroundEnterAnim = generateComboBackgroundEnterAnim(mVComboBackground);
                    mComboBackgroundEnterAnim.start();
                }
            }

            if (mListener != null) {
                mListener.onComboAnimStart(animation);
            }
        }

        // The end of a pop either schedules the next pop 150ms later or, once the combo has caught
        // up, starts the delayed exit.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (isRelease.get()) {
                return;
            }
            if (mCurrentCombo < mGift.comboCount) {
                mStatus = ANIM_STATUS_COMBO;
                comboStart(COMBO_PILE_DELAY);
            } else {
                mStatus = ANIM_STATUS_EXIT;
                if (mComboAnim != null) {
                    mComboAnim.removeAllListeners();
                    mComboAnim = null;
                }
                mExitAnim = generateExitAnim(NikoNormalGiftView.this);
                mExitAnim.addListener(mExitAnimListener);
                mExitAnim.start();
            }
            if (mListener != null) {
                mListener.onComboAnimEnd(animation);
            }
        }
    };

    /**
     * Exit end clears the state for reuse: translation, gift, combo, effects and rules. IDLE is
     * set before onExitAnimEnd, so the owner already sees isIdle() return true inside that
     * callback.
     */
    private final Animator.AnimatorListener mExitAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (isRelease.get()) {
                return;
            }
            mStatus = ANIM_STATUS_EXIT;
            if (mListener != null) {
                mListener.onExitAnimStart(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isRelease.get()) {
                return;
            }
            if (mExitAnim != null) {
                mExitAnim.removeAllListeners();
                mExitAnim = null;
            }
            setTranslationX(0F);
            mGift = null;
            mCurrentCombo = 1;
            if (mVComboAmblight != null) {
                mVComboAmblight.stop();
            }
            if (mVComboBackground != null) {
                mVComboBackground.stop(false);
            }
            mCurrentComboBackgroundRule = null;
            mCurrentComboResRule = null;
            mStatus = ANIM_STATUS_IDLE;
            if (mListener != null) {
                mListener.onExitAnimEnd(animation);
            }
        }
    };

    /**
     * The ring's frame array is loaded from the current rule when the grow starts, so each ring
     * switch shows the rule chosen last.
     */
    private final Animator.AnimatorListener mComboBackgroundEnterAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (mVComboBackground != null && mCurrentComboBackgroundRule != null) {
                mVComboBackground.setFrameDrawableByArrayRes(mCurrentComboBackgroundRule.getBackgroundRes());
                mVComboBackground.start();
            }
        }
    };

    /**
     * Shrink then grow: the old ring scales out over 333ms, and only after it ends does the new
     * ring scale in over another 333ms.
     */
    private final Animator.AnimatorListener mComboBackgroundExitAnimListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (isRelease.get()) {
                return;
            }
            mComboBackgroundEnterAnim = generateComboBackgroundEnterAnim(mVComboBackground);
            mComboBackgroundEnterAnim.start();
        }
    };

    /**
     * Pushes every intermediate integer from the count animator to the count layout, for example
     * 1, 2 … 66 for a quantity of 66.
     */
    private final ValueAnimator.AnimatorUpdateListener mCountIncreaseAnimUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            mLayoutGiftCount.setNumber(value);
        }
    };

    /**
     * The number and its icon get the same scale each frame, following 1.5 → 0.9 → 1.2 → 1.0 at a
     * linear pace over 700ms.
     */
    private final ValueAnimator.AnimatorUpdateListener mComboEnterAnimUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float scale = (float) animation.getAnimatedValue();
            mLayoutComboNumber.setScaleX(scale);
            mLayoutComboNumber.setScaleY(scale);
            mIvCombo.setScaleX(scale);
            mIvCombo.setScaleY(scale);
        }
    };

    // constructor ================================================================
    public NikoNormalGiftView(Context context) {
        this(context, null);
    }

    public NikoNormalGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoNormalGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view first, because init looks up the children by id.
        inflate(context, R.layout.niko_layout_gift_normal, this);
        init();
    }

    //private method ===========================================================
    private void init() {
        mLayoutRoot = findViewById(R.id.layout_root);
        mVBackground = findViewById(R.id.v_bg);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvUserName = findViewById(R.id.tv_name);
        mIvGift = findViewById(R.id.iv_gift);
        mLayoutComboNumber = findViewById(R.id.layout_combo_number);
        mLayoutGiftCount = findViewById(R.id.layout_count_number);
        mIvCombo = findViewById(R.id.iv_combo);
        mVComboAmblight = findViewById(R.id.v_bg_combo_ambilight);
        mVComboBackground = findViewById(R.id.v_bg_combo);
        mTvLuckyTips = findViewById(R.id.tv_lucky_tips);

        // Digit drawables in order from 0 to 9 for the quantity counter; the combo number's list
        // comes from the combo resource rules instead.
        mLayoutGiftCount.setNumberResList(Arrays.asList(
                R.drawable.ic_gift_count_0,
                R.drawable.ic_gift_count_1,
                R.drawable.ic_gift_count_2,
                R.drawable.ic_gift_count_3,
                R.drawable.ic_gift_count_4,
                R.drawable.ic_gift_count_5,
                R.drawable.ic_gift_count_6,
                R.drawable.ic_gift_count_7,
                R.drawable.ic_gift_count_8,
                R.drawable.ic_gift_count_9));
        // The combo ring loops with a 2000ms cycle, and each ambilight run lasts 770ms.
        mVComboBackground.setDuration(2000L);
        mVComboBackground.setLoop(true);
        mVComboAmblight.setDuration(770L);
        // The start and end handlers only check the release flag and take no other action.
        mVComboAmblight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isRelease.get()) {
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isRelease.get()) {
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Call before setNormalGift; generateEnterAnim and generateExitAnim read the width when they
     * build their animators.
     */
    public void setViewGroupSize(int width, int height) {
        mViewGroupWidth = width;
        mViewGroupHeight = height;
    }

    /**
     * Receives every phase callback; release sets it back to null.
     */
    public void setAnimatorListener(NikoNormalAnimatorListenerAdapter listener) {
        mListener = listener;
    }

    /***
     * resetCombo: 是否重置连击数，false 时从礼物的连击数开始
     */
    public void setNormalGift(NikoPublicGiftEffectEvent gift, boolean resetCombo) {
        if (isRelease.get()) {
            return;
        }
        // Set before the enter animator starts, so appendGift can already merge into this row
        // straight after this call.
        mStatus = ANIM_STATUS_ENTER;
        this.mGift = gift;
        if (resetCombo) {
            mCurrentCombo = 1;
        } else {
            mCurrentCombo = gift.comboCount;
        }
        // Gift value is the cost in gold times the quantity, truncated to int; for example 10 gold
        // × 66 = 660 selects the remain rule.
        int money = (int) (GiftDataMgr.getInstance().getGiftInfo(mGift.giftTypeId).fCostGold * mGift.count);
        mRemainRule = GiftRuleConfig.findRemainRule(money);
        mBackgroundRule = GiftRuleConfig.findBackGroundRule(mGift.count);
        mCurrentComboResRule = GiftRuleConfig.findComboResRule(mCurrentCombo);

        setAlpha(0f);
        // The first stage's frame array is shown at once; generateBackgroundAnim later replays
        // each stage at its own offset.
        mVBackground.setFrameDrawableByArrayRes(mBackgroundRule.getBackgroundAnimPairArray()[0].first);
        mVBackground.setLoop(false);
        mVBackground.setDuration(1000L);
        // Clears any ring left from the previous event; rings only reappear through the grow
        // animation.
        mVComboBackground.setFrameDrawable(null);

        ImageLoadManager.getInstance()
                .with(getContext())
                .url(gift.senderAvatar, RequestConfig.UrlSize.SMALL)
                .placeHolder(R.drawable.place_holder_avatar_circle)
                .error(R.drawable.place_holder_avatar_circle)
                .asCircle()
                .into(mIvAvatar);
        mTvUserName.setText(mGift.senderName);
        // The counter always starts from 1, and the count animator then climbs to the event's
        // quantity.
        mLayoutGiftCount.setNumber(1);
        mLayoutComboNumber.setNumberResList(mCurrentComboResRule.getComboNumberRes());
        mLayoutComboNumber.setNumber(mCurrentCombo);
        mIvCombo.setImageResource(mCurrentComboResRule.getComboIconRes());

        if (mCurrentCombo > 1) {
            // 一开始一连击数大于1, 播放连击圈出的动画
            mCurrentComboBackgroundRule = GiftRuleConfig.findComboBackgroundRule(mCurrentCombo);
            mComboBackgroundEnterAnim = generateComboBackgroundEnterAnim(mVComboBackground);
            mComboBackgroundEnterAnim.setStartDelay(ENTER_ANIM_DURATION);
            mComboBackgroundEnterAnim.start();
        }

        // Counter width is dp11 per digit; a quantity of 188 gives 3 × dp11, and the layout params
        // are only reapplied when the width changes.
        int giftCountWidth = getResources().getDimensionPixelSize(R.dimen.dp11) * String.valueOf(mGift.count).length();
        MarginLayoutParams lpGiftCount = (MarginLayoutParams) mLayoutGiftCount.getLayoutParams();
        if (lpGiftCount.width != giftCountWidth) {
            lpGiftCount.width = giftCountWidth;
            mLayoutGiftCount.setLayoutParams(lpGiftCount);
        }

        setLuckyTips(mGift.luckPayBack, mGift.luckMP);

        ImageLoadManager.getInstance()
                .with(getContext())
                .url(mGift.giftIcon)
                .into(mIvGift);

        mEnterAnim = generateEnterAnim(this);
        mEnterAnim.addListener(mEnterAnimListener);
        mEnterAnim.start();

        // Posts every background stage on the handler; these posts are not cancelled by
        // cancelAnim, only by release.
        generateBackgroundAnim(mVBackground);

        mComboEnterAnim = generateComboEnterAnim();
        mComboEnterAnim.start();

        mCountIncreaseAnim = generateCountIncreaseAnim();
        mCountIncreaseAnim.start();
    }

    /**
     * Matches on sender, gift type and quantity, and needs the timestamp order to agree with the
     * combo order. With the current event at ts 100 and combo 3, an event at ts 120 with combo 4
     * matches, but ts 120 with combo 2 does not. When both timestamps are 0, only a higher combo
     * matches. It reads mGift, which is null once an exit has finished.
     */
    public boolean isSameGift(NikoPublicGiftEffectEvent gift) {
        return gift.senderUid == mGift.senderUid
                && gift.giftTypeId == mGift.giftTypeId
                && gift.count == mGift.count
                && ((gift.sendTimestamp > mGift.sendTimestamp && gift.comboCount > mGift.comboCount)
                || (gift.sendTimestamp < mGift.sendTimestamp && gift.comboCount < mGift.comboCount)
                || (gift.sendTimestamp == 0 && mGift.sendTimestamp == 0 && gift.comboCount > mGift.comboCount));
    }

    public boolean isIdle() {
        return mStatus == ANIM_STATUS_IDLE;
    }

    /***
     * gift: 新的礼物消息
     * 已释放或者当前状态无法连击时, 返回 false
     * 可以进行连击, 或者新的礼物比当前的旧而被丢弃时, 返回 true
     */
    public boolean appendGift(NikoPublicGiftEffectEvent gift) {

        if (isRelease.get()) {
            return false;
        }

        if (gift.sendTimestamp < mGift.sendTimestamp) {
            // 新的礼物时间戳比当前用来展示的数据小，直接丢弃
            return true;
        }

        long userUdbId = UserMgr.getInstance().getUserUdbId();
        boolean isAppend = false;
        // Merging is allowed during ENTER and COMBO. During EXIT it is allowed only while the exit
        // animator is still in its remain-duration start delay, where isRunning() is false; the
        // animator is then dropped with its listeners removed first, so no reset fires. Once the
        // row is sliding out, the event is refused.
        switch (mStatus) {
            case ANIM_STATUS_IDLE:
                isAppend = false;
                break;
            case ANIM_STATUS_ENTER:
            case ANIM_STATUS_COMBO:
                isAppend = true;
                break;
            case ANIM_STATUS_EXIT:
                if (mExitAnim != null && !mExitAnim.isRunning()) {
                    mExitAnim.removeAllListeners();
                    mExitAnim.cancel();
                    mExitAnim = null;
                    isAppend = true;
                } else {
                    isAppend = false;
                }
                break;
            default:
                isAppend = false;
                break;
        }

        if (isAppend) {
            NikoPublicGiftEffectEvent lastGift = mGift;
            mGift = gift;

            // If the shown combo had caught up with the previous event's comboCount, or that event
            // had comboCount 1, no pop is pending, so one starts now. If another user's pops are
            // still pending, for example showing 3 of 5, no pop starts here; the chain reads the
            // new mGift's comboCount when each pop ends and runs on to it.
            if (mCurrentCombo == lastGift.comboCount || lastGift.comboCount == 1) {
                // 相同或者上一条礼物的连击数为1，说明没有进入连击阶段，判定为需要连击
                comboStart(0);
            } else if (mGift.senderUid == userUdbId) {
                // 自己送礼，以自己的连击为主
                comboStart(0);
            }
            // The new event's tips are refreshed straight away, even when no combo pop was
            // started.
            mGift.clearLuckGiftMap();
            setLuckyTips(mGift.luckPayBack, mGift.luckMP);
        }
        return isAppend;
    }

    /**
     * Permanent: the flag is set first so that later callbacks and handler posts return early.
     * After this, setNormalGift and appendGift return at once.
     */
    public void release() {
        isRelease.getAndSet(true);
        cancelAnim();
        if (mVComboAmblight != null) {
            mVComboAmblight.release();
        }

        mCurrentComboBackgroundRule = null;
        mCurrentComboResRule = null;

        mBackgroundAnimHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    /**
     * Listeners are removed before each cancel, because Animator.cancel() also delivers
     * onAnimationEnd, which would otherwise start pops or exits. mStatus and the handler posts are
     * left unchanged.
     */
    private void cancelAnim() {
        if (mEnterAnim != null) {
            mEnterAnim.removeAllListeners();
            mEnterAnim.cancel();
            mEnterAnim = null;
        }
        if (mCountIncreaseAnim != null) {
            mCountIncreaseAnim.removeAllUpdateListeners();
            mCountIncreaseAnim.cancel();
            mCountIncreaseAnim = null;
        }
        if (mComboEnterAnim != null) {
            mComboEnterAnim.removeAllListeners();
            mComboEnterAnim.removeAllUpdateListeners();
            mComboEnterAnim.cancel();
            mComboEnterAnim = null;
        }
        if (mComboAnim != null) {
            mComboAnim.removeAllListeners();
            mComboAnim.cancel();
            mComboAnim = null;
        }
        if (mExitAnim != null) {
            mExitAnim.removeAllListeners();
            mExitAnim.cancel();
            mExitAnim = null;
        }
        if (mComboBackgroundEnterAnim != null) {
            mComboBackgroundEnterAnim.removeAllListeners();
            mComboBackgroundEnterAnim.cancel();
            mComboBackgroundEnterAnim = null;
        }
        if (mComboBackgroundExitAnim != null) {
            mComboBackgroundExitAnim.removeAllListeners();
            mComboBackgroundExitAnim.cancel();
            mComboBackgroundExitAnim = null;
        }
        if (mVComboAmblight != null) {
            mVComboAmblight.stop();
        }
        if (mVComboBackground != null) {
            mVComboBackground.stop(false);
        }
    }

    // 取消所有动画，立即播放退场动画
    public void forceCancel() {
        cancelAnim();
        mExitAnim = generateExitAnim(this);
        mExitAnim.addListener(mExitAnimListener);
        mExitAnim.setStartDelay(0L);
        mExitAnim.start();
    }

    // private method =======================================================
    /** 连击抖动动画 */
    private void comboStart(int delay) {
        if (mComboAnim != null) {
            mComboAnim.removeAllListeners();
            mComboAnim.cancel();
            mComboAnim = null;
        }
        if (mComboEnterAnim != null) {
            mComboEnterAnim.removeAllListeners();
            mComboEnterAnim.removeAllUpdateListeners();
            mComboEnterAnim.cancel();
            mComboEnterAnim = null;
        }
        mComboAnim = generateComboAnim(mLayoutComboNumber, delay);
        mComboAnim.addListener(mComboAnimListener);
        mComboAnim.start();
    }

    /**
     * Slides from −width to +10dp over 500ms, decelerating; the exit starts from the same +10dp
     * position.
     */
    private Animator generateEnterAnim(View target) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationX", -mViewGroupWidth, DensityUtil.dip2px(getContext(), 10));
        anim.setDuration(ENTER_ANIM_DURATION);
        anim.setInterpolator(mEnterInterpolator);
        return anim;
    }

    private ValueAnimator generateComboEnterAnim() {
        // The keyframes are spread over 700ms, and the animation starts once the 500ms slide-in is
        // done.
        ValueAnimator anim = ValueAnimator.ofFloat(1.5f, 0.9f, 1.2f, 1.0f);
        anim.setDuration(700L);
        anim.setStartDelay(ENTER_ANIM_DURATION);
        anim.setInterpolator(mComboEnterInterpolator);
        anim.addListener(mComboEnterListener);
        anim.addUpdateListener(mComboEnterAnimUpdateListener);
        return anim;
    }

    /**
     * Scales 1 → 2 → 1 over 460ms; with COMBO_PILE_DELAY each further step takes about 610ms.
     */
    private Animator generateComboAnim(View target, int startDelay) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 2.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 2.0f, 1.0f));
        anim.setDuration(460L);
        anim.setStartDelay(startDelay);
        anim.setInterpolator(mComboInterpolator);
        return anim;
    }

    /**
     * Slides from +10dp back to −width over 500ms, speeding up, after the remain rule's delay.
     * That delay is the window in which appendGift can still revive the row.
     */
    private Animator generateExitAnim(View target) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationX", DensityUtil.dip2px(getContext(), 10), -mViewGroupWidth);
        anim.setDuration(EXIT_ANIM_DURATION);
        anim.setInterpolator(mExitInterpolator);
        anim.setStartDelay(mRemainRule.getRemainDuration());
        return anim;
    }

    /**
     * Runs from 1 to the quantity over the rule's increase duration plus 1200ms, starting after
     * the slide-in; a quantity of 1 holds at 1.
     */
    private ValueAnimator generateCountIncreaseAnim() {
        ValueAnimator anim = ValueAnimator.ofInt(1, mGift.count);
        anim.setStartDelay(ENTER_ANIM_DURATION);
        anim.setDuration(mBackgroundRule.getGiftCountIncreaseAnimDuration() + 1200);
        anim.addUpdateListener(mCountIncreaseAnimUpdateListener);
        anim.setInterpolator(mCountIncreaseInterpolator);
        return anim;
    }

    /**
     * Each pair holds a frame-array resource and a fraction of the increase duration; a stage runs
     * at duration × fraction + 500ms, so 2000ms × 0.5 gives 1500ms. Each stage plays once over
     * 1000ms.
     */
    private void generateBackgroundAnim(final NikoFrameAnimatorView view) {
        int dur = mBackgroundRule.getGiftCountIncreaseAnimDuration();
        for (final Pair<Integer, Float> pair : mBackgroundRule.getBackgroundAnimPairArray()) {
            mBackgroundAnimHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRelease.get()) {
                        return;
                    }
                    view.setFrameDrawableByArrayRes(pair.first);
                    view.setLoop(false);
                    view.setDuration(1000L);
                    view.start();
                }
            }, (long) (dur * pair.second) + ENTER_ANIM_DURATION);
        }
    }

    /**
     * Grows the ring from nothing, scale and alpha 0 → 1, over 333ms; its listener loads and
     * starts the frames at the start.
     */
    private Animator generateComboBackgroundEnterAnim(View view) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0F, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0F, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        anim.setDuration(COMBO_BACKGROUND_ANIM_DURATION);
        anim.addListener(mComboBackgroundEnterAnimListener);
        return anim;
    }

    /**
     * Shrinks and fades the ring, 1 → 0, over 333ms; its end listener then builds and starts the
     * grow animation.
     */
    private Animator generateComboBackgroundExitAnim(View view) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0F),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0F),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        anim.setDuration(COMBO_BACKGROUND_ANIM_DURATION);
        anim.addListener(mComboBackgroundExitAnimListener);
        return anim;
    }

    /**
     * Null before the first setNormalGift and after each finished exit.
     */
    public NikoPublicGiftEffectEvent getCurrentGift() {
        return this.mGift;
    }

    /**
     * Shows the tips when either value is positive and hides them otherwise. A luckMP of exactly
     * 500 selects the centred type-2 layout; any other value uses the plain formatted text with
     * luckPayBack.
     */
    private void setLuckyTips(long luckPayBack, int luckMP) {
        if (luckPayBack > 0 || luckMP > 0) {
            mTvLuckyTips.setVisibility(VISIBLE);
            if (luckMP == 500) {
                mTvLuckyTips.setGravity(Gravity.CENTER);
                mTvLuckyTips.setPaddingRelative(0, 0, 0, 0);
                mTvLuckyTips.setBackgroundType(2);
                // The text is "1", then the win_high string, then "2"; the single characters "1"
                // and "2" are only placeholders, each covered by an 18dp diamond image span.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                SpannableString start = new SpannableString("1");
                Drawable scoreDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond);
                scoreDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp18), getResources().getDimensionPixelSize(R.dimen.dp18));
                start.setSpan(new CenterImageSpan(scoreDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString end = new SpannableString("2");
                end.setSpan(new CenterImageSpan(scoreDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String payBackStr = String.valueOf(500);
                String middleStr = getResources().getString(R.string.lucky_gift_win_high);
                SpannableString middle = new SpannableString(middleStr);
                // The span covers the first occurrence of "500" in the string; startIndex + 3 is
                // the length of that text, three characters.
                int startIndex = middleStr.indexOf(payBackStr);
                middle.setSpan(new BackgroundSpan(
                                ContextCompat.getDrawable(getContext(), R.drawable.niko_bg_say_hi),
                                Color.WHITE,
                                DensityUtil.sp2px(getContext(), 12),
                                DensityUtil.dip2px(getContext(), 8),
                                DensityUtil.dip2px(getContext(), 2),
                                DensityUtil.dip2px(getContext(), 2),
                                payBackStr),
                        startIndex,
                        startIndex + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The whole middle string is coloured by a span in this branch, while the other
                // branch sets the text colour on the view.
                middle.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5364")), 0, middleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvLuckyTips.getPaint().setFakeBoldText(true);
                mTvLuckyTips.setText(stringBuilder.append(start).append(middle).append(end));
            } else {
                mTvLuckyTips.setGravity(Gravity.CENTER_VERTICAL);
                mTvLuckyTips.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.dp16), 0, 0, 0);
                mTvLuckyTips.setTextColor(Color.parseColor("#ffee52"));
                mTvLuckyTips.setBackgroundType(1);
                mTvLuckyTips.getPaint().setFakeBoldText(false);
                mTvLuckyTips.setText(String.format(getResources().getString(R.string.lucky_gift_win_normal), String.valueOf(luckPayBack)));
            }
            // Deselected after every update; the enter animation's end marks the view selected
            // again.
            mTvLuckyTips.setSelected(false);
        } else {
            mTvLuckyTips.setVisibility(GONE);
        }
    }
}

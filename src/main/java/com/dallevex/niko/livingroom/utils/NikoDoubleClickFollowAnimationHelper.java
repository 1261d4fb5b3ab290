/*
 * Shows a follow animation for a double click. show() adds a 112 x 90 dp image at the center of
 * the activity's decor view and pulses its scale twice over 500 ms. After a 200 ms pause it moves
 * the image onto the destination view while shrinking it to that view's size, all at once. When
 * that move ends, the image is removed and the destination view pulses to 1.5x and back; if the
 * move is cancelled, the image is only removed. mIsShowing blocks a new show() until the sequence
 * ends or is cancelled, while showPlusOneAnimation separately fades the plus-one view in and out
 * as it rises 2 dp over one second.
 */
package com.dallevex.niko.livingroom.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.listener.NikoSimpleAnimatorListener;

import huya.com.libcommon.utils.DensityUtil;

/**
 * A convenience class to encapsulate a sequence of animations including follow, + 1, bigger then smaller
 */

public class NikoDoubleClickFollowAnimationHelper {
    private ImageView mImageView;
    private ViewGroup mDecorView;

    private Activity mActivity;
    private View mDestView;
    /**
     * Both evaluators write into and return these single shared instances, so an animated value
     * read in an update listener is only valid until the next frame overwrites it.
     */
    private ScaleBean mScaleBean = new ScaleBean();
    private TranslateBean mTranslateBean = new TranslateBean();
    /**
     * Listens to the final move-and-shrink set. Only a normal end goes on to pulse the destination
     * view; a cancel just removes the image and clears mIsShowing.
     */
    private NikoSimpleAnimatorListener mAnimatorListener = new NikoSimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            removeAnimationView();
            mIsShowing = false;
            showEndAnimation();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            removeAnimationView();
            mIsShowing = false;
        }
    };
    /**
     * Computes end + (start - end) * (1 - fraction), which is plain linear interpolation. For
     * example, start x 300, end x 40 and fraction 0.25 give 40 + 260 * 0.75 = 235. The int cast
     * truncates to whole pixels, and each coordinate is then held at or above its end value.
     */
    private TypeEvaluator mTranslateEvaluator = new TypeEvaluator() {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            TranslateBean startBean = (TranslateBean) startValue;
            TranslateBean endBean = (TranslateBean) endValue;
            mTranslateBean.x = (int) (endBean.x + (startBean.x - endBean.x) * (1 - fraction));
            mTranslateBean.y = (int) (endBean.y + (startBean.y - endBean.y) * (1 - fraction));

            if (mTranslateBean.x <= endBean.x) {
                mTranslateBean.x = endBean.x;
            }

            if (mTranslateBean.y <= endBean.y) {
                mTranslateBean.y = endBean.y;
            }
            return mTranslateBean;
        }
    };
    /**
     * Same interpolation as the translate evaluator but without truncation. For example, start 1,
     * end 0.5 and fraction 0.5 give 0.5 + 0.5 * 0.5 = 0.75. Each scale is then held at or above
     * its end value.
     */
    private TypeEvaluator mScaleEvaluator = new TypeEvaluator() {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            ScaleBean startBean = (ScaleBean) startValue;
            ScaleBean endBean = (ScaleBean) endValue;
            mScaleBean.xScale = endBean.xScale + (startBean.xScale - endBean.xScale) * (1 - fraction);
            mScaleBean.yScale = endBean.yScale + (startBean.yScale - endBean.yScale) * (1 - fraction);

            if (mScaleBean.xScale <= endBean.xScale) {
                mScaleBean.xScale = endBean.xScale;
            }

            if (mScaleBean.yScale <= endBean.yScale) {
                mScaleBean.yScale = endBean.yScale;
            }
            return mScaleBean;
        }
    };
    /**
     * Both the move and the shrink animators are created here, when the pulse has finished, so
     * they read the image's and destination's current position and size rather than values from
     * before the image was laid out.
     */
    private NikoSimpleAnimatorListener mEnterAnimatorListener = new NikoSimpleAnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(mAnimatorListener);
            animatorSet.playTogether(createTranslateAnimation(),
                    createScaleAnimator());
            // Gap of 200 ms between the enter pulse and the move.
            animatorSet.setStartDelay(200);
            animatorSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Only the flag is reset here; the image stays in the decor view, and the next show()
            // reuses it because mImageView is still set.
            mIsShowing = false;
        }
    };
    /**
     * True from show() until the final set ends, or until either stage is cancelled.
     */
    private boolean mIsShowing;
    private View mPlusOneView;

    public NikoDoubleClickFollowAnimationHelper(final Activity activity, final View destView, View plusOneView) {
        mActivity = activity;
        mDestView = destView;
        mPlusOneView = plusOneView;
    }

    private void startAnimation() {
        // Posting defers the start to a later turn of the UI thread instead of running inside the
        // call that just added the view.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                // The keyframes 1 -> 1.2 -> 1 -> 1.2 -> 1 over 500 ms make two quick pulses.
                ValueAnimator valueAnimator = createScaleAnimator(
                        500, mImageView, 1.0f, 1.2f, 1.0f, 1.2f, 1.0f);
                valueAnimator.addListener(mEnterAnimatorListener);
                valueAnimator.start();
            }
        });

    }

    /**
     * The same float value goes to both scaleX and scaleY on each frame; the update listener
     * applies it, and setTarget only records the view.
     */
    private ValueAnimator createScaleAnimator(final int time, final View targetView, float... values) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setDuration(time);
        valueAnimator.setTarget(targetView);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value = (float) animation.getAnimatedValue();
                targetView.setScaleX(value);
                targetView.setScaleY(value);
            }
        });
        return valueAnimator;
    }

    private void showEndAnimation() {
        // A single 1 -> 1.5 -> 1 pulse on the destination view, played once the image has reached
        // it.
        ValueAnimator valueAnimator = createScaleAnimator(
                500, mDestView, 1.0f, 1.5f, 1.0f);
        valueAnimator.start();
    }

    public void showPlusOneAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        final ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mPlusOneView, "alpha", 0.0f, 1.0f, 0.0f);
        // y is 1 dp in pixels, so translationY runs from current + y to current - y, a 2 dp rise.
        // The start is read once, when the call is made.
        int y = DensityUtil.dip2px(mActivity, 1);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mPlusOneView, "translationY",
                mPlusOneView.getTranslationY() + y, mPlusOneView.getTranslationY() - y);
        // Visibility follows the fade alone: the view is visible while alpha animates and
        // invisible once it ends or is cancelled.
        fadeAnimator.addListener(new NikoSimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mPlusOneView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mPlusOneView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mPlusOneView.setVisibility(View.INVISIBLE);
            }
        });

        animatorSet.playTogether(fadeAnimator, translateAnimator);
        animatorSet.start();
    }

    private void removeAnimationView() {
        // The view is removed only while it is still a child of the decor view. Clearing the field
        // makes the next show() build a fresh image through initView.
        if (mImageView != null && mImageView.getParent() == mDecorView) {
            mDecorView.removeView(mImageView);
            mImageView = null;
        }
    }

    private void initView() {
        // The image goes straight into the window's decor view so it draws above the activity's
        // content, centered through FrameLayout gravity.
        mDecorView = (ViewGroup) mActivity.getWindow().getDecorView();
        int width = DensityUtil.dip2px(mActivity, 112);
        int height = DensityUtil.dip2px(mActivity, 90);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        mImageView = new ImageView(mActivity);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageResource(R.drawable.niko_follow_animation);
        mDecorView.addView(mImageView, layoutParams);
    }

    private ValueAnimator createTranslateAnimation() {
        // The start is the image's current x and y, the end is the destination view's getX() and
        // getY(), and each frame writes the interpolated pair back with setX and setY.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(mTranslateEvaluator,
                new TranslateBean(mImageView.getX(), mImageView.getY()),
                new TranslateBean(mDestView.getX(), mDestView.getY()));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TranslateBean translateBean = (TranslateBean) animation.getAnimatedValue();
                mImageView.setX(translateBean.x);
                mImageView.setY(translateBean.y);
            }
        });
        return valueAnimator;
    }

    private ValueAnimator createScaleAnimator() {
        // The end scale is the ratio of the unscaled layout sizes. For example, a destination 56
        // px wide over an image 224 px wide gives an xScale of 0.25.
        float xScale = 1.0f * mDestView.getWidth() / mImageView.getWidth();
        float yScale = 1.0f * mDestView.getHeight() / mImageView.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofObject(mScaleEvaluator,
                new ScaleBean(1, 1),
                new ScaleBean(xScale, yScale));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ScaleBean scaleBean = (ScaleBean) animation.getAnimatedValue();
                mImageView.setScaleX(scaleBean.xScale);
                mImageView.setScaleY(scaleBean.yScale);
            }
        });
        return valueAnimator;
    }

    /**
     * A call while the sequence runs is ignored. The image is created only when none exists, so
     * one left behind by a cancelled pulse is reused.
     */
    public void show() {
        if (!mIsShowing) {
            mIsShowing = true;
            if (mImageView == null) {
                initView();
            }

            startAnimation();
        }
    }

    /**
     * Mutable x/y pair used as the animated value; the no-argument constructor serves the shared
     * evaluator instance.
     */
    private class TranslateBean {
        public float x;
        public float y;

        public TranslateBean(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public TranslateBean() {

        }

    }

    /**
     * Mutable pair of x and y scale factors; the no-argument constructor serves the shared
     * evaluator instance.
     */
    private class ScaleBean {
        public float xScale;
        public float yScale;

        public ScaleBean(float xScale, float yScale) {
            this.xScale = xScale;
            this.yScale = yScale;
        }

        public ScaleBean() {

        }

    }

}

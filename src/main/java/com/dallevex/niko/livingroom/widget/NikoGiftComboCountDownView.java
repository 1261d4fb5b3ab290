/*
 * Draws a countdown ring and a number for a gift combo button, driven by a linear animator that
 * moves a 0–360 progress value and redraws on each frame. startCountDown creates the animator.
 * Until it has run, combo() has no effect and removeAllListener() has no animator to act on.
 * combo() restarts the run and reports the restart count, while reset() stops and drops the
 * animator without reporting. When a run completes, the registered listener gets countDownFinished
 * and the view becomes clickable again; detaching cancels the animator and forgets the listener.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dallevex.niko.R;

import huya.com.libcommon.utils.DensityUtil;

public class NikoGiftComboCountDownView extends View {

    private int mRingWidth;
    private int mRingColor;
    private int mRingProgessTextSize;
    private int mProgessTextColor;

    private boolean mDrawRing;
    private boolean mDrawText;

    private int mWidth, mHeight;
    private Paint mPaint;
    private RectF mRectF;

    private float mCurrentProgress;
    private int mCountdownTime;//倒计时时间
    ValueAnimator valueAnimator;
    /**
     * Counts restarts made through combo(); only combo() changes it, so reset() leaves the count
     * as it is.
     */
    int combo = 0;

    public NikoGiftComboCountDownView(Context context) {
        this(context, null);
    }

    public NikoGiftComboCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoGiftComboCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into the styleable array, with defaults of a 2 px ring, 12
        // sp text, both ring and text drawn, and 60 seconds.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NikoGiftComboCountDownView);
        mRingColor = array.getColor(5, context.getResources().getColor(R.color.colorAccent));
        mRingWidth = array.getDimensionPixelSize(6, 2);
        mRingProgessTextSize = array.getDimensionPixelSize(4, DensityUtil.sp2px(context, 12));
        mProgessTextColor = array.getColor(3, context.getResources().getColor(R.color.color_ffffff));

        mDrawText = array.getBoolean(2, true);
        mDrawRing = array.getBoolean(1, true);

        mCountdownTime = array.getInteger(0, 60);
        array.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        setWillNotDraw(false);
    }


    public void setCountdownTime(int countdownTime) {
        mCountdownTime = countdownTime;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Insets the oval by half the stroke width so the stroke stays inside the view: 100 px
        // wide with a 6 px ring gives left 3 and right 97. Integer division drops the odd half
        // pixel.
        mRectF = new RectF(0 + mRingWidth / 2, 0 + mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制圆环
        if (mDrawRing) {
            mPaint.setColor(mRingColor);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRingWidth);
            // Starts at the top (-90°) and sweeps a negative angle of 360 minus progress, so the
            // ring is full at progress 0 and shrinks counter-clockwise to nothing at 360. mRectF
            // comes from onLayout and must exist before this runs.
            canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint);
        }


        if (mDrawText) {
            //绘制文字
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);

            // Counts tenths of a second left. With a 3 s countdown the text starts at 30; at
            // progress 180 it is 30 − (int)(5 × 3) = 15, and at 360 it is 0.
            String per = mCountdownTime * 10 - (int) (mCurrentProgress / 36f * mCountdownTime) + "";
            paint.setTextSize(mRingProgessTextSize);
            paint.setColor(mProgessTextColor);

            //居中
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Places the midpoint between the font's top and bottom metrics on the oval's vertical
            // center.
            int baseline = (int) ((mRectF.bottom + mRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
            canvas.drawText(per, mRectF.centerX(), baseline, paint);
        }

    }

    private ValueAnimator getValA(long durationMillis) {
        // Runs once from 0 to 100 at a constant rate over the given duration; the update listener
        // maps that range to degrees.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 100f);
        animator.setDuration(durationMillis);//时间
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);//执行次数
        return animator;
    }


    public void startCountDown() {
        setClickable(false);

        // The countdown is held in seconds, so it is converted to milliseconds for the animator.
        valueAnimator = getValA(mCountdownTime * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float progress = Float.valueOf(String.valueOf(animator.getAnimatedValue()));//输入的时间百分比获取对应值
                // Maps 0–100 to whole degrees 0–360, so 37.6 becomes 135.
                mCurrentProgress = (int) ((progress / 100f) * 360);//对应百分比的角度值
                invalidate();
            }
        });
        valueAnimator.start();
        // Reports only a natural end. combo(), reset() and detach remove listeners before
        // cancel(), which would otherwise also trigger onAnimationEnd.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null) {
                    mListener.countDownFinished();
                }
                setClickable(true);

            }
        });
    }


    public void combo() {
        if (valueAnimator != null) {
            // Removing listeners first keeps cancel() from reporting countDownFinished. The old
            // update listener stays attached but gets no more frames once its animator is
            // cancelled.
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();

            // Builds a fresh animator, so progress returns to 0 on its first frame and the full
            // time runs again.
            startCountDown();

            combo++;
            if (mListener != null) {
                mListener.onCombo(combo);
            }
        }
    }


    public void reset() {
        // Dropping the animator makes combo() do nothing until startCountDown runs again. Progress
        // 0 redraws a full ring and the full number.
        if (valueAnimator != null) {
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
        mCurrentProgress = 0;
        invalidate();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null) {
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.cancel();
        }
        mListener = null;
    }

    public void removeAllListener() {
        // Needs an existing animator, but valueAnimator is null before startCountDown and after
        // reset().
        valueAnimator.removeAllListeners();
    }

    public void setCountDownListener(OnCountDownFinishListener listener) {
        mListener = listener;
    }

    private OnCountDownFinishListener mListener;

    /**
     * countDownFinished follows an uninterrupted run; onCombo carries the running restart count
     * after each combo().
     */
    public interface OnCountDownFinishListener {
        void countDownFinished();

        void onCombo(int comboCount);
    }
}

/*
 * Provides a full-screen overlay, added to the activity's decor view, that the host drives by
 * forwarding raw touch events to onEvent. While the overlay is hidden, a horizontal swipe by
 * pointer 0 is reported to the listener as LEFT or RIGHT. A vertical move places the overlay just
 * past the bottom or top edge and then drags it with the finger. On release, smoothMoveTo either
 * completes the slide to y=0, reporting UP or DOWN and showing a fresh loading view, or slides the
 * overlay back off screen and hides it. mIsInterceptTouchEvent stays true during an animation and
 * after a completed slide, blocking further drags and making the overlay consume its own touches
 * until hide() or a cancelled animation clears it.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dallevex.niko.R;

public class NikoLivingRoomStreamLoadingView extends FrameLayout {

    /**
     * LEFT and RIGHT come from horizontal swipes while hidden, UP and DOWN from completed vertical
     * slides, and NONE from every other case, including a slide that falls short.
     */
    public enum State {LEFT, UP, RIGHT, DOWN, NONE};

    private Activity mActivity;
    private int mScaledTouchSlop;
    private ViewGroup mDecorView;
    private OnDragListener mOnDragListener;
    private ObjectAnimator mObjectAnimator;
    private boolean mIsCanScrollDown = true;//是否可以向下滑动，默认可以
    private boolean mIsCanScrollUP = true;//是否可以向上滑动，默认可以
    private State mState = State.NONE;//记录手指滑动方向
    private boolean isFirstFinger = false;//是否是第一根手指

    private float mStartX;
    private float mStartY;
    private NikoLivingRoomLoadingVideoView mNikoLivingRoomLoadingVideoView;
    private boolean mIsFirstDrag = true;//是否是第一次移动
    private boolean mIsInterceptTouchEvent;//是否拦截Touch事件
    private static final int STATE_DRAG_DOWN = 0;
    private static final int STATE_DRAG_UP = 1;
    private static final int STATE_DRAG_NONE = 2;
    private int mDragState = STATE_DRAG_NONE;//记录当前拖动方向

    /**
     * Applied at construction and again at the start of each drag; show(Bitmap) replaces it with
     * the given bitmap.
     */
    private int mBgRes = R.drawable.bg_link_mic;

    /**
     * Called with LEFT or RIGHT when a horizontal swipe is released, and with UP or DOWN only
     * after the slide animation reaches y=0.
     */
    public interface OnDragListener {
        void onDrag(State state);
    }

    public NikoLivingRoomStreamLoadingView(Context context) {
        this(context, null);
    }

    public NikoLivingRoomStreamLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLivingRoomStreamLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity or the cast throws. Constructing the view also adds it
        // to the decor view and shows a loading view through initView.
        Activity activity = (Activity) context;
        mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mActivity = activity;
        initView();
    }

    private boolean isVertical(float xOffset, float yOffset) {
        // Worked example with a slop of 16: an offset of (5, -40) counts as vertical, while (5,
        // -10) does not because 10 is within the slop.
        return Math.abs(xOffset) < Math.abs(yOffset) && Math.abs(yOffset) > mScaledTouchSlop;
    }

    private boolean isHorizontal(float xOffset, float yOffset) {
        return Math.abs(xOffset) > Math.abs(yOffset) && Math.abs(xOffset) > mScaledTouchSlop;
    }

    private void initView(){
        setBackgroundResource(mBgRes);
        mDecorView.addView(this);
        showLoadingView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this view are consumed only while the intercept flag is set;
        // otherwise they pass to the views beneath.
        return mIsInterceptTouchEvent;
    }

    private void doDrag(MotionEvent event) {
        // All input is ignored while intercepting, including DOWN, so the start point and drag
        // state are not reset mid-animation.
        if (mIsInterceptTouchEvent) return;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the pointer with id 0 resets tracking, so another finger going down leaves
                // the start coordinates alone.
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    mState = State.NONE;
                    mDragState = STATE_DRAG_NONE;
                    isFirstFinger = true;
                    mIsFirstDrag = true;
                    mStartY = event.getY();
                    mStartX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    isFirstFinger = false;

                    // If pointer 0 is no longer in the event, release handling is skipped and the
                    // overlay stays where it was dragged.
                    int index = event.findPointerIndex(0);
                    if (index < 0) return;
                    float xOffset = event.getX(index) - mStartX;
                    float yOffset = event.getY(index) - mStartY;
                    //此时View不可见，将水平滑动上报给房间层
                    if (getVisibility() != VISIBLE && isHorizontal(xOffset, yOffset)) {
                        if (xOffset < 0) {
                            mState = State.LEFT;
                        } else {
                            mState = State.RIGHT;
                        }
                        if (mOnDragListener != null) {
                            mOnDragListener.onDrag(mState);
                        }
                    } else {
                        // An upward drag started at the decor height, so offsetY is the distance
                        // moved. Worked example with a height of 2000, where the threshold is the
                        // integer 200: at y=1750 the offset is 250, which completes the slide to 0
                        // as UP. At y=1900 the offset is 100, so the overlay slides back to 2000
                        // and mState stays NONE.
                        if (mDragState == STATE_DRAG_UP && mIsCanScrollUP) {
                            float offsetY = Math.abs((int) (-mDecorView.getHeight() + getY()));
                            if (offsetY >= mDecorView.getHeight() / 10) {//此时是全部显示到界面，然后关闭
                                mState = State.UP;
                                smoothMoveTo(0);
                            } else {//返回原来位置
                                smoothMoveTo(mDecorView.getHeight());
                            }
                        } else if (mDragState == STATE_DRAG_DOWN && mIsCanScrollDown) {
                            // This mirrors the upward case. With a height of 2000, y=-1700 gives
                            // an offset of 300, which is at least 200, so the slide completes as
                            // DOWN.
                            float offsetY = Math.abs((int) (mDecorView.getHeight() + getY()));//此时View的Y在-ScreenHeight，算出它的绝对值
                            if (offsetY >= mDecorView.getHeight() / 10) {//此时是全部显示到界面，然后关闭
                                mState = State.DOWN;
                                smoothMoveTo(0);
                            } else {
                                smoothMoveTo(-mDecorView.getHeight());
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isFirstFinger) {
                    int index = event.findPointerIndex(0);
                    if (index < 0) return;
                    float yOffset = event.getY(index) - mStartY;
                    float xOffset = event.getX(index) - mStartX;
                    if (isVertical(xOffset, yOffset)) {//是否是垂直方向
                        // The first qualifying move only places the overlay at the bottom edge and
                        // shows it. Later moves set y to height+yOffset so the top edge follows
                        // the finger.
                        if (mIsCanScrollUP && yOffset < 0) {
                            mDragState = STATE_DRAG_UP;
                            if (mIsFirstDrag) {
                                setBackgroundResource(mBgRes);
                                mIsFirstDrag = false;
                                setY(mDecorView.getHeight());
                                setVisibility(View.VISIBLE);
                            } else {
                                setY(mDecorView.getHeight() + yOffset);
                            }
                        } else if (mIsCanScrollDown && yOffset > 0) {
                            mDragState = STATE_DRAG_DOWN;
                            if (mIsFirstDrag) {
                                setBackgroundResource(mBgRes);
                                mIsFirstDrag = false;
                                setY(-mDecorView.getHeight());
                                setVisibility(View.VISIBLE);
                            } else {
                                setY(-mDecorView.getHeight() + yOffset);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Any earlier animation is cancelled first, and the intercept flag is set so that doDrag
     * ignores input during the 200 ms slide.
     */
    private void smoothMoveTo(int y) {
        cancelAnimator();
        mIsInterceptTouchEvent = true;
        mObjectAnimator = ObjectAnimator.ofFloat(this, "y", getY(), y);
        mObjectAnimator.setDuration(200);
        mObjectAnimator.start();

        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On UP or DOWN the listener is told and a new loading view is shown, but only
                // when a listener is set; the intercept flag is left true. Any other state means a
                // slide back, so touches are released and the overlay is hidden.
                if (mState == State.UP || mState == State.DOWN) {
                    if (mOnDragListener != null) {
                        mOnDragListener.onDrag(mState);
                        showLoadingView();
                    }
                } else {
                    mIsInterceptTouchEvent = false;
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel, such as the one from cancelAnimator, only releases touches and leaves
                // the overlay's position and visibility as they were.
                mIsInterceptTouchEvent = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void showLoadingView(){
        if(mActivity == null){
            return;
        }
        // The previous loading view is removed first, so at most one created here is attached. The
        // new one is added last to the decor view, which stacks it above this overlay.
        hideLoadingView();
        ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        mNikoLivingRoomLoadingVideoView = new NikoLivingRoomLoadingVideoView(getContext());
        viewGroup.addView(mNikoLivingRoomLoadingVideoView);
    }

    public void hideLoadingView() {
        if(mActivity == null){
            return;
        }
        // The reference is cleared only when the view had a parent to be removed from.
        if(mNikoLivingRoomLoadingVideoView != null && mNikoLivingRoomLoadingVideoView.getParent() != null) {
            ((ViewGroup)(mNikoLivingRoomLoadingVideoView.getParent())).removeView(mNikoLivingRoomLoadingVideoView);
            mNikoLivingRoomLoadingVideoView = null;
        }
    }

    private void cancelAnimator() {
        if ((mObjectAnimator != null) && (mObjectAnimator.isRunning())) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
    }

    //是自身是否显示
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Drag handling runs only on events forwarded here, because onTouchEvent never calls doDrag.
     */
    public void onEvent(MotionEvent event) {
        doDrag(event);
    }

    public void hide() {
        // Releases touches so the next drag works, stops any slide, hides the overlay, and removes
        // its loading view.
        mIsInterceptTouchEvent = false;
        cancelAnimator();
        setVisibility(View.GONE);
        hideLoadingView();
    }

    public void show(@Nullable Bitmap bitmap) {
        // Does nothing if the overlay is already visible. Otherwise it uses the bitmap as the
        // background and places the overlay at y=0 on top of a fresh loading view.
        if(isShowing()){
            return;
        }
        setBackground(new BitmapDrawable(getResources(), bitmap));
        showLoadingView();
        setY(0);
        setVisibility(View.VISIBLE);
    }

    public void setIsCanScrollDown(boolean b) {
        mIsCanScrollDown = b;
    }

    public void setIsCanScrollUP(boolean b) {
        mIsCanScrollUP = b;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        mOnDragListener = dragListener;
    }
}

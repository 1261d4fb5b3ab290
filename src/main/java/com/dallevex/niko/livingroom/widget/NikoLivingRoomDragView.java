/*
 * Full-window overlay that follows a vertical swipe from the screen edge and reports swipes to a
 * listener, with touches fed in by the caller through onEvent. It adds itself to the activity's
 * decor view on construction. A vertical move by the first pointer slides the overlay in from
 * below (swipe up) or from above (swipe down). On release it either animates to the top and
 * reports UP or DOWN, or slides back and reports a cancel. A horizontal release while hidden
 * reports LEFT or RIGHT at once. After a completed swipe, touches are consumed and ignored until
 * hide() is called.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dallevex.niko.R;

public class NikoLivingRoomDragView extends FrameLayout {
    /**
     * These values go to onDragStart. mDragState keeps the direction of the current gesture's
     * vertical drag.
     */
    private static final int STATE_DRAG_DOWN = 0;
    private static final int STATE_DRAG_UP = 1;
    private static final int STATE_DRAG_NONE = 2;

    public enum State {
        LEFT, UP, RIGHT, DOWN, NONE
    }
    private ViewGroup mDecorView;
    private ObjectAnimator mObjectAnimator;
    private int mScaledTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * These flags gate each direction; when one is false, a swipe that way moves nothing and is
     * not reported.
     */
    private boolean mIsCanScrollDown = true;
    private boolean mIsCanScrollUP = true;
    /**
     * True while an animation runs and after a completed UP or DOWN swipe; it makes onTouchEvent
     * consume touches and doDrag ignore them.
     */
    private boolean mIsInterceptTouchEvent;
    private State mState = State.NONE;

    //手指是否第一次滑动或者未抬起
    private boolean isFirstFinger = false;
    //是否第一次滚动
    private boolean mIsFirstDrag = true;
    private int mDragState = STATE_DRAG_NONE;

    public interface OnDragListener {

        void onDragStart(int state);
        void onDrag(State state);
        void onDragCancel();
    }

    private OnDragListener mOnDragListener;

    public NikoLivingRoomDragView(Context context) {
        this(context, null);
    }

    public NikoLivingRoomDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLivingRoomDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, since the view needs its window's decor view to attach
        // to and measure against.
        mDecorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initView();
    }

    /**
     * Both tests need the dominant axis to exceed the touch slop, so a small or exactly diagonal
     * movement is neither vertical nor horizontal.
     */
    private boolean isVertical(float offsetX, float offsetY) {
        return Math.abs(offsetX) < Math.abs(offsetY) && Math.abs(offsetY) > mScaledTouchSlop;
    }

    private boolean isHorizontal(float offsetX, float offsetY) {
        return Math.abs(offsetX) > Math.abs(offsetY) && Math.abs(offsetX) > mScaledTouchSlop;
    }

    private void initView() {
        setBackgroundResource(R.drawable.bg_link_mic);
        mDecorView.addView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mIsInterceptTouchEvent;
    }

    private void doDrag(MotionEvent event) {
        if (mIsInterceptTouchEvent) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only pointer id 0 starts a gesture; this resets the decided state and records
                // the start point that all offsets are measured from.
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    mState = State.NONE;
                    mDragState = STATE_DRAG_NONE;
                    isFirstFinger = true;
                    mIsFirstDrag = true;
                    mStartY = event.getY();
                    mStartX = event.getX();
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isFirstFinger) {
                    int index = event.findPointerIndex(0);
                    if (index < 0) {
                        return;
                    }
                    float offsetY = event.getY(index) - mStartY;
                    float offsetX = event.getX(index) - mStartX;
                    if (isVertical(offsetX, offsetY)) {
                        // Swiping up brings the overlay in from below: with decor height H=2000
                        // and offsetY=-300 it sits at y=1700. The first vertical move only jumps
                        // it to H and shows it.
                        if (mIsCanScrollUP && offsetY < 0) {
                            mDragState = STATE_DRAG_UP;
                            // onDragStart runs on every vertical move but notifies only while
                            // mIsFirstDrag is still true, so it fires once per gesture, just
                            // before the flag is cleared below.
                            onDragStart();
                            if (mIsFirstDrag) {
                                mIsFirstDrag = false;
                                setY(mDecorView.getHeight());
                                setVisibility(VISIBLE);
                            } else {
                                setY(mDecorView.getHeight() + offsetY);
                            }
                        } else if (mIsCanScrollDown && offsetY > 0) {
                            mDragState = STATE_DRAG_DOWN;
                            onDragStart();
                            if (mIsFirstDrag) {
                                mIsFirstDrag = false;
                                setY(-mDecorView.getHeight());
                                setVisibility(VISIBLE);
                            } else {
                                setY(-mDecorView.getHeight() + offsetY);
                            }
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (event.getPointerId(event.getActionIndex()) == 0) {
                    isFirstFinger = false;
                    int index = event.findPointerIndex(0);
                    if (index < 0) {
                        return;
                    }

                    float offsetY = event.getY(index) - mStartY;
                    float offsetX = event.getX(index) - mStartX;
                    // A hidden overlay with a mostly horizontal release is a side swipe; any other
                    // release goes to the vertical branch, where a tap with no decided drag state
                    // does nothing.
                    if (getVisibility() == View.VISIBLE || !isHorizontal(offsetX, offsetY)) {
                        if (mDragState == STATE_DRAG_UP && mIsCanScrollUP) {
                            // getY() is H + offsetY of the last move during an upward drag, so y
                            // is the distance moved. With H=2000 the swipe completes at 200 pixels
                            // or more; otherwise the overlay slides back below.
                            int y = (int) (-mDecorView.getHeight() + getY());
                            if (Math.abs(y) >= mDecorView.getHeight() / 10) {
                                mState = State.UP;
                                smoothMoveTo(0);
                            } else {
                                smoothMoveTo(mDecorView.getHeight());
                                if (mOnDragListener != null) {
                                    mOnDragListener.onDragCancel();
                                }
                            }
                        } else if (mDragState == STATE_DRAG_DOWN && mIsCanScrollDown) {
                            // Same test for a downward drag, where getY() is -H + offsetY.
                            int y = (int) (mDecorView.getHeight() + getY());
                            if (Math.abs(y) >= mDecorView.getHeight() / 10) {
                                mState = State.DOWN;
                                smoothMoveTo(0);
                            } else {
                                smoothMoveTo(-mDecorView.getHeight());
                                if (mOnDragListener != null) {
                                    mOnDragListener.onDragCancel();
                                }
                            }
                        }
                    }
                    //排除点击事件
                    else if (offsetX < 0) {
                        // A horizontal release is reported at once with no animation, and the
                        // intercept flag stays false.
                        mState = State.LEFT;

                        if (mOnDragListener != null) {
                            mOnDragListener.onDrag(mState);
                        }
                    } else {
                        mState = State.RIGHT;

                        if (mOnDragListener != null) {
                            mOnDragListener.onDrag(mState);
                        }
                    }
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    protected void onDragStart() {
        if (mOnDragListener != null && mIsFirstDrag) {
            mOnDragListener.onDragStart(mDragState);
        }
    }

    private void smoothMoveTo(int position) {
        cancelAnimator();
        // Set before the animation so touches are blocked while it runs; onAnimationEnd clears it
        // only for a slide back.
        mIsInterceptTouchEvent = true;
        mObjectAnimator = ObjectAnimator.ofFloat(NikoLivingRoomDragView.this, "y", getY(), position);
        mObjectAnimator.setDuration(200);
        mObjectAnimator.start();
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is hidden at the end of every animation, including a completed swipe
                // to y=0. The listener then reports UP or DOWN while touches stay blocked.
                NikoLivingRoomDragView.this.setVisibility(GONE);
                if (mState == State.UP || mState == State.DOWN) {
                    if (mOnDragListener != null) {
                        mOnDragListener.onDrag(mState);
                    }
                } else {
                    mIsInterceptTouchEvent = false;
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                mIsInterceptTouchEvent = false;
                NikoLivingRoomDragView.this.setVisibility(GONE);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void cancelAnimator() {
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
            mObjectAnimator = null;
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Entry point for touches: the host must forward each MotionEvent here, since onTouchEvent
     * does not call doDrag.
     */
    public void onEvent(MotionEvent event) {
        doDrag(event);
    }

    public void hide() {
        // Clears the intercept flag left set by a completed swipe, which lets the next gesture
        // start. The view becomes INVISIBLE rather than GONE; both count as not showing.
        mIsInterceptTouchEvent = false;
        cancelAnimator();
        setVisibility(View.INVISIBLE);
    }

    public void setIsCanScrollDown(boolean isCanScrollDown) {
        mIsCanScrollDown = isCanScrollDown;
    }

    public void setIsCanScrollUP(boolean isCanScrollUP) {
        mIsCanScrollUP = isCanScrollUP;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }
}

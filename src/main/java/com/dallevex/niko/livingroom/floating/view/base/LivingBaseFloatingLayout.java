/*
 * Draggable floating video window that is shown through a WindowManager, with the root layout and
 * optional cover view supplied by subclasses. The inner touch listener moves the window's layout
 * params on each drag and clamps it vertically. It fades the cover in as the window passes the
 * left or right screen edge. On finger up it either closes the window (an animated or immediate
 * slide-out, a stats event and a saved position) or snaps it back to the edge. Requests to return
 * to the room or to refresh the window go to the callback given in the constructor. After release
 * or destroy, the drag and edge-snap code stop calling updateViewLayout.
 */
package com.dallevex.niko.livingroom.floating.view.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.livingroom.floating.bean.LivingFloatingRecordPosition;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingMediaManager;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingPreferenceManager;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingWindowManager;
import com.dallevex.niko.livingroom.manager.LivingBackgroundManager;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.network.NetChangeListener;
import huya.com.libcommon.network.NetStateReceiver;
import huya.com.libcommon.utils.CrashUtil;
import huya.com.libcommon.utils.SystemUI;

import java.util.HashMap;
import java.util.Map;

/**
 * define base floating
 */
public abstract class LivingBaseFloatingLayout extends FrameLayout implements NetChangeListener {


    private static final String TAG = "LivingBaseFloatingLayout";

    /**
     * Fraction of the window width that must lie past an edge to close it. It is also the point
     * where the cover starts to fade in, the same value as FLOATING_COLOR_CHANGE_START_UNIT.
     */
    private static final float FLOATING_SLIDE_CLOSE_UNIT = 1 / 2f;
    private static final float FLOATING_SLIDE_ANIM_SUM_TIMER_UNIT = 1f;

    /**
     * Full slide-close animation length in ms, shortened in proportion to how far past the close
     * threshold the window already is.
     */
    private static final int FLOATING_SLIDE_ANIM_TIMER = 300;

    /**
     * Cover alpha ramps from 0 up to this cap, which is reached once the overflow passes 2/3 of
     * the width.
     */
    private static final float MAX_COVER_ALPHA = 0.7f;
    private static final float MIN_COVER_ALPHA = 0f;
    private static final float FLOAT_UNIT = 1f;
    private static final float FLOATING_COLOR_CHANGE_START_UNIT = 0.5f;
    private static final float FLOATING_COLOR_CHANGE_END_UNIT = 2 / 3f;

    /**
     * Close reasons for the stats event: only SLIDE_CLOSE is reported as "slide", and any other
     * value as "click".
     */
    protected static final int CLICK_CLOSE = 1;
    protected static final int SLIDE_CLOSE = 2;
    protected ILivingFloatingVideoCallback mLivingFloatingVideoCallBack;
    public ViewGroup mFloatingRootLayout;// 整个浮层父布局
    private View mFloatingCover;// 视频封面
    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mParams;
    /**
     * Set on ACTION_UP when the finger moved far enough from the press point; cleared on each
     * ACTION_DOWN.
     */
    private boolean isMove;

    /**
     * Set by release or destroy; the touch and edge code check it before calling updateViewLayout.
     */
    private boolean mHasReleased = false;

    // 相对于父视图的坐标，即相对于根View
    private int mRelStartX;
    private int mRelStartY;
    private int mRelStopX;
    private int mRelStopY;

    // 绝对坐标，即屏幕坐标系下的坐标，最初的位置，开始
    private int mTouchAbsStartX;
    private int mTouchAbsStartY;
    // 绝对坐标，即屏幕坐标系下的坐标，最终的位置，结束
    private int mTouchAbsCurrentX;
    private int mTouchAbsCurrentY;

    private boolean mIsRightSlider = true;// 是否向右滑动
    /**
     * Set during a drag when x passes displayWidth − width + 3 × FLOATING_WINDOW_RIGHT_X_OFFSET,
     * then passed to updateLayoutStatus.
     */
    private boolean mIsRightMove = false;// 是否向右移出右边界

    /**
     * Created lazily on the first animated close and reused afterwards. Its listener reads
     * mIsRightSlider on each frame, so the direction comes from the latest closeFloatingByDx call.
     */
    private ValueAnimator mAnimator;

    public LivingBaseFloatingLayout(@NonNull Context context, WindowManager.LayoutParams params,
                                    ILivingFloatingVideoCallback callback) {
        super(context);
        mParams = params;
        mLivingFloatingVideoCallBack = callback;
    }

    protected void initView(Context context) {
        // -1 is the default from getCoverResId and means no cover; without one the alpha code has
        // no effect. mFloatingRootLayout must already be set here.
        if (getCoverResId() != -1) {
            mFloatingCover = mFloatingRootLayout.findViewById(getCoverResId());
        }
    }

    public void release() {
        mHasReleased = true;
    }

    public void destroy() {
        mHasReleased = true;
    }

    public boolean isMove() {
        return isMove;
    }

    public boolean hasReleased() {
        return mHasReleased;
    }

    /**
     * 浮窗超出左右边界时尝试关闭，不足以关闭则贴边
     *
     * @param needAnimation
     */
    public void closeFloatingIfNeed(boolean needAnimation) {
        // Left overflow is −x and right overflow is x − rightThreshold. For example, width 400 on
        // a 1080 screen with offset 0 gives a threshold of 680, so x = 900 overflows by 220, which
        // is at least 200 and closes the window.
        int left = mParams.x;
        int rightThreshold = SystemUI.getDisplayWidth() - mParams.width
                + LivingFloatingWindowManager.FLOATING_WINDOW_RIGHT_X_OFFSET;
        if (left < 0) {
            //尝试关闭浮层
            if (!closeFloatingByDx(false, -left, needAnimation)) {
                mParams.x = 0;// 如果关闭不成功，还需要正常吸附贴在左边
                //恢复大小为正常大小
                updateLayoutStatus(true, mIsRightMove);
                resetFloatingCover();
            }
        } else if (left > rightThreshold) {
            if (!closeFloatingByDx(true, left - rightThreshold, needAnimation)) {
                mParams.x = rightThreshold;// 如果关闭不成功，还需要正常吸附贴在右边
                //恢复大小为正常大小
                updateLayoutStatus(true, mIsRightMove);
                resetFloatingCover();
            }
        }

        if (!hasReleased()) {
            //下方越界处理
            int bottomThreshold = SystemUI.getDisplayHeight() - mParams.height
                    + LivingFloatingWindowManager.FLOATING_VIDEO_SHADOW_LEN;
            // This limit lets the window extend FLOATING_VIDEO_SHADOW_LEN beyond displayHeight −
            // height, looser than the drag clamp in ACTION_MOVE.
            if (mParams.y > bottomThreshold) {
                mParams.y = bottomThreshold;
            }

            //更新布局
            mWindowManager.updateViewLayout(mFloatingRootLayout, mParams);

            // This still runs after an animated close has started, because that animation moves
            // the window in later frames.
            mLivingFloatingVideoCallBack.updateWindow();
        }
    }

    private void savePositionInfo() {
        // Persists the current geometry together with the window manager's scale and type flags
        // through the preference manager.
        LivingFloatingPreferenceManager.saveFloatingPositionInfo(new LivingFloatingRecordPosition(mParams.x, mParams.y,
                mParams.width, mParams.height, LivingFloatingWindowManager.isScaleBigger(),LivingFloatingWindowManager.getFloatingCurrentType()));
    }

    /**
     * 恢复到直播间
     *
     * @param isNeedShowLoading 是否需要显示loading画面
     */
    public void returnLivingRoom(boolean isNeedShowLoading) {
        LogManager.i(TAG, "enter returnLivingRoom, %s", isNeedShowLoading);
        // isShown is overridden to check the root layout, which stopVideo makes invisible.
        if (!isShown()) {// 浮窗不可见时不返回直播间
            LogManager.i(TAG, "view is invisible");
            return;
        }
        doReturnLivingRoom(isNeedShowLoading);
    }

    protected void doReturnLivingRoom(boolean isNeedShowLoading) {
        if (mLivingFloatingVideoCallBack != null) {
            mLivingFloatingVideoCallBack.returnLivingRoom(isNeedShowLoading);
        }
    }

    public void startVideo(LivingStatus status, boolean playEnd, boolean playError) {
        // Clears the cover, pulls x back inside the screen and starts listening for network
        // changes. stopVideo undoes the listening only when isDisconnectByNetwork is true.
        resetFloatingCover();
        resetFloatingXPositionIfNeed();
        NetStateReceiver.registerObserver(this);
        NetStateReceiver.registerNetworkStateReceiver(NiMoApplication.getContext());
    }

    private void resetFloatingXPositionIfNeed() {
        int rightThreshold = SystemUI.getDisplayWidth() - mParams.width
                + LivingFloatingWindowManager.FLOATING_WINDOW_RIGHT_X_OFFSET;
        // Unlike closeFloatingIfNeed, this only clamps and never closes.
        if (mParams.x < 0) {
            mParams.x = 0;
        } else if (mParams.x > rightThreshold) {
            mParams.x = rightThreshold;
        }

        updateFloatingLayout();
    }

    public void stopVideo(boolean isDisconnectByNetwork) {
        mFloatingRootLayout.setVisibility(INVISIBLE);
        if (isDisconnectByNetwork) {
            NetStateReceiver.removeRegisterObserver(this);
            NetStateReceiver.unRegisterNetworkStateReceiver(NiMoApplication.getContext());
        }
    }

    public void closeFloatingWindow(int type) {
        // Stops media, removes the notification, logs the stats event and records the prompt
        // state, in that order.
        LivingFloatingMediaManager.getInstance().stop(true);

        //移除浮窗通知栏
        LivingBackgroundManager.getInstance().removeNotification();
        //统计一下
        Map<String, String> map = new HashMap<>();
        if (type == SLIDE_CLOSE) {
            map.put("type", "slide");
        } else {
            map.put("type", "click");
        }
        //统计一下
        DataTrackerManager.getInstance().onEvent("live_float_show", map);

        //记录浮窗关闭提示状态
        if (LivingFloatingPreferenceManager.isNeedShowFloatingClosePrompt()) {
            LivingFloatingPreferenceManager.saveShowFloatingClosePrompt();
        }
    }

    protected void updateCoverAlphaIfNeed(int moveWidth) {
        //右边界
        int rightThreshold = SystemUI.getDisplayWidth() - moveWidth;
        int left = mParams.x;
        if (left < 0) {
            // The layout is first restored here, but updateFloatingCoverAlpha then switches it
            // back to the non-recovered status.
            updateLayoutStatus(true, mIsRightMove);
            updateFloatingCoverAlpha(-left, moveWidth);
        } else if (left > rightThreshold) {
            updateFloatingCoverAlpha(left - rightThreshold, moveWidth);
        } else {
            resetFloatingCover();
        }
    }

    public void resetFloatingCover() {
        if (mFloatingCover != null) {
            mFloatingCover.setAlpha(MIN_COVER_ALPHA);
            mFloatingCover.setVisibility(GONE);
        }
    }

    /**
     * 根据超出边界的距离更新封面透明度
     *
     * @param dx        超出边界的距离
     * @param moveWidth 浮窗宽度（含阴影）
     */
    private void updateFloatingCoverAlpha(int dx, int moveWidth) {
        updateLayoutStatus(false, mIsRightMove);
        // Example: moveWidth 300 gives startX 150 and stopX 200; an overflow below 150 hides the
        // cover, and one above 200 shows it at alpha 0.7.
        float startX = moveWidth * FLOATING_SLIDE_CLOSE_UNIT;// 需要移动X距离之后，才开始变alpha
        float stopX = moveWidth * FLOATING_COLOR_CHANGE_END_UNIT;// 移动到位置2/3时完全变成alpha0.7
        if (dx < startX) {// 小于0.5倍，重置封面
            resetFloatingCover();
        } else if (dx > stopX) {// 大于2/3倍，直接全覆盖
            if (mFloatingCover != null) {
                mFloatingCover.setAlpha(MAX_COVER_ALPHA);
                mFloatingCover.setVisibility(VISIBLE);
            }
        } else {
            // Divides by the 1/6-width span between the two units, clamps the result to 0..1 and
            // scales it by 0.7. For example, moveWidth 300 and dx 175 give (175 − 150) / 50 = 0.5,
            // so the alpha is 0.35.
            float actualAlpha = (dx - startX) / (moveWidth
                    * (FLOATING_COLOR_CHANGE_END_UNIT - FLOATING_COLOR_CHANGE_START_UNIT));
            if (actualAlpha < MIN_COVER_ALPHA) {
                actualAlpha = MIN_COVER_ALPHA;
            } else if (actualAlpha > FLOAT_UNIT) {
                actualAlpha = FLOAT_UNIT;
            }

            if (mFloatingCover != null) {
                mFloatingCover.setAlpha(actualAlpha * MAX_COVER_ALPHA);
                mFloatingCover.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public boolean isShown() {
        return mFloatingRootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 超出边界的距离达到浮窗宽度一半时关闭浮窗
     *
     * @param isRight       是否从右边关闭
     * @param dx            超出边界的距离
     * @param needAnimation 是否需要动画
     * @return 是否关闭
     */
    public boolean closeFloatingByDx(boolean isRight, int dx, boolean needAnimation) {
        LogManager.i(TAG, "close floating isRight: " + isRight);
        // Stored in a field because the shared animator listener reads it on every frame.
        mIsRightSlider = isRight;
        if (dx >= mParams.width * FLOATING_SLIDE_CLOSE_UNIT) {// 先判断是否关闭，>=0.5倍时
            if (needAnimation) {
                //动画关闭
                if (mAnimator == null) {
                    mAnimator = ValueAnimator.ofFloat(0f, FLOAT_UNIT);
                    mAnimator.setInterpolator(new AccelerateInterpolator());
                    mAnimator.setRepeatCount(0);
                    mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            hideFloatingByDirection(mIsRightSlider, animation.getAnimatedValue(),
                                    animation.getDuration());
                        }
                    });
                }
                //权重
                float weight = (dx - mParams.width * FLOATING_SLIDE_CLOSE_UNIT)
                        / (mParams.width * FLOATING_SLIDE_CLOSE_UNIT);
                long duration = (long) ((float) FLOATING_SLIDE_ANIM_TIMER * (FLOATING_SLIDE_ANIM_SUM_TIMER_UNIT - weight));
                LogManager.d(TAG, "duration : " + duration);
                // dx at or beyond a full width gives a weight of 1 or more and a negative
                // duration, which is clamped to 0.
                mAnimator.setDuration(duration < 0 ? 0 : duration);
                mAnimator.start();
            } else {
                //同步处理
                endHideFloating();
            }
            // Returns true as soon as a close is started; with animation, the window is only
            // closed later in hideFloatingByDirection.
            return true;// 关闭成功
        } else {
            return false;// 关闭不成功
        }
    }

    private void hideFloatingByDirection(boolean isRight, Object animatedValue, long duration) {
        // The animated value is parsed from its text; if the parse fails, the catch ends the close
        // at once.
        String valueText = animatedValue.toString();
        try {
            Float floatValue = Float.valueOf(valueText);
            if (floatValue == null) {
                floatValue = FLOAT_UNIT;
            }
            // The step is added to x on every frame, so the total travel is the sum of the
            // per-frame steps rather than a fixed target position.
            float thisDx = getSliderDxThisTime(duration, floatValue);
            if (isRight) {
                mParams.x = (int) (mParams.x + thisDx);
            } else {
                mParams.x = (int) (mParams.x - thisDx);
            }
            updateFloatingLayout();
            // The last frame carries the value 1, which finishes the close.
            if (floatValue >= FLOAT_UNIT) {
                endHideFloating();
            }
        } catch (Exception e) {
            endHideFloating();
        }
    }

    public void updateFloatingLayout() {
        // Unlike the drag code, this path does not check hasReleased; it only needs both
        // references to be set.
        if (mWindowManager != null && mFloatingRootLayout != null) {
            mWindowManager.updateViewLayout(mFloatingRootLayout, mParams);
        } else {
            LogManager.d(TAG, "updateFloatingLayout");
        }
    }

    private float getSliderDxThisTime(long duration, float fraction) {
        // Example: width 400 gives sum 200; duration 150 and fraction 0.5 give 0.5 × (150 / 300 ×
        // 200) = 50 px.
        float sum = mParams.width * FLOATING_SLIDE_CLOSE_UNIT;
        return fraction / 1f * (duration * 1f / FLOATING_SLIDE_ANIM_TIMER * sum);
    }

    private void endHideFloating() {
        // Closes first, then saves the slid-out x and y position.
        closeFloatingWindow(SLIDE_CLOSE);
        LivingFloatingPreferenceManager.saveFloatingPositionInfo(new LivingFloatingRecordPosition(mParams.x, mParams.y,
                mParams.width, mParams.height, LivingFloatingWindowManager.isScaleBigger(),LivingFloatingWindowManager.getFloatingCurrentType()));
        LogManager.d(TAG, "slider close close");
    }

    /**
     * Handles dragging for every event; onTouch returns the result of the wrapped GestureDetector.
     */
    public class FloatingListener implements View.OnTouchListener {
        private GestureDetector gestureDetector;

        public FloatingListener(GestureDetector gestureDetector) {
            this.gestureDetector = gestureDetector;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new press starts without the drag flag; the raw start is the base for the
                    // move deltas.
                    isMove = false;
                    // 表示独立与父控件和屏幕的绝对坐标，一次性赋值（Down里面）
                    mTouchAbsStartX = (int) event.getRawX();
                    mTouchAbsStartY = (int) event.getRawY();
                    // 相对父控件，一次性赋值
                    mRelStartX = (int) event.getX();
                    mRelStartY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchAbsCurrentX = (int) event.getRawX();
                    mTouchAbsCurrentY = (int) event.getRawY();

                    // 表示在滑动过程中，自在父控件中的偏移量
                    mParams.x += mTouchAbsCurrentX - mTouchAbsStartX;
                    mParams.y += mTouchAbsCurrentY - mTouchAbsStartY;

                    // y is clamped between the minimum offset and displayHeight − height, while x
                    // stays free so the window can be dragged past either side edge.
                    if (mParams.y < LivingFloatingWindowManager.FLOATING_WINDOW_MIN_Y_OFFSET) {
                        mParams.y = LivingFloatingWindowManager.FLOATING_WINDOW_MIN_Y_OFFSET;
                    }
                    int heightBound = SystemUI.getDisplayHeight() - mParams.height;
                    if (mParams.y > heightBound) {
                        mParams.y = heightBound;
                    }
                    int rightThreshold = SystemUI.getDisplayWidth() - mParams.width
                            + LivingFloatingWindowManager.FLOATING_WINDOW_RIGHT_X_OFFSET;
                    if (mParams.x >
                            rightThreshold + LivingFloatingWindowManager.FLOATING_WINDOW_RIGHT_X_OFFSET * 2) {
                        mIsRightMove = true;
                    } else {
                        mIsRightMove = false;
                    }
                    // The shadow length is added so cover fading is measured against the visible
                    // width including the shadow.
                    updateCoverAlphaIfNeed(
                            view.getWidth() + LivingFloatingWindowManager.FLOATING_VIDEO_SHADOW_LEN);

                    if (!hasReleased()) {
                        mWindowManager.updateViewLayout(mFloatingRootLayout, mParams);// 调用系统方法刷新
                    }
                    mTouchAbsStartX = mTouchAbsCurrentX;
                    mTouchAbsStartY = mTouchAbsCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    // 记录抬起时的相对坐标，用于判断是否有效滑动
                    mRelStopX = (int) event.getX();
                    mRelStopY = (int) event.getY();
                    // Closes the window or snaps it to the edge before the drag is judged.
                    closeFloatingIfNeed(true);// 抬起手指时贴边，X轴有可能变动
                    // Compares positions relative to the view: a change of 3 × density or more on
                    // either axis counts as a drag. With density 3, that means 9 px.
                    if (!mHasReleased && (Math.abs(mRelStartX - mRelStopX) >= SystemUI.getDisplayDensity() * 3
                            || Math.abs(mRelStartY - mRelStopY) >= SystemUI.getDisplayDensity() * 3)) {
                        isMove = true;
                        mLivingFloatingVideoCallBack.updateWindow();
                    }
                    LogManager.d(TAG, "slider close start remember position");
                    // The position is saved on every finger up, including taps and after a close
                    // has begun.
                    savePositionInfo();
                    break;
                default:
                    break;
            }
            try {
                // If the detector throws, the error is logged, reported through CrashUtil, and the
                // event is reported as not consumed.
                return gestureDetector.onTouchEvent(event);
            } catch (Exception e) {
                LogManager.e(TAG, "onTouchEvent failed", e);
                CrashUtil.crashIfDebug(TAG, "onTouchEventFailed");
                return false;
            }
        }
    }

    @IdRes
    public int getCoverResId() {
        return -1;
    }

    /**
     * recoveryStatus is true when the window returns to normal size and false while the cover is
     * fading; isMoveToRight receives mIsRightMove.
     */
    public abstract void updateLayoutStatus(boolean recoveryStatus, boolean isMoveToRight);

    public abstract boolean getPlayStatus();

    public void loading() {
    }

    public void reBuildVideoView() {
    }

    /**
     * Empty here; startVideo registers this object as the network observer.
     */
    @Override
    public void onNetConnected(int connectedType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}

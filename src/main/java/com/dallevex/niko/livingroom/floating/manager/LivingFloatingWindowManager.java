/*
 * Keeps one floating video window over other apps and controls its position and size through the
 * system WindowManager. All methods share static state: a single LayoutParams object, the
 * WindowManager, and one layout that is both the game layout and the base layout. initWindow adds
 * the window and must run before initFloating, loading or returnLivingRoom, which use the layout
 * without a null check. initFloating places and sizes the window once, from a saved record or from
 * defaults. scaleFloatingWindow then steps the size through small, middle and big, keeps the
 * window on screen, and saves the new geometry.
 */
package com.dallevex.niko.livingroom.floating.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.floating.bean.LivingFloatingRecordPosition;
import com.dallevex.niko.livingroom.floating.view.LivingGameFloatingLayout;
import com.dallevex.niko.livingroom.floating.view.base.ILivingFloatingVideoCallback;
import com.dallevex.niko.livingroom.floating.view.base.LivingBaseFloatingLayout;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.permission.romFloat.manager.RomPreferenceManager;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.SystemUI;

/**
 * Description :直播间小窗管理类，用于加载、预览、关闭
 */
public class LivingFloatingWindowManager {
    private static final String TAG = "LivingFloatingWindowManager";

    private static WindowManager mWindowManager;
    /**
     * One LayoutParams instance is shared by every call; each move or resize changes it and then
     * passes it to addView or updateViewLayout.
     */
    private static WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    private static LivingBaseFloatingLayout mFloatingBaseLayout;

    /**
     * Set together with mFloatingBaseLayout and cleared together with it in release, so the two
     * always point at the same view.
     */
    private static LivingGameFloatingLayout mFloatingGameLayout;
    /*默认的悬浮窗的大小 游戏*/
    private static int mGameFloatingWidth = 0, mGameFloatingHeight = 0;
    /**
     * Once set, initFloatingWindows returns at once, so the window is positioned at most once.
     */
    private static boolean mIsInitFloating = false;

    private static final int SCALE_TYPE_SMALL = 0;
    private static final int SCALE_TYPE_MIDDLE = 1;
    private static final int SCALE_TYPE_BIG = 2;


    private static final float FLOATING_SCALE_GAME = 0.60f;
    //默认 16:9 会变化
    private static float VIDEO_SCALE = 16f / 9;
    //默认的播放器的比率 会变化
    private static float mScale = VIDEO_SCALE;
    //默认marginbottom
    public static final int sDefaultMarginBottom = DensityUtil.dip2px(NiMoApplication.getContext(), 48);
    //阴影长度
    public static final int FLOATING_VIDEO_SHADOW_LEN = DensityUtil.dip2px(NiMoApplication.getContext(), 18) + 1;

    // 小窗距离左边和底部和顶部的间距
    public static final int FLOATING_WINDOW_RIGHT_X_OFFSET = (int) NiMoApplication.getContext().getResources().getDimension(R.dimen.dp6);
    public static final int FLOATING_WINDOW_TOP_Y_OFFSET = DensityUtil.dip2px(NiMoApplication.getContext(), 6);

    /**
     * Smallest y any clamp allows: the status bar height minus 6dp, so the window may rise
     * slightly over the status bar.
     */
    public static final int FLOATING_WINDOW_MIN_Y_OFFSET = SystemUI.getStatusBarHeight() - FLOATING_WINDOW_TOP_Y_OFFSET;

    /**
     * 系统底部操作栏高度
     */
    private static int sCustomBarYOffset = 0;
    /*缩放的状态 1：0 - 缩小到最小 2：1 - 缩小到中间的大小 3：2 - 缩大到最大*/
    private static int mScaleTime = 0;
    /*在点击缩小的时候，判断下次缩小的大小，true 下次 为 3 ，false 下次为 1 */
    private static boolean mIsBigger = true;

    /**
     * 这里需要处理最小化的视频的类型, 是否需要切换到音频
     */
    public static void initWindow(Context context, ILivingFloatingVideoCallback callback) {
        // If a layout already exists, its video is stopped without clearing, the same view is
        // kept, and the window is refreshed instead of added again.
        LogManager.i(TAG, "enter init Window");

        if (mFloatingBaseLayout != null) {
            mFloatingBaseLayout.stopVideo(false);
            // After a stop, base is pointed back at the game layout; both are non-null here unless
            // release cleared them, so the else branch runs.
            mFloatingBaseLayout = mFloatingGameLayout;
        }

        if (null == mFloatingBaseLayout) {//第一次启动小窗的时候才会 addView
            initFloatingVideoWindow(context, callback);
        } else {
            refreshWindowLayoutIfNeed();
        }
    }

    private static void initFloatingVideoWindow(Context context, ILivingFloatingVideoCallback callback) {
        // Bottom limit for the window: the display height minus 48dp, unless setCustomBarHeight
        // replaces it later.
        sCustomBarYOffset = SystemUI.getDisplayHeight() - sDefaultMarginBottom;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        // 设置窗口类型
        wmParams.type = getFloatingType();

        // 设置Window flag，可以显示在状态栏上
        wmParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Width, height, x and y are not set here; initFloatingWindows fills them in when
        // initFloating is first called.
        mFloatingGameLayout = new LivingGameFloatingLayout(context, wmParams, callback);
        mFloatingBaseLayout = mFloatingGameLayout;

        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let keys and touches outside the window
        // reach the app or screen behind it.
        mWindowManager.addView(mFloatingBaseLayout, wmParams);
    }

    public static void loading() {
        mFloatingBaseLayout.loading();
    }

    public static void returnLivingRoom(boolean isFrief) {
        mFloatingBaseLayout.returnLivingRoom(isFrief);
    }

    /**
     * Synchronized so concurrent callbacks cannot position the window twice; startVideo then runs
     * on every call.
     */
    public synchronized static void initFloating(LivingStatus livingStatus, boolean isLoading) {
        //解决多次回调
        initFloatingWindows();
        mFloatingBaseLayout.startVideo(livingStatus, isLoading, true);
    }

    public static boolean isShown() {
        if (mFloatingBaseLayout != null && mFloatingBaseLayout.isShown()) {
            return true;
        }
        return false;
    }

    public static void stopVideo(boolean isClear) {
        if (mFloatingBaseLayout != null && mFloatingBaseLayout.isShown()) {
            mFloatingBaseLayout.stopVideo(isClear);
        }
    }

    /**
     * Removes the window and drops both layout references, so the next initWindow builds and adds
     * a new layout.
     */
    public synchronized static void release() {
        LogManager.i(TAG, "enter release");
        if (mWindowManager != null && mFloatingBaseLayout != null) {
            mFloatingBaseLayout.release();
            try {
                mWindowManager.removeView(mFloatingBaseLayout);
            } catch (Exception e) {
                LogManager.e(TAG, "low version could be exception when view is different width ViewAncestor e: " + e);
            }
            mFloatingBaseLayout = null;
            mFloatingGameLayout = null;
        }
    }

    /**
     * Only logs; no state changes.
     */
    public synchronized static void stopFloatVideo() {
        LogManager.i(TAG, "enter stopFloatVideo");
    }

    /**
     * closeFloatingIfNeed(false) is passed on to the layout after the view is hidden.
     */
    public static void hideFloatingVideo() {
        if (mFloatingBaseLayout != null) {
            mFloatingBaseLayout.setVisibility(View.GONE);
            mFloatingBaseLayout.closeFloatingIfNeed(false);
        }
    }

    public static void showFloatingVideo() {
        if (mFloatingBaseLayout != null && !mFloatingBaseLayout.isShown()) {
            mFloatingBaseLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void setCustomBarHeight(int customBarHeight) {
        sCustomBarYOffset = customBarHeight;
    }

    // 隐藏出屏幕外的窗口刷新
    public static boolean updateWindowIfNecessary() {
        if (null != mFloatingBaseLayout && mFloatingBaseLayout.isShown()) {
            int maxY = getDefaultYOffset();
            if (wmParams.y > maxY) {
                wmParams.y = maxY;
                mWindowManager.updateViewLayout(mFloatingBaseLayout, wmParams);
                return true;
            } else if (wmParams.y < FLOATING_WINDOW_MIN_Y_OFFSET) {
                wmParams.y = FLOATING_WINDOW_MIN_Y_OFFSET;
                mWindowManager.updateViewLayout(mFloatingBaseLayout, wmParams);
                return true;
            }
        }
        return false;
    }

    /**
     * Largest y that keeps the window above the bottom limit; for example, a limit of 2000, a
     * height of 400 and a 6dp offset of 18 give 1618.
     */
    private static int getDefaultYOffset() {
        return sCustomBarYOffset - wmParams.height + FLOATING_WINDOW_TOP_Y_OFFSET;
    }

    /**
     * Rightmost x, which lets the window pass the right edge by the 6dp offset.
     */
    private static int getDefaultXOffset() {
        return SystemUI.getDisplayWidth() - wmParams.width + FLOATING_WINDOW_RIGHT_X_OFFSET;
    }

    /**
     * 设置悬浮窗口长宽数据
     */
    private static void initFloatingWindows() {
        if (mIsInitFloating) {//解决播放前台后会多次回调
            return;
        }

        // A record with zero width or height counts as missing, and then the defaults are used for
        // both size and position.
        LivingFloatingRecordPosition floatingPosition = LivingFloatingPreferenceManager
                .getLivingFloatingRecodePositionInfo();

        resetHeightAndWidth(floatingPosition);

        // 设置悬浮窗口开始位置
        if (null == floatingPosition || floatingPosition.getWidth() == 0 || floatingPosition.getHeight() == 0) {
            wmParams.x = getDefaultXOffset();
            wmParams.y = getDefaultYOffset();
        } else {
            wmParams.x = getFloatingXByFloatingType(floatingPosition);
            wmParams.y = floatingPosition.getY();
        }
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Only the bottom is clamped here; a saved y above FLOATING_WINDOW_MIN_Y_OFFSET is kept.
        int maxY = getDefaultYOffset();
        if (wmParams.y > maxY) {
            wmParams.y = maxY;
        }
        mWindowManager.updateViewLayout(mFloatingBaseLayout, wmParams);

        mIsInitFloating = true;
    }

    private static int getFloatingXByFloatingType(@NonNull LivingFloatingRecordPosition floatingPosition) {
        return floatingPosition.getX();
    }

    /**
     * For example, on a display 1080 wide with 6dp as 18 and a shadow of 55: width 648−18=630,
     * height (630−18)/(16/9)=344, then 685 by 399 once the shadow is added.
     */
    private static void setDefaultFloatingSize() {
        /********** 使用宽度来计算高度 ***********/
        if (mGameFloatingWidth <= 0 || mGameFloatingHeight <= 0) {
            mGameFloatingWidth = (int) (SystemUI.getDisplayWidth() * FLOATING_SCALE_GAME) - FLOATING_WINDOW_RIGHT_X_OFFSET;
            mGameFloatingHeight = (int) ((mGameFloatingWidth - FLOATING_WINDOW_RIGHT_X_OFFSET) / mScale);

            mGameFloatingWidth += FLOATING_VIDEO_SHADOW_LEN;
            mGameFloatingHeight += FLOATING_VIDEO_SHADOW_LEN;
        }

        wmParams.width = mGameFloatingWidth;
        wmParams.height = mGameFloatingHeight;
    }

    /**
     * Width of the small step, shadow included; if the cache is empty it fills in only the width,
     * not the height.
     */
    private static float getDefaultWidth() {
        if (mGameFloatingWidth <= 0 || mGameFloatingHeight <= 0) {
            mGameFloatingWidth = (int) (SystemUI.getDisplayWidth() * FLOATING_SCALE_GAME) - FLOATING_WINDOW_RIGHT_X_OFFSET;
            mGameFloatingWidth += FLOATING_VIDEO_SHADOW_LEN;
        }
        return mGameFloatingWidth;
    }

    private static int[] getWidthAndHeightByScaleType(@NonNull LivingFloatingRecordPosition floatingPosition) {
        int floatingWidth = floatingPosition.getWidth();
        int floatingHeight = floatingPosition.getHeight();
        return new int[]{floatingWidth, floatingHeight};
    }

    private static void resetHeightAndWidth(LivingFloatingRecordPosition floatingPosition) {
        if (null == floatingPosition || floatingPosition.getWidth() == 0 || floatingPosition.getHeight() == 0) {
            setDefaultFloatingSize();
        } else {
            int[] widthAndHeight = getWidthAndHeightByScaleType(floatingPosition);
            wmParams.width = widthAndHeight[0];
            wmParams.height = widthAndHeight[1];
            // Restores the scale step and direction, so the next scale continues from the saved
            // step.
            mIsBigger = floatingPosition.isNextBigger();
            mScaleTime = floatingPosition.getCurrentType();
        }
    }

    /**
     * 获取WindowManager LayoutParams SDK typed
     */
    public static int getFloatingType() {
        int type = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                String romName = RomPreferenceManager.getMobileRomType();
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && "xiaomi".equals(romName)) {
                    type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        return type;
    }

    public synchronized static void scaleFloatingWindow() {
        // Runs before the null check, so the step, direction and LayoutParams change even when
        // there is no window.
        doScaleFloatingWindow();

        if (null == mFloatingBaseLayout) {
            LogManager.d(TAG, "mFloatingBaseLayout is null");
            return;
        }

        mWindowManager.updateViewLayout(mFloatingBaseLayout, wmParams); // 更新状态
        updateWindowIfNecessary();

        // Saves the geometry after clamping, with the direction and the step just reached, so
        // resetHeightAndWidth can restore it later.
        LivingFloatingPreferenceManager.saveFloatingPositionInfo(new LivingFloatingRecordPosition(
                wmParams.x, wmParams.y, wmParams.width, wmParams.height, isScaleBigger(), getFloatingCurrentType()));
    }

    /**
     * 执行缩放大小的操作
     */
    private static void doScaleFloatingWindow() {
        // Only steps 0 to 2 are valid; a larger saved step stops all scaling.
        if (mScaleTime > SCALE_TYPE_BIG) {
            LogManager.d(TAG, "mScale is more than 3");
            return;
        }

        // Steps cycle 0→1→2→1→0→1: small and big always go to middle, and middle goes up or down
        // depending on mIsBigger.
        switch (mScaleTime) {
            case SCALE_TYPE_SMALL:
                updateScaleFloatingByTimes(SCALE_TYPE_MIDDLE);
                break;

            case SCALE_TYPE_MIDDLE:
                updateScaleFloatingByTimes(mIsBigger ? SCALE_TYPE_BIG : SCALE_TYPE_SMALL);
                break;

            case SCALE_TYPE_BIG:
                updateScaleFloatingByTimes(SCALE_TYPE_MIDDLE);
                break;

            default:
                break;
        }

        // At either end the direction flips, so after this mScaleTime equals the step just
        // applied.
        if (mScaleTime == SCALE_TYPE_SMALL) {
            mIsBigger = true;
        } else if (mScaleTime == SCALE_TYPE_BIG) {
            mIsBigger = false;
        }
        if (mIsBigger) {
            mScaleTime++;
        } else {
            mScaleTime--;
        }
    }

    private static void updateScaleFloatingByTimes(int times) {
        int oldWidth = wmParams.width;
        int oldHeight = wmParams.height;
        float defaultWidth = getDefaultWidth();

        // Small and middle keep the horizontal center by moving x by half the width change; big
        // fills the display from x=0.
        if (times == SCALE_TYPE_SMALL) {
            wmParams.width = (int) (defaultWidth);
            wmParams.x -= (wmParams.width - oldWidth) / 2;
        } else if (times == SCALE_TYPE_BIG) {
            wmParams.width = SystemUI.getDisplayWidth() + FLOATING_WINDOW_RIGHT_X_OFFSET;
            wmParams.x = 0;
        } else if (times == SCALE_TYPE_MIDDLE) {
            // Middle is halfway between display width and small width; for example
            // (1080+685)/2=882.
            wmParams.width = (int) ((SystemUI.getDisplayWidth() + defaultWidth) / 2);
            wmParams.x -= (wmParams.width - oldWidth) / 2;
        }
        // Pulls x back so the right edge stays within the right limit, then floors x at 0; on big
        // the floor wins, and x stays 0.
        int defaultX = getDefaultXOffset();
        int diffX = wmParams.x - defaultX;
        if (diffX > 0) {
            wmParams.x = wmParams.x - diffX;
        }

        if (wmParams.x < 0) {
            wmParams.x = 0;
        }

        // The height keeps the video ratio for the width without the shadow; y then moves by half
        // the change to keep the vertical center, floored at the top limit.
        wmParams.height = (int) ((wmParams.width - FLOATING_VIDEO_SHADOW_LEN) / mScale + FLOATING_VIDEO_SHADOW_LEN);
        wmParams.y -= (wmParams.height - oldHeight) / 2;
        if (wmParams.y < FLOATING_WINDOW_MIN_Y_OFFSET) {
            wmParams.y = FLOATING_WINDOW_MIN_Y_OFFSET;
        }
    }

    public static boolean isScaleBigger() {
        return mIsBigger;
    }

    public static int getFloatingCurrentType() {
        return mScaleTime;
    }

    public static void reBuildVideoView() {
        if (null != mFloatingBaseLayout) {
            mFloatingBaseLayout.reBuildVideoView();
        }
    }

    /**
     * From O on, the view is removed and added again with the current LayoutParams; on older
     * versions nothing happens.
     */
    public static void refreshWindowLayoutIfNeed() {
        LogManager.i(TAG, "refreshWindowLayoutIfNeed");
        // 8.0以上做一次remove和add的操作来刷新window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowManager.removeView(mFloatingBaseLayout);
            mWindowManager.addView(mFloatingBaseLayout, wmParams);
        }
    }

    /**
     * False when no layout exists.
     */
    public static boolean getPlayStatus() {
        boolean isPlay = false;
        if (null != mFloatingBaseLayout) {
            isPlay = mFloatingBaseLayout.getPlayStatus();
        }
        return isPlay;
    }
}

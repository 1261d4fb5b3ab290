/*
 * Decides which single status alert is visible over a container, using LivingStatusManager for the
 * views. Immediate shows go through showAsCurrent, which sets the container background, lets the
 * event listener replace the requested id, makes the new view visible and hides the previous one
 * when its type differs. Delayed shows post one runnable through NiMoLoaderManager. Any immediate
 * show, hide, pause, destroy or new delay first cancels the pending one. The background is
 * transparent, 30% black, solid black, or a cover bitmap for the loading ids. After destroy,
 * showAsCurrent does nothing.
 */
package com.dallevex.niko.livingroom.manager.status;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.utils.status.LivingAlertId;
import com.dallevex.niko.livingroom.widget.status.base.StatusBase;

import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.NiMoLoaderManager;

public class LivingStatusSwitcher {
    private static final String TAG = "LivingStatusSwitcher";

    public enum AlertFromType {
        Game_Living_Room;
    }

    /**
     * Keeps the id so cancelDelay can report which alert was dropped through onDelayAlertCancel.
     */
    abstract class DelayRunnable implements Runnable {
        private LivingAlertId alertId;

        public DelayRunnable(LivingAlertId alertId) {
            this.alertId = alertId;
        }
    }

    /**
     * Set once by destroy; showAsCurrent checks it first and returns.
     */
    private boolean mIsDestroyed;
    /**
     * InValid means no alert is current; hideAlert and destroy reset to it.
     */
    private LivingAlertId mCurrentAlert = LivingAlertId.InValid;
    private DelayRunnable mDelay = null;
    /**
     * setContainerTransparent only switches to solid black once more than 1000 ms have passed
     * since construction, unless the id is LivingNoVideo.
     */
    private long mCreateTime = 0;

    /**
     * 是否已切换为黑色背景。
     */
    private boolean mBlack = false;
    private AlertFromType mAlertFromType = AlertFromType.Game_Living_Room;

    /**
     * Written and read under this object's monitor, since setBackgroundBitmap may be called from
     * another thread.
     */
    private Bitmap mBackgroundBitmap = null;
    private AlertSwitchListener mAlertSwitchListener;

    public interface AlertSwitchListener {
        void onDelayAlertShow(LivingAlertId onAlertId);

        void onDelayAlertStart(LivingAlertId onAlertId);

        void onDelayAlertCancel(LivingAlertId onAlertId);
    }

    public void setAlertSwitchListener(AlertSwitchListener alertSwitchListener) {
        mAlertSwitchListener = alertSwitchListener;
    }

    public interface LivingAlertSwitcherEvent {
        /**
         * The returned id is what actually gets shown and becomes current, so it must not be null.
         */
        LivingAlertId onLivingAlertSwitcherPreShowEvent(LivingAlertId oldAlertId, LivingAlertId newAltId);

        void onLivingAlertSwitcherEvent(LivingAlertId newAltId, boolean contains);
    }

    private LivingAlertSwitcherEvent mEvent;

    private LivingStatusManager mAlertMgr;

    public LivingStatusSwitcher(FrameLayout alertContainer, AlertFromType type) {
        LogManager.i(TAG, "AlertSwitcher init, this = %s", this);
        mCreateTime = System.currentTimeMillis();
        mAlertFromType = type;
        mAlertMgr = new LivingStatusManager(alertContainer);
    }

    public synchronized void setBackgroundBitmap(Bitmap b) {
        mBackgroundBitmap = b;
    }


    public void setLivingAlertSwitcherEventListener(LivingAlertSwitcherEvent event) {
        mEvent = event;
    }

    /**
     * VideoLoading counts as not visible even while it is the current alert.
     */
    public boolean isAlertVisible() {
        return LivingAlertId.InValid != mCurrentAlert && LivingAlertId.VideoLoading != mCurrentAlert;
    }


    /**
     * hide 当前 alert
     */
    public void hideAlert() {
        LogManager.i(TAG, "hideAlert");
        cancelDelay();
        setContainerTransparent(LivingAlertId.InValid, true);
        if (setAlertVisible(mCurrentAlert, false)) {
            mCurrentAlert = LivingAlertId.InValid;
        }
    }

    public LivingAlertId getCurrentAlertId() {
        return mCurrentAlert;
    }

    /**
     * 立即显示alert，并取消延迟显示。
     */
    public void showAlert(LivingAlertId key) {
        LogManager.i(TAG, "showAlert = " + key);
        cancelDelay();
        showAsCurrent(key, true);
    }

    /**
     * 显现当前Alert，不显示黑背景。
     * 和showAlert的区别就是，showAlert显示黑背景.
     */
    public void showAlertOnly(LivingAlertId key) {
        LogManager.i(TAG, "showAlertOnly = " + key);
        cancelDelay();
        showAsCurrent(key, false);
    }
    

    /**
     * Unlike showAlert, this leaves any pending delay in place and does nothing when the alert
     * cannot be resolved; the lookup itself may create the view and applies its params.
     */
    public void showAlertIfAvailable(LivingAlertId key) {
        StatusBase alert = mAlertMgr.getAlert(key);
        if (alert == null) {
            return;
        }
        showAsCurrent(key, true);
    }

    public StatusBase getAlter(LivingAlertId key) {
        return mAlertMgr.getAlert(key);
    }

    /**
     * 刷新alter view的信息
     * 仅适用于，当alert是当前的alert，需要刷新信息的情况。
     */
    public void refreshAlertView(LivingAlertId key, Object value) {
        // Only refreshes the current alert; a request for any other id is logged and ignored.
        if (mCurrentAlert != key) {
            LogManager.w(TAG, "current alert != key");
            return;
        }

        StatusBase alter = mAlertMgr.getAlert(key);
        if (alter == null) {
            return;
        }

        alter.refreshView(value);
    }

    public void showAlertDelay(final LivingAlertId key, long when) {
        showAlertDelay(key, when, 0);
    }

    public void showAlertDelay(final LivingAlertId key, long when, int backgroundId) {
        showAlertDelay(key, when, backgroundId, true);
    }


    synchronized public void showAlertDelay(final LivingAlertId key, final long when, final int backgroundId, boolean isBlur) {
        LogManager.i(TAG, "showAlertDelay, trigger delay show, key %s, when %d, this= %s, mDelay = %s",
                key, when, this, mDelay);
        cancelDelay();
        mDelay = new DelayRunnable(key) {
            @Override
            public void run() {
                LogManager.i(TAG, "trigger delay show, key %s, when %d, this= %s, mDelay = %s",
                        key, when, LivingStatusSwitcher.this, mDelay);
                synchronized (LivingStatusSwitcher.this) {
                    // Clears mDelay only if no newer delay replaced this one meanwhile, so a later
                    // schedule is not lost.
                    if (mDelay == this) {
                        mDelay = null;
                    }
                }
                // Without a switch listener the runnable does nothing visible; with one, only
                // VideoLoadFailed and VideoLoadingSlow are actually shown, and other keys are only
                // reported.
                if (null != mAlertSwitchListener) {
                    mAlertSwitchListener.onDelayAlertShow(key);
                    if (key == LivingAlertId.VideoLoadFailed) {
                        showAlert(LivingAlertId.VideoLoadFailed);
                    } else if (key == LivingAlertId.VideoLoadingSlow) {
                        showAlert(LivingAlertId.VideoLoadingSlow);
                    }
                }

            }
        };
        // Scheduled before the start notice, so a listener reacting to onDelayAlertStart already
        // sees mDelay set.
        NiMoLoaderManager.getInstance().execute(mDelay, when);
        if (null != mAlertSwitchListener) {
            mAlertSwitchListener.onDelayAlertStart(key);
        }
    }


    public void destroy() {
        LogManager.i(TAG, "alert switcher destroy, this = %s", this);
        cancelDelay();
        // After this the container reference is gone, so later background changes find no
        // container and are skipped.
        mAlertMgr.clear();
        mCurrentAlert = LivingAlertId.InValid;
        mIsDestroyed = true;
    }


    public void pause() {
        LogManager.i(TAG, "alert switcher pause, this = %s", this);
        cancelDelay();
    }

    public LivingAlertId getCurrentAlert() {
        return mCurrentAlert;
    }

    /**
     * Removes the runnable and reports its id; a no-op when nothing is pending.
     */
    synchronized private void cancelDelay() {
        LogManager.i(TAG, "cancel delay for switcher : %s, delay = %s", this, mDelay);
        if (mDelay != null) {
            NiMoLoaderManager.getInstance().removeRunAsync(mDelay);
            if (null != mAlertSwitchListener) {
                mAlertSwitchListener.onDelayAlertCancel(mDelay.alertId);
            }
            mDelay = null;
        }
    }

    

    private void showAsCurrent(LivingAlertId key, boolean isTransparent) {
        if (mIsDestroyed) {
            return;
        }

        // The flag is inverted here. showAlert passes true, giving setContainerTransparent(key,
        // false) and a dark or cover background. showAlertOnly passes false, which leaves the
        // container transparent.
        setContainerTransparent(key, !isTransparent);

        // 事件通知alert变更
        LivingAlertId xAlertId = key;
        if (null != mEvent) {
            xAlertId = mEvent.onLivingAlertSwitcherPreShowEvent(mCurrentAlert, xAlertId);
        }

        if (setAlertVisible(xAlertId, true)) {
            // Same-type ids share one cached view, so hiding the previous one would hide the view
            // just shown.
            if (xAlertId.getType() != mCurrentAlert.getType() && LivingAlertId.InValid != mCurrentAlert) {
                setAlertVisible(mCurrentAlert, false);
            }

            LogManager.i(TAG, "set current Alert id = %s", xAlertId);
            // Reached only if the new view resolved; otherwise the previous alert stays current
            // and visible.
            mCurrentAlert = xAlertId;

            if (null != mEvent) {
                mEvent.onLivingAlertSwitcherEvent(xAlertId, true);
            }
        }

    }

    private void setContainerBackground(int background) {
        FrameLayout container = mAlertMgr.getContainer();
        if (container != null) {
            container.setBackgroundResource(background);
        }
    }

    private void setContainerTransparent(LivingAlertId key, boolean transparent) {
        LogManager.i(TAG, "setContainerTransparent : %b， alretId:%s, mBlack:%b", transparent, key, mBlack);
        FrameLayout container = mAlertMgr.getContainer();
        if (container != null) {
            // For the loading ids with a dark background requested, the cover bitmap is used if
            // one is set; without it, the background is left unchanged.
            if (!transparent && (key == LivingAlertId.VideoLoading
                    || key == LivingAlertId.VideoLoadingSlow)) {
                synchronized (this) {
                    if (mBackgroundBitmap != null) {
                        LogManager.i(TAG, "setBackgroundDrawable cover picture");
                        container.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap));
                    }
                }
            } else {
                // Once set, mBlack never reverts. For example, VideoLoadFailed shown 500 ms after
                // construction gets 30% black, while the same id shown at 1500 ms gets solid
                // black.
                if (!mBlack) {
                    if (System.currentTimeMillis() - mCreateTime > 1000L
                            || key == LivingAlertId.LivingNoVideo) {
                        LogManager.i(TAG, "setContainerTransparent set mBlack true");
                        mBlack = true;
                    }
                }
                int transparentId;
                if (transparent) {
                    transparentId = R.color.living_transparent;
                    LogManager.i(TAG, "setContainerTransparent setBackgroundColor=channel_transparent");
                } else if (mBlack) {
                    transparentId = R.color.black_alert_helper;
                    LogManager.i(TAG, "setContainerTransparent setBackgroundColor=black_alerthelper");
                } else {
                    transparentId = R.color.black_transparency_30_percent;
                    LogManager.i(TAG, "setContainerTransparent setBackgroundColor=black_transparency_30_percent");
                }
                container.setBackgroundColor(container.getResources().getColor(transparentId));
            }
        }
    }

    /**
     * Returns true whenever the view exists, including when it is already in the requested state,
     * and false only when it cannot be resolved. The lookup may create the view.
     */
    private boolean setAlertVisible(LivingAlertId key, boolean visible) {
        View alter = mAlertMgr.getAlertView(key);
        if (alter == null) {
            return false;
        }
        if ((alter.getVisibility() == View.VISIBLE) == visible) {
            return true;
        }

        alter.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return true;
    }
}

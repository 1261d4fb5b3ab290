/*
 * Registers one broadcast receiver on the application context for screen-on, screen-off and
 * user-present broadcasts, and forwards each to the current listener. The listener field also
 * serves as the registration flag: while it is non-null the receiver is registered. So
 * startObserver registers only when no listener is set, and shutdownObserver unregisters only when
 * one is.
 */
package huya.com.libcommon.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import huya.com.libcommon.CommonApplication;

/**
 * Tells when the screen turns on or off and when the user unlocks the device.
 */
public class ScreenObserverUtil {

    /**
     * Callbacks arrive on the main thread, because the receiver is registered without a handler.
     */
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private ScreenStateListener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mListener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                mListener.onUserPresent();
            }
        }
    };

    public void startObserver(ScreenStateListener listener) {
        // When a listener is already set, a new start only replaces it and does not register a
        // second time.
        if (mListener == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            CommonApplication.getContext().registerReceiver(mReceiver, filter);
        }
        mListener = listener;
    }

    public void shutdownObserver() {
        if (mListener != null) {
            mListener = null;
            CommonApplication.getContext().unregisterReceiver(mReceiver);
        }
    }
}

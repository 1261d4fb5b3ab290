package huya.com.nimoplayer.mediacodec.decode.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Thread on which players are released. getHandler waits for the started thread's looper.
 */
public class NiMoReleaseThread extends HandlerThread {
    private Handler mHandler;

    public NiMoReleaseThread(String name) {
        super(name);
    }

    public synchronized Handler getHandler() {
        if (mHandler == null) {
            Looper looper = getLooper();
            if (looper != null) {
                mHandler = new Handler(looper);
            }
        }
        return mHandler;
    }
}

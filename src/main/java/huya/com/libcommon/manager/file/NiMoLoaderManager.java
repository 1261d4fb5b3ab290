/*
 * Runs work on the main thread or on one IO thread through a lazily created singleton. getInstance
 * uses double-checked locking on a volatile field. The execute overloads post to a handler on the
 * main looper, and removeRunAsync drops pending posts of that same Runnable. executeIO queues onto
 * a single-thread executor, so IO tasks run one at a time in submission order.
 */
package huya.com.libcommon.manager.file;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import huya.com.libcommon.utils.ThreadUtils;

/**
 * Runs work on the main thread (now or after a delay, cancellable) or on one IO thread.
 */
public class NiMoLoaderManager {
    private static volatile NiMoLoaderManager sInstance;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mIoExecutor = Executors.newSingleThreadExecutor(ThreadUtils.daemon("loader-io"));

    public static NiMoLoaderManager getInstance() {
        if (sInstance == null) {
            synchronized (NiMoLoaderManager.class) {
                if (sInstance == null) {
                    sInstance = new NiMoLoaderManager();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public void execute(Runnable runnable, long delayMillis) {
        mMainHandler.postDelayed(runnable, delayMillis);
    }

    public void removeRunAsync(Runnable runnable) {
        // Only posts still waiting in the queue are removed; a runnable already running is not
        // stopped. Work queued with executeIO is not affected.
        mMainHandler.removeCallbacks(runnable);
    }

    public void executeIO(Runnable runnable) {
        mIoExecutor.execute(runnable);
    }
}

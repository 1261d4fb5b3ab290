/*
 * An AnimationDrawable built as a frame-by-frame copy of another, which reports start and end to
 * an Animation.AnimationListener, passing null as the Animation. A one-shot run schedules the end
 * callback on the main thread after the sum of its frame durations. stop cancels that callback and
 * reports the end at once if the animation was running.
 */
package huya.com.libcommon.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * A frame animation that tells a listener when it starts and ends (a one-shot animation ends
 * after its last frame; any animation ends when stopped).
 */
public class CallbackAnimationDrawable extends AnimationDrawable {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Animation.AnimationListener mListener;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onAnimationEnd(null);
            }
        }
    };

    public CallbackAnimationDrawable(AnimationDrawable source) {
        for (int i = 0; i < source.getNumberOfFrames(); i++) {
            addFrame(source.getFrame(i), source.getDuration(i));
        }
        setOneShot(source.isOneShot());
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (mListener != null) {
            mListener.onAnimationStart(null);
        }
        // Cleared first so a restart does not also fire the previous run's end. For example,
        // frames of 100, 100 and 200 ms end after 400 ms.
        mHandler.removeCallbacks(mEnd);
        if (isOneShot()) {
            long total = 0;
            for (int i = 0; i < getNumberOfFrames(); i++) {
                total += getDuration(i);
            }
            mHandler.postDelayed(mEnd, total);
        }
    }

    @Override
    public void stop() {
        // Read before super.stop, which clears it, so stopping an idle drawable reports nothing.
        boolean wasRunning = isRunning();
        super.stop();
        mHandler.removeCallbacks(mEnd);
        if (wasRunning) {
            mEnd.run();
        }
    }
}

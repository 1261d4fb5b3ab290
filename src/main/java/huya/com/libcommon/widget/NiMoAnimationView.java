package huya.com.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The app's Lottie animation view: plays on attach when mAutoPlay, stops when it leaves the window. */
public class NiMoAnimationView extends LottieAnimationView {
    /** Plays as soon as it is shown in a window. */
    protected boolean mAutoPlay;

    public NiMoAnimationView(Context context) {
        super(context);
    }

    public NiMoAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiMoAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay && getComposition() != null) {
            playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}

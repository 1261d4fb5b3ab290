/*
 * Registers on the activity's decor view as a global-layout listener when constructed. On each
 * layout pass it measures how much of the root view lies below the visible window frame, counts
 * more than a fifth of the root height as an open keyboard, and calls the listener only when that
 * state flips. The state starts HIDDEN, so no callback fires until a keyboard first appears.
 * destroy() removes the listener from the view tree and drops the callback.
 */
package huya.com.libcommon.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity opens (with its height) or closes, from the
 * visible part of the window.
 */
public class NikoSoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public enum KeyboardState {
        SHOW, HIDDEN
    }

    public interface OnKeyboardStateListener {
        void onStateChanged(KeyboardState state, int keyboardHeight);
    }

    private final View mRootView;
    private OnKeyboardStateListener mListener;
    private KeyboardState mState = KeyboardState.HIDDEN;

    public NikoSoftKeyboardStateHelper(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        // This is the gap between the root view's height and the bottom of the visible frame; e.g.
        // a 2000 px root with a visible bottom of 1200 gives 800.
        int keyboardHeight = mRootView.getRootView().getHeight() - visible.bottom;
        // With a 2000 px root the threshold is 400, so an 800 px gap means SHOW, while smaller
        // gaps stay HIDDEN.
        KeyboardState state = keyboardHeight > mRootView.getRootView().getHeight() / 5 ? KeyboardState.SHOW : KeyboardState.HIDDEN;
        if (state != mState) {
            mState = state;
            if (mListener != null) {
                // HIDDEN always reports a height of 0, whatever gap was measured.
                mListener.onStateChanged(state, state == KeyboardState.SHOW ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mListener = null;
    }
}

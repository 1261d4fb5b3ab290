/*
 * Implements INikoStateViewHelper by replacing the target view in its parent with a generated
 * cover (a progress bar and/or a text), at the same index and with the same layout params. restore
 * swaps the target back. Every show call first restores, so at most one cover is in place at a
 * time, and mState records which cover is showing. The target must already be attached to a parent
 * for a cover to appear.
 */
package huya.com.libcommon.loading;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * Shows a state view in place of a target view (same place and size in the target's parent);
 * restore puts the target back. Tapping an error or empty view runs its action.
 */
public class LoadingViewHelperController implements INikoStateViewHelper {
    /**
     * The content view that covers replace; its context also gives the default texts.
     */
    private final View mTarget;
    /**
     * The cover now in the target's place; null while nothing is covered.
     */
    private View mCover;
    private State mState = State.NORMAL;

    public LoadingViewHelperController(View target) {
        mTarget = target;
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void showLoading(String msg) {
        // A null or empty message falls back to the string resource. Only the loading cover shows
        // a progress bar.
        cover(State.LOADING, TextUtils.isEmpty(msg) ? text(R.string.libcommon_loading) : msg, true, null);
    }

    @Override
    public void showEmpty(String msg, View.OnClickListener onClick) {
        cover(State.EMPTY, TextUtils.isEmpty(msg) ? text(R.string.libcommon_no_data) : msg, false, onClick);
    }

    @Override
    public void showError(String msg, View.OnClickListener onClick) {
        cover(State.ERROR, TextUtils.isEmpty(msg) ? text(R.string.libcommon_load_error) : msg, false, onClick);
    }

    @Override
    public void showNetworkError(View.OnClickListener onClick) {
        cover(State.NETWORK_ERROR, text(R.string.libcommon_network_error), false, onClick);
    }

    @Override
    public void restore() {
        // With no cover, swap gets null and does nothing, so calling restore twice is harmless.
        swap(mCover, mTarget);
        mCover = null;
        mState = State.NORMAL;
    }

    private static void swap(View from, View to) {
        // A view without a parent makes swap a no-op. For example, a detached target gets no
        // cover, yet cover still records the new state.
        ViewGroup parent = from == null ? null : (ViewGroup) from.getParent();
        if (parent != null) {
            // The index and layout params are read before removal so that the new view takes the
            // same position and size.
            int index = parent.indexOfChild(from);
            ViewGroup.LayoutParams params = from.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(to, index, params);
        }
    }

    private String text(int resId) {
        return mTarget.getContext().getString(resId);
    }

    private void cover(State state, String msg, boolean progress, View.OnClickListener onClick) {
        // Clears any earlier cover first. Swapping from the target below only works while the
        // target is back in its parent.
        restore();
        Context context = mTarget.getContext();
        LinearLayout cover = new LinearLayout(context);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.WHITE);
        // Clickable even without an action, so taps within the cover are consumed by it.
        cover.setClickable(true);
        if (progress) {
            cover.addView(new ProgressBar(context));
        }
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.DKGRAY);
        text.setGravity(Gravity.CENTER);
        cover.addView(text);
        if (onClick != null) {
            cover.setOnClickListener(onClick);
        }
        // Swapped in only after the cover is fully built; mCover and mState are set after the
        // swap.
        swap(mTarget, cover);
        mCover = cover;
        mState = state;
    }
}

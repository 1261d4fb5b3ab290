package huya.com.libcommon.loading;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * Shows the state views over a target view: the target is put in a frame (in its place in its
 * parent) and the state view is laid over it; tapping an error or empty view runs its action.
 */
public class LoadingViewHelperController implements INikoStateViewHelper {
    private final View mTarget;
    private final FrameLayout mFrame;
    private View mCover;
    private State mState = State.NORMAL;

    public LoadingViewHelperController(View target) {
        mTarget = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        mFrame = new FrameLayout(target.getContext());
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            mFrame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(mFrame, index, params);
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    @Override
    public void showLoading(String msg) {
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
        if (mCover != null) {
            mFrame.removeView(mCover);
            mCover = null;
        }
        mTarget.setVisibility(View.VISIBLE);
        mState = State.NORMAL;
    }

    private String text(int resId) {
        return mTarget.getContext().getString(resId);
    }

    private void cover(State state, String msg, boolean progress, View.OnClickListener onClick) {
        restore();
        Context context = mTarget.getContext();
        LinearLayout cover = new LinearLayout(context);
        cover.setOrientation(LinearLayout.VERTICAL);
        cover.setGravity(Gravity.CENTER);
        cover.setBackgroundColor(Color.WHITE);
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
        mFrame.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mCover = cover;
        mState = state;
    }
}

/*
 * A coloured banner added lazily to the top of a parent view that shows normal or error text. show
 * cancels any pending hide, fills and reveals the view, and schedules the same mHide runnable
 * after the delay when the message should go away by itself; normal messages always do, errors
 * only when dismissWithoutState is set. The Builder supplies context, parent and colour resource
 * ids, which the constructor resolves at once. destroy hides the banner and takes it off the
 * parent; the other lifecycle calls do nothing.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;

/**
 * A state banner at the top of a room screen. A normal message (e.g. "reconnected") hides itself
 * after the delay; an error stays until the next message, unless dismissWithoutState, when it
 * hides after the delay too. The optional close button runs the close listener.
 */
public class NikoLivingRoomStateTipView implements IWidgetLifecycle {
    private final View mView;
    private final TextView mText;
    private final ViewGroup mParent;
    private final int mNormalColor;
    private final int mErrorColor;
    private final long mDelayMillis;
    private final boolean mDismissWithoutState;
    /**
     * One runnable instance, so removeCallbacks in show and hide can cancel exactly the hide
     * posted earlier.
     */
    private final Runnable mHide = this::hide;

    private NikoLivingRoomStateTipView(Builder b) {
        mParent = b.parent;
        // Colour ids are resolved here, so context and both colours must be set on the Builder
        // before build.
        mNormalColor = ContextCompat.getColor(b.context, b.normalColor);
        mErrorColor = ContextCompat.getColor(b.context, b.errorColor);
        // Default delay is 3 seconds, i.e. 3000 ms.
        mDelayMillis = b.delaySeconds * 1000L;
        mDismissWithoutState = b.dismissWithoutState;
        mView = LayoutInflater.from(b.context).inflate(R.layout.niko_living_room_state_tip, mParent, false);
        mText = mView.findViewById(R.id.tv_state_tip_text);
        View close = mView.findViewById(R.id.tv_state_tip_close);
        close.setVisibility(b.showCloseBtn ? View.VISIBLE : View.GONE);
        // The lambda keeps the builder, so closeListener is read at click time; a listener set on
        // the builder after build still applies.
        close.setOnClickListener(v -> {
            hide();
            if (b.closeListener != null) {
                b.closeListener.onClick(v);
            }
        });
    }

    public void showNormal(String text) {
        show(text, mNormalColor, true);
    }

    public void showError(String text) {
        show(text, mErrorColor, mDismissWithoutState);
    }

    private void show(String text, int color, boolean autoHide) {
        // Cancelling first restarts the timer for a new message and stops an earlier normal
        // message's pending hide from removing an error that should stay.
        mView.removeCallbacks(mHide);
        mText.setText(text);
        mView.setBackgroundColor(color);
        // Added on first show only; the FrameLayout params with Gravity.TOP expect the parent to
        // be a FrameLayout.
        if (mView.getParent() == null) {
            mParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mView.setVisibility(View.VISIBLE);
        if (autoHide) {
            mView.postDelayed(mHide, mDelayMillis);
        }
    }

    /**
     * Hiding keeps the view in the parent so the next show only has to make it visible again.
     */
    private void hide() {
        mView.removeCallbacks(mHide);
        mView.setVisibility(View.GONE);
    }

    @Override
    public void init() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        hide();
        if (mView.getParent() != null) {
            mParent.removeView(mView);
        }
    }

    public static class Builder {
        private Context context;
        private ViewGroup parent;
        private int normalColor;
        private int errorColor;
        private int delaySeconds = 3;
        private boolean dismissWithoutState;
        private boolean showCloseBtn;
        private View.OnClickListener closeListener;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withParentView(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setNormalColor(int colorRes) {
            normalColor = colorRes;
            return this;
        }

        public Builder setErrorColor(int colorRes) {
            errorColor = colorRes;
            return this;
        }

        public Builder setDelayTime(int seconds) {
            delaySeconds = seconds;
            return this;
        }

        public Builder setDismissWithoutState(boolean dismissWithoutState) {
            this.dismissWithoutState = dismissWithoutState;
            return this;
        }

        public Builder setShowCloseBtn(boolean show) {
            showCloseBtn = show;
            return this;
        }

        public Builder setOnCloseListener(View.OnClickListener listener) {
            closeListener = listener;
            return this;
        }

        public NikoLivingRoomStateTipView build() {
            return new NikoLivingRoomStateTipView(this);
        }
    }
}

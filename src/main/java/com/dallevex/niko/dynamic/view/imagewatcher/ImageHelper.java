/*
 * Keeps at most one full-screen copy of a picture over the activity's content view. show closes
 * any open copy first, then adds a black, fit-centre ImageView showing the source's drawable and
 * calls the listener. A tap on the copy, or handleBackPressed, removes it and clears the field.
 */
package com.dallevex.niko.dynamic.view.imagewatcher;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a tapped moment picture full screen over the page; back or a tap closes it.
 */
public class ImageHelper {

    private final Activity mActivity;
    private ImageView mShowing;

    public ImageHelper(Activity activity) {
        mActivity = activity;
    }

    public void show(ImageView source, boolean single, OnRefreshImageListener listener) {
        // Closing first means mShowing always refers to the only copy added, so one back press
        // removes it.
        close();
        ImageView big = new ImageView(mActivity);
        big.setBackgroundColor(Color.BLACK);
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The source's drawable object is shown as it is, not loaded again; a source without a
        // drawable gives an empty black screen.
        big.setImageDrawable(source.getDrawable());
        big.setOnClickListener(v -> close());
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(big,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = big;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Closes the picture; false when none was open. */
    public boolean handleBackPressed() {
        return close();
    }

    private boolean close() {
        if (mShowing == null) {
            return false;
        }
        ((ViewGroup) mShowing.getParent()).removeView(mShowing);
        mShowing = null;
        return true;
    }

    public interface OnRefreshImageListener {
        void onRefresh();
    }
}

/*
 * Adds one tip text view to a container and lines it up horizontally with a tab icon. A tap on the
 * tip or a dismiss call removes it. show always dismisses first, so at most one tip is on screen.
 * The type of the tip on screen is kept for callers to query.
 */
package com.dallevex.niko.homepage.util;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * Shows a one-line guide tip above a bottom tab. Guide one (type 3) points at the home tab,
 * guide two (type 2) at the nearby tab.
 */
public class SceneGuideTipsHelper {

    private final FrameLayout mContainer;
    private TextView mTipView;
    /**
     * -1 while no tip is shown, otherwise 3 for guide one or 2 for guide two.
     */
    private int mShowingType = -1;

    public SceneGuideTipsHelper(FrameLayout container) {
        mContainer = container;
    }

    public void showGuideOne(ImageView anchor) {
        show(anchor, R.string.niko_scene_guide_one, 3);
    }

    public void showGuideTwo(ImageView anchor) {
        show(anchor, R.string.niko_scene_guide_two, 2);
    }

    private void show(ImageView anchor, int textRes, int type) {
        // Removes any current tip so a new one never stacks on top of the old.
        dismiss();
        mTipView = new TextView(mContainer.getContext());
        mTipView.setText(textRes);
        mTipView.setBackgroundResource(R.drawable.niko_bg_guide_tips);
        mTipView.setOnClickListener(v -> dismiss());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        int[] anchorPos = new int[2];
        int[] containerPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        mContainer.getLocationInWindow(containerPos);
        // Both positions are window coordinates, so their difference is the anchor's x inside the
        // container: an anchor at 300 and a container at 40 give a 260 px margin.
        params.leftMargin = anchorPos[0] - containerPos[0];
        mContainer.addView(mTipView, params);
        mContainer.setVisibility(View.VISIBLE);
        mShowingType = type;
    }

    public boolean isShowing() {
        return mTipView != null;
    }

    public int getShowingType() {
        return mShowingType;
    }

    /**
     * Safe to call when nothing is shown; the type is reset only together with removing the view.
     */
    public void dismiss() {
        if (mTipView != null) {
            mContainer.removeView(mTipView);
            mTipView = null;
            mShowingType = -1;
        }
    }
}

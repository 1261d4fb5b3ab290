/*
 * Shows a caller-supplied fragment in a bottom sheet, configured with chained setters before show.
 * onCreateView builds an empty frame and puts the custom fragment into it through the child
 * fragment manager. onStart then applies the height, dim, bottom gravity, transparent background
 * and outside-touch rule to the dialog window. The setters change only fields, so values set after
 * the sheet has started take effect at the next onStart.
 */
package com.dallevex.niko.livingroom.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FixedDialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A sheet at the bottom of the screen that shows a given fragment: its height, the dim behind it
 * and whether a touch outside closes it are set before showing.
 */
public class ActionSheetFragment extends FixedDialogFragment {
    /**
     * Passed to Window.setDimAmount, where 0 means no dim and 1 fully dark.
     */
    private float mBackgroundDim = 0.5f;
    private boolean mTouchOutside = true;
    /**
     * Used as the window height; a pixel value or one of the LayoutParams constants such as
     * WRAP_CONTENT.
     */
    private int mViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Held only as a field, so a sheet recreated by the system shows an empty frame.
     */
    private Fragment mCustomFragment;

    public static ActionSheetFragment create() {
        return new ActionSheetFragment();
    }

    public ActionSheetFragment setBackgroudDim(float dim) {
        mBackgroundDim = dim;
        return this;
    }

    public ActionSheetFragment setTouchOutSide(boolean touchOutside) {
        mTouchOutside = touchOutside;
        return this;
    }

    public ActionSheetFragment setViewHeight(int height) {
        mViewHeight = height;
        return this;
    }

    public ActionSheetFragment setCustomFragment(Fragment fragment) {
        mCustomFragment = fragment;
        return this;
    }

    public ActionSheetFragment show(FragmentManager fragmentManager) {
        showAllowingStateLoss(fragmentManager, ActionSheetFragment.class.getName());
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout content = new FrameLayout(getContext());
        // A fixed id gives the child transaction a container to target inside this unattached
        // frame.
        content.setId(android.R.id.widget_frame);
        if (mCustomFragment != null) {
            // The state-loss variant avoids an exception when the view is created after state has
            // been saved.
            getChildFragmentManager().beginTransaction().replace(content.getId(), mCustomFragment).commitAllowingStateLoss();
        }
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // No window exists yet, for example when the dialog is not shown, so the window settings
        // are skipped.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(mTouchOutside);
        Window window = getDialog().getWindow();
        // A transparent window background lets the fragment's own background define the sheet's
        // look.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(mBackgroundDim);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mViewHeight);
    }
}

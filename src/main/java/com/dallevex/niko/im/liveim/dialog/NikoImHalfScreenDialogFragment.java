/*
 * Shows one page in a dialog: setFragment keeps the page and its tag in fields, onCreateView adds
 * the page to a FrameLayout built in code, and onStart sizes the window to full width and half the
 * screen height at the bottom.
 */
package com.dallevex.niko.im.liveim.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A dialog over the lower half of the screen that shows one page (given by setFragment).
 */
public class NikoImHalfScreenDialogFragment extends DialogFragment {

    private Fragment mFragment;
    private String mTag;

    /**
     * Must be called before the view is created; the page lives only in fields, so a dialog
     * recreated from saved state starts with null here.
     */
    public void setFragment(Fragment fragment, String tag) {
        mFragment = fragment;
        mTag = tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(android.R.id.widget_frame);
        if (mFragment != null && savedInstanceState == null) {
            // commitNow adds the page synchronously and without a back-stack entry, so it is
            // already in place when the root is returned.
            getChildFragmentManager().beginTransaction().add(root.getId(), mFragment, mTag).commitNowAllowingStateLoss();
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
    }
}

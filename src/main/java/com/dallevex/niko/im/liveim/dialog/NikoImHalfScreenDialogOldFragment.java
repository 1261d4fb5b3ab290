/*
 * Does the same job with the framework android.app fragments. addFragment stores a first page that
 * is added without a back-stack entry when the view is created, while addAndShowFragment pushes
 * later pages with entries. onBackKey pops one entry while any exist and dismisses otherwise. The
 * dialog's back key goes through onBackKey unless the top page is an IMMessageListFragment whose
 * back view takes the click.
 */
package com.dallevex.niko.im.liveim.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.dallevex.niko.R;
import com.dallevex.niko.im.fragment.IMMessageListFragment;

/**
 * The half-screen IM dialog of the framework fragments: a stack of IM pages; back pops the top
 * page and closes the dialog after the last.
 */
public class NikoImHalfScreenDialogOldFragment extends DialogFragment {

    /**
     * A fresh id for each instance; the root and every transaction use it, so pages go only into
     * this dialog's own root.
     */
    private final int mContainerId = View.generateViewId();
    private Fragment mFirst;
    private String mFirstTag;

    /** The first page, shown when the dialog opens. */
    public void addFragment(Fragment fragment, String tag) {
        mFirst = fragment;
        mFirstTag = tag;
    }

    public void addAndShowFragment(Fragment fragment, String tag) {
        // Each page added here gets a back-stack entry under its tag, so onBackKey can remove it
        // again.
        getChildFragmentManager().beginTransaction().add(mContainerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public void addAndShowFragment(Fragment fragment, String tag, long sessionId) {
        // The session id is appended to the tag, e.g. "chat" and 42 give "chat42", so each chat's
        // page has its own tag and back-stack name.
        addAndShowFragment(fragment, tag + sessionId);
    }

    public void showNow(android.app.FragmentManager manager, String tag) {
        // Commits the add at once and allows state loss, so the dialog fragment is already added
        // when the method returns.
        manager.beginTransaction().add(this, tag).commitNowAllowingStateLoss();
    }

    public void onBackKey() {
        // The first page has no entry, so the count covers only pages pushed later; with one
        // pushed page, a first back pops it and a second back dismisses.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        } else {
            dismissAllowingStateLoss();
        }
    }

    /** The phone's back key does a chat's back arrow work (draft, list notice, step back); elsewhere it steps back. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                Fragment top = getChildFragmentManager().findFragmentById(mContainerId);
                // performClick returns true only when the back view has a click listener, which
                // then does the work. The view is looked up in the top page's layout, so that page
                // needs a view with the actionbar_back id.
                if (!(top instanceof IMMessageListFragment && top.getView().findViewById(R.id.actionbar_back).performClick())) {
                    onBackKey();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(mContainerId);
        if (mFirst != null && savedInstanceState == null) {
            // Only on first creation; a recreated instance has null in mFirst, and its child
            // manager restores its own pages.
            getChildFragmentManager().beginTransaction().add(mContainerId, mFirst, mFirstTag).commitAllowingStateLoss();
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

/*
 * Base for pages of the live room IM dialog. onCreateView inflates the subclass layout.
 * onViewCreated then creates the presenter, attaches this page to it and lets findView look up
 * views. onDestroyView detaches the presenter again.
 */
package com.dallevex.niko.im.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * A page of the live room IM dialog: its layout, its views found in findView, and its presenter.
 */
public abstract class ImBaseFragment2<P extends AbsBasePresenter> extends Fragment {

    /**
     * Null when createPresenter returns null; every use of it in this class checks for that.
     */
    protected P presenter;

    protected abstract int getContentViewLayoutID();

    protected abstract void findView(View contentView);

    public abstract P createPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made each time a view is created, because onDestroyView detached the
        // previous one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Runs after attachView, so the presenter is already set when a subclass looks up its
        // views.
        findView(view);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    public <V extends View> V findViewById(int id) {
        // Valid only while the view exists; outside that time getView() is null and this throws
        // NullPointerException.
        return getView().findViewById(id);
    }

    /** The manager of the dialog's page stack. */
    public FragmentManager getParentManager() {
        return getFragmentManager();
    }

    /** True when the page handled back itself. */
    public boolean onBackPress() {
        // Base pages leave back handling to the dialog.
        return false;
    }
}

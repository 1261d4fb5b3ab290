/*
 * Wraps DialogFragment so that each lifecycle callback is also passed to a per-fragment
 * RxFragmentLifeManager, and so that showing and dismissing commit their transactions with state
 * loss allowed. Committing this way avoids the exception a plain commit throws after state has
 * been saved. Because it sits in the androidx.fragment.app package, it can set DialogFragment's
 * package-private mDismissed and mShownByMe flags itself before adding the fragment.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

public class FixedDialogFragment extends DialogFragment {

    /**
     * Created with the fragment and returned by the getter. Each callback passes to it after the
     * matching super call, except onCreateView and onDestroy, which pass to it first.
     */
    protected volatile RxFragmentLifeManager rxFragmentLifeManager = new RxFragmentLifeManager();

    public RxFragmentLifeManager getRxFragmentLifeManager() {
        return rxFragmentLifeManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getRxFragmentLifeManager().onAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRxFragmentLifeManager().onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getRxFragmentLifeManager().onCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is null when the fragment is not acting as a dialog, so the setting is
        // applied only when one exists. It is applied again on every start.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
        getRxFragmentLifeManager().onStart();
    }

    /** Whether a touch outside the dialog closes it; subclasses turn it off. */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getRxFragmentLifeManager().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getRxFragmentLifeManager().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getRxFragmentLifeManager().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getRxFragmentLifeManager().onDestroyView();
    }

    @Override
    public void onDestroy() {
        getRxFragmentLifeManager().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getRxFragmentLifeManager().onDetach();
    }

    /**
     * 已添加时不再重复显示，否则以允许状态丢失的方式显示。
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        // A fragment already added to a manager is ignored, so repeated show calls never add the
        // same instance twice.
        if (isAdded()) {
            return;
        }

        showAllowingStateLoss(manager, tag);
    }

    @Override
    public void dismiss() {
        // With no manager the fragment is not added, so the call does nothing instead of
        // committing a removal.
        if(getFragmentManager() !=null){
            dismissAllowingStateLoss();
        }
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {

        // A null manager is skipped silently; unlike show, this method does not check isAdded.
        if (manager == null) {
            return;
        }

        // These are the same flags the stock show path sets, so DialogFragment later treats the
        // dismissal as its own.
        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {

        mDismissed = false;
        mShownByMe = true;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Runs the add at once on the calling thread instead of scheduling it, still allowing
        // state loss.
        ft.commitNowAllowingStateLoss();
    }
}

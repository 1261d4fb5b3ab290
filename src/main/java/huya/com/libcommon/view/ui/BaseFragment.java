/*
 * Base of the app's fragments. Each lifecycle callback is forwarded to an Rx lifecycle manager, so
 * work can be bound to fragment events. The presenter lives as long as the fragment instance: it
 * is created in onCreate, attached and subscribed each time a view is made, and unsubscribed and
 * detached each time the view is destroyed. Two flags make the first-visible and first-invisible
 * hooks fire at most once per instance, fed by both onResume and setUserVisibleHint.
 */
package huya.com.libcommon.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import butterknife.Unbinder;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.INikoStateViewHelper;
import huya.com.libcommon.loading.LoadingViewHelperController;
import huya.com.libcommon.network.NetChangeListener;
import huya.com.libcommon.network.NetStateReceiver;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

/**
 * Base of the app's fragments. onCreate runs initArguments and makes the presenter of
 * createPresenter (subclasses use it in their onCreate); the view is the layout of
 * getContentViewLayoutID (kept in mRootView, views bound); then the presenter is attached,
 * initViewsAndEvents runs and the presenter's subscribe starts its work (unsubscribe when the
 * view goes). onFirstUserVisible runs once, the first time the fragment is resumed while visible
 * to the user, onFirstUserInvisible the first time a pager hides it. Event bus, network and
 * loading views work as in BaseActivity.
 */
public abstract class BaseFragment<V, P extends AbsBasePresenter<V>> extends Fragment
        implements IBaseFragmentView, NetChangeListener {
    protected P presenter;
    protected View mRootView;
    protected Context mContext;
    /**
     * Fed from every lifecycle callback below, so bindUntilEvent sees each event.
     */
    private final RxFragmentLifeManager mRxFragmentLifeManager = new RxFragmentLifeManager();
    private Unbinder mUnbinder;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private LoadingViewHelperController mStateViewHelper;
    /** True until the fragment is first paused. */
    protected boolean isFirstResume = true;
    /**
     * Not reset when the view is rebuilt, so onFirstUserVisible runs once per fragment instance.
     */
    private boolean mFirstVisibleDone;
    private boolean mFirstInvisibleDone;

    @Override
    public RxFragmentLifeManager getRxFragmentLifeManager() {
        return mRxFragmentLifeManager;
    }

    /** The lifecycle of the activity holding this fragment (for views shared with activities). */
    public RxActivityLifeManager getRxActivityLifeManager() {
        // Works only while the fragment is attached to an RxBaseActivity: any other host fails the
        // cast, and a detached fragment has no activity.
        return ((RxBaseActivity) getActivity()).getRxActivityLifeManager();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mRxFragmentLifeManager.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxFragmentLifeManager.onCreate(savedInstanceState);
        initArguments();
        // Created once per instance, so the same presenter is reattached when the view is rebuilt.
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRxFragmentLifeManager.onCreateView();
        // A layout id of 0 falls back to Fragment's own view creation.
        if (getContentViewLayoutID() != 0) {
            // Inflated without attaching; the fragment manager adds the view to the container
            // itself.
            mRootView = inflater.inflate(getContentViewLayoutID(), container, false);
            return mRootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned again here, so a view that came from super.onCreateView is kept as well.
        mRootView = view;
        mUnbinder = ButterKnife.bind(this, view);
        if (isBindEventBusHere()) {
            EventBusManager.register(this);
        }
        if (presenter != null) {
            // Attached after binding, so presenter calls already find the bound views.
            presenter.attachView((V) this);
        }
        NetStateReceiver.registerObserver(this);
        initViewsAndEvents();
        if (presenter != null) {
            // Subscribed last, so the presenter's work starts only after views and listeners are
            // set up.
            presenter.subscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxFragmentLifeManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRxFragmentLifeManager.onResume();
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment resumes. Example: a pager builds page 2 off
        // screen; onResume finds the hint false and skips it, then a swipe sets the hint true
        // while resumed, and onFirstUserVisible runs.
        if (isVisibleToUser && isResumed()) {
            checkFirstVisible();
        } else if (!isVisibleToUser && mRootView != null && !mFirstInvisibleDone) {
            mFirstInvisibleDone = true;
            onFirstUserInvisible();
        }
    }

    private void checkFirstVisible() {
        // isHidden also stops fragments hidden by a transaction from counting as seen.
        if (!mFirstVisibleDone && getUserVisibleHint() && !isHidden() && mRootView != null) {
            mFirstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, on the first pause.
        isFirstResume = false;
        mRxFragmentLifeManager.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mRxFragmentLifeManager.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // DESTROY_VIEW is emitted first, so streams bound to it end before the presenter is torn
        // down.
        mRxFragmentLifeManager.onDestroyView();
        NetStateReceiver.removeRegisterObserver(this);
        if (isBindEventBusHere()) {
            EventBusManager.unregister(this);
        }
        if (presenter != null) {
            // The presenter's work is stopped while the view is still attached, then the view is
            // detached.
            presenter.unsubscribe();
            presenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so each view is unbound only once.
            mUnbinder = null;
        }
        // The old helper wraps a view that is now gone; the next getNikoStateViewHelper builds one
        // over the new view.
        mStateViewHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mRxFragmentLifeManager.onDestroy();
        // These disposables follow the fragment's life, not its view's.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mRxFragmentLifeManager.onDetach();
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEvent(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    @Override
    public void onNetConnected(int type) {
        onNetworkConnected(type);
    }

    @Override
    public void onNetDisConnect() {
        onNetworkDisConnected();
    }

    /** Cancelled when the fragment is destroyed. */
    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Returns null before any view exists, and casts to whatever type the caller expects.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        // The child manager places fragments inside this fragment's own views.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    protected void addFragment(int containerId, Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    protected void removeFragment(String tag) {
        // Does nothing if no child fragment has this tag.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Shows the dialog (made with its no-argument constructor) under its class name. */
    protected DialogFragment showFragmentDialog(Class<? extends DialogFragment> clazz, Bundle args) {
        try {
            // newInstance needs an accessible no-argument constructor; a failure is rethrown as
            // IllegalStateException.
            DialogFragment dialog = clazz.newInstance();
            dialog.setArguments(args);
            // The class name is the tag that dismissFragmentDialog looks up.
            dialog.show(getChildFragmentManager(), clazz.getName());
            return dialog;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalStateException("cannot create " + clazz, e);
        }
    }

    protected void dismissFragmentDialog(Class<? extends DialogFragment> clazz) {
        // Looks in the child manager first, then in the manager holding this fragment, so a dialog
        // shown there under the same class name is dismissed too.
        Fragment dialog = getChildFragmentManager().findFragmentByTag(clazz.getName());
        if (dialog == null) {
            dialog = getFragmentManager().findFragmentByTag(clazz.getName());
        }
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /** True when the fragment handled the back key. */
    public boolean onBackPress() {
        return false;
    }

    protected INikoStateViewHelper getNikoStateViewHelper() {
        // Built on first use, and again after onDestroyView clears it; while the target view is
        // null, nothing is cached.
        if (mStateViewHelper == null && getLoadingTargetView() != null) {
            mStateViewHelper = new LoadingViewHelperController(getLoadingTargetView());
        }
        return mStateViewHelper;
    }

    @Override
    public void showLoading(String msg) {
        if (getNikoStateViewHelper() != null) {
            getNikoStateViewHelper().showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        restoreState();
    }

    @Override
    public void showError(String msg) {
        if (getNikoStateViewHelper() != null) {
            // refresh gives null when isShowRetryButton is false, so no retry listener is passed.
            getNikoStateViewHelper().showError(msg, refresh(INikoStateViewHelper.State.ERROR));
        }
    }

    @Override
    public void showNoData(String msg) {
        if (getNikoStateViewHelper() != null) {
            getNikoStateViewHelper().showEmpty(msg, refresh(INikoStateViewHelper.State.EMPTY));
        }
    }

    @Override
    public void showNetError() {
        if (getNikoStateViewHelper() != null) {
            getNikoStateViewHelper().showNetworkError(refresh(INikoStateViewHelper.State.NETWORK_ERROR));
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        // The caller supplies the listener here, and onRefreshClick is not used.
        if (getNikoStateViewHelper() == null) {
            return;
        }
        if (toggle) {
            getNikoStateViewHelper().showNetworkError(onClickListener);
        } else {
            getNikoStateViewHelper().restore();
        }
    }

    protected void hideNetWorkError() {
        restoreState();
    }

    protected void hideEmpty() {
        restoreState();
    }

    protected void hideException() {
        restoreState();
    }

    private void restoreState() {
        // Uses the field, so it never builds a helper just to restore.
        if (mStateViewHelper != null) {
            mStateViewHelper.restore();
        }
    }

    private View.OnClickListener refresh(final INikoStateViewHelper.State state) {
        // Captures the tapped state so onRefreshClick knows which view was tapped.
        return !isShowRetryButton() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClick(state);
            }
        };
    }

    /** A tap on the error, network-error or empty view. */
    protected void onRefreshClick(INikoStateViewHelper.State state) {
    }

    /** Whether a tap on the error and empty views retries (onRefreshClick). */
    protected boolean isShowRetryButton() {
        return true;
    }

    protected void initArguments() {
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    protected void initViewsAndEvents() {
    }

    protected void onFirstUserVisible() {
    }

    /** Runs once, the first time the fragment is hidden from the user in its pager. */
    protected void onFirstUserInvisible() {
    }

    /**
     * Returning null turns off all loading, error and empty views.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected void onEventComing(EventCenter eventCenter) {
    }

    protected void onNetworkConnected(int type) {
    }

    protected void onNetworkDisConnected() {
    }

    protected String getCurrentPage() {
        return getClass().getSimpleName();
    }

    /**
     * Returning null means the fragment runs without a presenter; every presenter call is skipped.
     */
    public P createPresenter() {
        return null;
    }
}

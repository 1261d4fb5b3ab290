/*
 * Base fragment that inflates a layout, binds its views with ButterKnife, attaches an optional
 * presenter and then tracks whether the page is really on screen. It runs lazyLoad once per
 * created view and onVisible / onInvisible on each change. Visibility is recomputed by
 * updateVisible from every lifecycle or pager callback that can change it, and only changes of the
 * combined flag are acted on. The Rx lifecycle manager hears each lifecycle step, after super on
 * the way up and before super on the way down. Loading, error and empty views go through a
 * controller that is built only when first needed.
 */
package huya.com.libcommon.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import huya.com.libcommon.loading.LoadingViewHelperController;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

/**
 * A fragment (of a pager) that loads its data only when the user first sees it: the view is the
 * layout of getLayoutId, init runs once it exists, lazyLoad runs the first time it is visible,
 * onVisible / onInvisible on each change. The loading views cover getLoadingContainer.
 */
public abstract class BaseLazyFragment<V, P extends AbsBasePresenter<V>> extends Fragment implements IBaseFragmentView {
    /**
     * Null unless createPresenter returns one; attached to this view in onViewCreated and detached
     * in onDestroyView.
     */
    protected P presenter;
    /**
     * Set on each onCreateView and never cleared here; updateVisible treats a null value as not
     * visible.
     */
    protected View mRootView;
    protected Context mContext;
    private final RxFragmentLifeManager mRxFragmentLifeManager = new RxFragmentLifeManager();
    private Unbinder mUnbinder;
    private LoadingViewHelperController mVaryViewHelperController;
    /**
     * Whether lazyLoad has run for the current view; reset in onDestroyView so a recreated view
     * loads again.
     */
    private boolean mLazyLoaded;
    /**
     * The last visibility acted on, so onVisible and onInvisible fire only when it changes.
     */
    private boolean mVisible;

    protected abstract int getLayoutId();

    protected abstract void init(@Nullable Bundle savedInstanceState);

    protected abstract void lazyLoad();

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /**
     * Null by default, which turns every show and toggle method below into a no-op.
     */
    protected View getLoadingContainer() {
        return null;
    }

    /**
     * Null means the page runs without a presenter.
     */
    public P createPresenter() {
        return null;
    }

    /** Refreshes the page (the list's pull-to-refresh); pages override it. */
    public void callRefresh() {
        // Calls lazyLoad directly, whether or not the page is visible, and leaves mLazyLoaded as
        // it is.
        lazyLoad();
    }

    /** True when the fragment handled the back key. */
    public boolean onBackPress() {
        return false;
    }

    @Override
    public RxFragmentLifeManager getRxFragmentLifeManager() {
        return mRxFragmentLifeManager;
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRxFragmentLifeManager.onCreateView();
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    /**
     * The fragment is passed to the presenter as V without a runtime check, so a subclass must
     * implement its presenter's view type. init runs after binding and attaching, so it can use
     * both; updateVisible then runs in case the other conditions already hold.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        init(savedInstanceState);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxFragmentLifeManager.onStart();
    }

    /**
     * super.onResume comes first so isResumed is already true when updateVisible checks it.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRxFragmentLifeManager.onResume();
        updateVisible();
    }

    /**
     * super.onPause runs before updateVisible so isResumed reads false and onInvisible fires.
     */
    @Override
    public void onPause() {
        mRxFragmentLifeManager.onPause();
        super.onPause();
        updateVisible();
    }

    /**
     * Visible means the view exists, the fragment is resumed, its pager marks it visible and it is
     * not hidden. For example, a resumed page whose hint is false stays invisible until
     * setUserVisibleHint(true), which then runs lazyLoad once and then onVisible.
     */
    private void updateVisible() {
        boolean visible = mRootView != null && isResumed() && getUserVisibleHint() && !isHidden();
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLazyLoaded) {
                mLazyLoaded = true;
                lazyLoad();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onStop() {
        mRxFragmentLifeManager.onStop();
        super.onStop();
    }

    /**
     * Drops everything tied to the old view: the presenter's view, the ButterKnife bindings and
     * the loading controller built over the old container. Both flags are reset so the next view
     * starts unseen and not loaded.
     */
    @Override
    public void onDestroyView() {
        mRxFragmentLifeManager.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mVaryViewHelperController = null;
        mVisible = false;
        mLazyLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mRxFragmentLifeManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mRxFragmentLifeManager.onDetach();
        super.onDetach();
    }

    /**
     * Built on first use, and only when getLoadingContainer is non-null; until then, and for pages
     * without a container, it returns null.
     */
    protected LoadingViewHelperController getVaryViewHelperController() {
        if (mVaryViewHelperController == null && getLoadingContainer() != null) {
            mVaryViewHelperController = new LoadingViewHelperController(getLoadingContainer());
        }
        return mVaryViewHelperController;
    }

    @Override
    public void showLoading(String msg) {
        if (getVaryViewHelperController() != null) {
            getVaryViewHelperController().showLoading(msg);
        }
    }

    /**
     * Reads the field rather than the getter, so hiding never builds a controller; if none exists,
     * nothing was shown.
     */
    @Override
    public void hideLoading() {
        if (mVaryViewHelperController != null) {
            mVaryViewHelperController.restore();
        }
    }

    @Override
    public void showError(String msg) {
        if (getVaryViewHelperController() != null) {
            getVaryViewHelperController().showError(msg, retry());
        }
    }

    @Override
    public void showNoData(String msg) {
        if (getVaryViewHelperController() != null) {
            getVaryViewHelperController().showEmpty(msg, retry());
        }
    }

    @Override
    public void showNetError() {
        if (getVaryViewHelperController() != null) {
            getVaryViewHelperController().showNetworkError(retry());
        }
    }

    /**
     * true shows the empty view with the caller's click handler instead of retry; false restores
     * the content.
     */
    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClick) {
        if (getVaryViewHelperController() != null) {
            if (toggle) {
                getVaryViewHelperController().showEmpty(msg, onClick);
            } else {
                getVaryViewHelperController().restore();
            }
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClick) {
        if (getVaryViewHelperController() != null) {
            if (toggle) {
                getVaryViewHelperController().showError(msg, onClick);
            } else {
                getVaryViewHelperController().restore();
            }
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClick) {
        if (getVaryViewHelperController() != null) {
            if (toggle) {
                getVaryViewHelperController().showNetworkError(onClick);
            } else {
                getVaryViewHelperController().restore();
            }
        }
    }

    /**
     * hideEmpty, hideException and hideNetWorkError all restore the content the same way, whatever
     * is shown.
     */
    protected void hideEmpty() {
        hideLoading();
    }

    protected void hideException() {
        hideLoading();
    }

    protected void hideNetWorkError() {
        hideLoading();
    }

    /** A tap on an error or empty view loads again. */
    private View.OnClickListener retry() {
        // Each call makes a new listener. A tap shows loading with no message and runs lazyLoad
        // again; the loading view stays until the page calls hideLoading or shows another state.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(null);
                lazyLoad();
            }
        };
    }
}

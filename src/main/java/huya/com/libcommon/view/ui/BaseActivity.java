/*
 * Template for the app's screens: subclasses override hooks whose defaults do nothing or return 0,
 * null or false. onCreate wires the presenter, event bus, network observer, view binding and the
 * app-wide screen list, and onDestroy undoes each of these. The state-view methods build a helper
 * over getLoadingTargetView only when first needed, and do nothing while that view is null.
 */
package huya.com.libcommon.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.duowan.ark.util.KLog;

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
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.view.base.IBaseActivityView;
import huya.com.libcommon.view.manager.normalmanager.BaseAppManager;

/**
 * Base of the app's screens. onCreate hands the intent's extras to getBundleExtras and the intent
 * to handleIntent, registers on the event bus when isBindEventBusHere (events come to
 * onEventComing), sets the layout of getContentViewLayoutID (under the toolbar of
 * getCustomToolBar, when given, kept in mToolbar), binds the views, attaches the presenter of
 * createPresenter, then runs initViewsAndEvents and loadData. Network changes come to
 * onNetworkConnected / onNetworkDisConnected. The loading, error and empty views cover
 * getLoadingTargetView.
 */
public abstract class BaseActivity<V, P extends AbsBasePresenter<V>> extends RxBaseActivity
        implements IBaseActivityView, NetChangeListener {
    /**
     * Static and reassigned in every onCreate, so it holds the simple name of whichever screen was
     * created last.
     */
    protected static String TAG_LOG = "BaseActivity";
    /**
     * Null unless createPresenter is overridden; attached in onCreate and detached in onDestroy.
     */
    protected P presenter;
    /**
     * Set only when getCustomToolBar returns a positive id; while it is null, setToolBarTitle
     * falls back to the window title.
     */
    protected ViewGroup mToolbar;
    protected Context mContext;
    private Unbinder mUnbinder;
    /**
     * Disposed in onDestroy; a CompositeDisposable that is already disposed disposes anything
     * added to it later right away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private LoadingViewHelperController mStateViewHelper;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Translucency wins over colour, and the colour is applied only for a non-zero resource
        // id.
        if (isApplyStatusBarTranslucency()) {
            StatusBarUtil.setTranslucentStatus(this);
        } else if (getStatusColor() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusColor()));
        }
        TAG_LOG = getClass().getSimpleName();
        // getBundleExtras runs only when the intent carries extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        // Runs before the layout is set, so views are not bound yet when handleIntent first runs.
        handleIntent(getIntent());
        if (isBindEventBusHere()) {
            EventBusManager.register(this);
        }
        // Registered here and removed in onDestroy, so BaseAppManager can finish this screen while
        // it is open.
        BaseAppManager.getInstance().addActivity(this);
        // A layout id of 0 leaves the content to the subclass; the override of setContentView
        // below adds the toolbar and binds the views.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        // The presenter is attached after the views exist but before initViewsAndEvents and
        // loadData. The unchecked cast needs the subclass to implement V.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        NetStateReceiver.registerObserver(this);
        initViewsAndEvents();
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Zero or a negative id means no toolbar, so the layout is set as it is.
        if (getCustomToolBar() <= 0) {
            super.setContentView(layoutResID);
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating against root without attaching keeps the toolbar XML's own layout params
            // when it is added.
            mToolbar = (ViewGroup) inflater.inflate(getCustomToolBar(), root, false);
            root.addView(mToolbar);
            View content = inflater.inflate(layoutResID, root, false);
            // A height of 0 with weight 1 gives the content all the space below the toolbar. For
            // example, a 56dp toolbar on a 640dp window leaves the content 584dp.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            super.setContentView(root);
        }
        // Binding runs after the hierarchy is in place; each call binds again and keeps only the
        // newest Unbinder.
        mUnbinder = ButterKnife.bind(this);
    }

    /** A screen already running gets the new intent through handleIntent as well. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first created the
        // screen.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.debug(TAG_LOG, "page: " + getCurrentPage());
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy, mirroring the setup steps of onCreate.
        NetStateReceiver.removeRegisterObserver(this);
        if (isBindEventBusHere()) {
            EventBusManager.unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mDisposables.dispose();
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The visible base fragments are asked first; one that handles back ends it. */
    @Override
    public void onBackPressed() {
        // Only fragments of this activity's own manager are asked, in getFragments order, and the
        // first that returns true consumes the key.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible() && ((BaseFragment) fragment).onBackPress()) {
                return;
            }
        }
        super.onBackPressed();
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

    public String getCurrentName() {
        return getClass().getName();
    }

    protected void setToolBarTitle(int resId) {
        setToolBarTitle(getString(resId));
    }

    protected void setToolBarTitle(String text) {
        // With no toolbar, or no title view found in it, the text becomes the window title.
        TextView title = mToolbar == null ? null : findTitle(mToolbar);
        if (title != null) {
            title.setText(text);
        } else {
            setTitle(text);
        }
    }

    /** Cancelled when the screen is destroyed. */
    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The next screen is started before this one finishes, so the transition is made from a live
     * screen.
     */
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        // commitAllowingStateLoss does not throw once state is saved; the change may then be lost
        // on restore.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    protected void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** The colour resource of the status bar, or 0 to keep the theme's. */
    public int getStatusColor() {
        return 0;
    }

    /**
     * Searches depth first and returns the first TextView that is not a Button. Button extends
     * TextView, so a toolbar button's label is never taken for the title.
     */
    private static TextView findTitle(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && !(child instanceof android.widget.Button)) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView title = findTitle((ViewGroup) child);
                if (title != null) {
                    return title;
                }
            }
        }
        return null;
    }

    protected INikoStateViewHelper getNikoStateViewHelper() {
        // Built on first use over the target view. While getLoadingTargetView returns null,
        // nothing is cached, and each call tries again.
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
        // hideLoading, hideNetWorkError, hideEmpty and hideException all lead to the same restore
        // of the original content.
        restoreState();
    }

    @Override
    public void showError(String msg) {
        if (getNikoStateViewHelper() != null) {
            // refresh gives null when isShowTryButton is false, so no retry listener is passed.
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

    /**
     * Unlike showNetError, the caller supplies the listener, and onRefreshClick is not used.
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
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

    /**
     * Reads the field rather than the getter, so it never builds a helper just to restore; if no
     * state view was ever shown, nothing happens.
     */
    private void restoreState() {
        if (mStateViewHelper != null) {
            mStateViewHelper.restore();
        }
    }

    private View.OnClickListener refresh(final INikoStateViewHelper.State state) {
        // The listener captures which state view it belongs to, so onRefreshClick can tell an
        // error tap from an empty-view tap.
        return !isShowTryButton() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshClick(state);
            }
        };
    }

    /** Whether a tap on the error and empty views retries (onRefreshClick). */
    protected boolean isShowTryButton() {
        return true;
    }

    /** Whether the screen draws under a translucent status bar. */
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /** A tap on the error, network-error or empty view. */
    protected void onRefreshClick(INikoStateViewHelper.State state) {
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void handleIntent(@NonNull Intent intent) {
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    /** The layout of the toolbar above the content, or 0 for none. */
    protected int getCustomToolBar() {
        return 0;
    }

    protected void initViewsAndEvents() {
    }

    protected void loadData() {
    }

    /**
     * Returning null turns off all loading, error and empty views for this screen.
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

    protected boolean addFragmentToBack() {
        return false;
    }

    /** The page's name in the statistics. */
    protected String getCurrentPage() {
        return getClass().getSimpleName();
    }

    /**
     * Returning null means the screen runs without a presenter; every presenter call is skipped.
     */
    public P createPresenter() {
        return null;
    }
}

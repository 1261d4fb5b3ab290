/*
 * Opens an H5 page as a full activity from the URL and title extras, and hands all WebView work to
 * one WebViewHelper. The helper is created and loaded in initViewsAndEvents and destroyed in
 * onDestroy. Title and progress come back through its callback. Back presses walk the page's
 * history before they close the screen. The WebPage methods (plugins, JavaScript, sharing, current
 * URL) pass straight through to the helper.
 */
package com.dallevex.niko.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.plugin.BaseWebViewPlugin;
import com.dallevex.niko.common.webview.plugin.WebPage;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;

import butterknife.BindView;
import butterknife.OnClick;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;

/**
 * The in-app browser for H5 pages (extras "url", "title", and "from", the screen that opened it).
 * With "float_toolbar" the page fills the screen under a floating back button. The wallet page
 * also offers the anchor contract.
 */
public class WebBrowserActivity extends BaseActivity implements WebPage {
    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_FROM = "from";
    static final String EXTRA_FLOAT_TOOLBAR = "float_toolbar";

    @BindView(R.id.progress_loading)
    ProgressBar mProgressLoading;
    @BindView(R.id.web_container)
    FrameLayout mWebViewContainer;
    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;
    @BindView(R.id.layout_web)
    FrameLayout mLayoutWeb;
    @BindView(R.id.tv_sign_contract)
    TextView mTvSignContract;
    @BindView(R.id.layout_other_web_container)
    FrameLayout mLayoutOtherWeb;
    @BindView(R.id.vFloatToolbar)
    ViewGroup vFloatToolbar;

    private final WebViewHelper mHelper = new WebViewHelper();
    private String mUrl;
    private String mFrom;

    /**
     * Opens the page with the normal title bar and no "from" extra.
     */
    public static void launch(Context context, String url, String title) {
        launch(context, url, title, (String) null);
    }

    /**
     * Keeps from so the page's plugins can read where it was opened from through getFrom().
     */
    public static void launch(Context context, String url, String title, String from) {
        context.startActivity(intent(context, url, title).putExtra(EXTRA_FROM, from));
    }

    /**
     * With floatToolbar true the page has no title bar, only the floating back button.
     */
    public static void launch(Context context, String url, String title, boolean floatToolbar) {
        context.startActivity(intent(context, url, title).putExtra(EXTRA_FLOAT_TOOLBAR, floatToolbar));
    }

    private static Intent intent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a non-activity context, such as the application context, needs
        // a new task; without the flag the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Offers a page's share text and link to the apps that share. */
    static void share(Activity activity, String title, String content, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? content : content + " " + url);
        activity.startActivity(Intent.createChooser(send, title));
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFrom() {
        return mFrom;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_browser;
    }

    /** The title bar, unless the page floats its own back button over itself. */
    @Override
    protected int getCustomToolBar() {
        return getIntent().getBooleanExtra(EXTRA_FLOAT_TOOLBAR, false) ? 0 : R.layout.layout_niko_toolbar;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        mUrl = intent.getStringExtra(EXTRA_URL);
        mFrom = intent.getStringExtra(EXTRA_FROM);
    }

    @Override
    protected void initViewsAndEvents() {
        // Reads the extras here only when handleIntent has not already filled mUrl.
        if (mUrl == null) {
            handleIntent(getIntent());
        }
        // A title extra is fixed; the page's own title is used only when the extra is empty.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setToolBarTitle(title);
        }
        // The toolbar may be absent, as with the floating layout, so its back button is wired only
        // when it exists.
        if (mToolbar != null) {
            mToolbar.findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> onBackPressed());
        }
        boolean floatToolbar = getIntent().getBooleanExtra(EXTRA_FLOAT_TOOLBAR, false);
        vFloatToolbar.setVisibility(floatToolbar ? View.VISIBLE : View.GONE);
        vFloatToolbar.setOnClickListener(v -> onBackPressed());
        // Shown only when the URL equals the wallet URL exactly; the same page with a different
        // query string hides the contract link.
        mTvSignContract.setVisibility(TextUtils.equals(mUrl, NikoEnv.walletUrl()) ? View.VISIBLE : View.GONE);
        // Adds the bridge and deep-link plugins and puts the WebView into the container; load
        // below does nothing until this has run.
        mHelper.create(this, this, mWebViewContainer, new WebViewHelper.Callback() {
            @Override
            public void onTitle(String pageTitle) {
                if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE)) && !TextUtils.isEmpty(pageTitle)) {
                    setToolBarTitle(pageTitle);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (mProgressLoading != null) {
                    mProgressLoading.setProgress(progress);
                    // Hides the bar once loading reaches 100 and shows it again when a new page
                    // starts loading.
                    mProgressLoading.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        mHelper.load(mUrl);
    }

    @OnClick(R.id.tv_sign_contract)
    void clickSignContract() {
        NikoSignContractModel.startActivityByType(this);
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page's own history first; the activity closes only when there is
        // nowhere left to go back to.
        if (!mHelper.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView and plugins before the base class finishes, so no page callback
        // reaches a destroyed activity.
        mHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void addPlugin(BaseWebViewPlugin plugin) {
        mHelper.addPlugin(this, this, plugin);
    }

    @Override
    public void onShareMessage(String title, String content, String url, String icon) {
        share(this, title, content, url);
    }

    @Override
    public void callJavaScript(String js) {
        mHelper.callJavaScript(js);
    }

    @Override
    public String getCurrentUrl() {
        return mHelper.getCurrentUrl();
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        // The page's store calls (JsApiImpl) need it; they set it up again after a native wallet disposed it.
        PayManager.getInstance().init(this);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int currentNetwork) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected View getLoadingTargetView() {
        return mLayoutWeb;
    }

    @Override
    protected String getCurrentPage() {
        return "WebBrowser";
    }
}

/*
 * Shows one question's answer as HTML in a WebView, with the question text as the toolbar title
 * and a feedback button that opens FeedbackActivity, or LoginActivity when nobody is logged in.
 * All the data comes from the launching intent's extras: handleIntent fills three fields, and
 * initViewsAndEvents reads them. For that reason there is no presenter and loadData does nothing.
 * The language from the app settings is reapplied when the views are set up and again in
 * onDestroy, and onDestroy also tears down the WebView before dropping the reference.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.widget.NotificationTextView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.view.ui.BaseActivity;

public class QuestionActivity extends BaseActivity {

    @BindView(R.id.web_question)
    WebView mWebQuestion;
    private ImageView ivBack;
    private TextView tvTitle;
    private String questionId;
    private String content;
    private String answer;
    private NotificationTextView mTvToolbarRight;

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        // Missing extras leave all three fields null. In that case no title text is set and the
        // page shows the no-content message.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            questionId = bundle.getString("questionId");
            content = bundle.getString("content");
            answer = bundle.getString("answer");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mWebQuestion;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.mine_toolbar_personal;
    }

    @Override
    protected void initViewsAndEvents() {
        // Reapplies the language chosen in the app settings before any text is set on this screen.
        LanguageUtil.changeLanguage(LanguageUtil.getAppSettingLanguageLCID());
        ivBack = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = (TextView) mToolbar.findViewById(R.id.tv_toolbar_title);
        if (!CommonUtil.isEmpty(content)) {
            tvTitle.setText(content);
        }

        mTvToolbarRight = (NotificationTextView) mToolbar.findViewById(R.id.tv_toolbar_right);
        mTvToolbarRight.setVisibility(View.VISIBLE);
        mTvToolbarRight.setTextColor(ResourceUtils.getColoStateList(R.drawable.color_title_right_text_purple));
        mTvToolbarRight.setText(ResourceUtils.getString(R.string.send_feedback));
        mTvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMgr.getInstance().isLogged()) {
                    readyGo(FeedbackActivity.class);
                } else {
                    // Unlike QAActivity, login is started here without a request code, and this
                    // activity has no onActivityResult. A completed login therefore does not
                    // continue to FeedbackActivity on its own.
                    readyGo(LoginActivity.class);
                }
            }
        });
        // TEXT_AUTOSIZING exists in WebSettings from API 19, so older devices get the NORMAL
        // layout instead.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebQuestion.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        if (!CommonUtil.isEmpty(answer)) {
            // With a null base URL the answer is loaded as inline HTML, so relative links or image
            // paths in it have nothing to resolve against.
            mWebQuestion.loadDataWithBaseURL(null, getHtmlData(answer), "text/html", "utf-8", null);
        } else {
            showNoData(ResourceUtils.getString(R.string.qa_not_content));
        }

    }

    @Override
    protected void loadData() {

    }

    private String getHtmlData(String bodyHTML) {
        // The inline style caps images at the view's width and keeps their aspect ratio, so large
        // pictures do not force horizontal scrolling. The body is inserted unescaped, so the
        // answer must already be HTML.
        String head = "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_question;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter center) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reapplies the app-setting language on leaving the screen, matching the call in
        // initViewsAndEvents.
        LanguageUtil.changeLanguage(LanguageUtil.getAppSettingLanguageLCID());
        if (mWebQuestion != null) {
            // The WebView is detached from its parent, given a blank page, stopped and stripped of
            // its clients before destroy. Nulling the field then ends the activity's reference to
            // it.
            mWebQuestion.clearHistory();
            ((ViewGroup) mWebQuestion.getParent()).removeView(mWebQuestion);
            mWebQuestion.loadUrl("about:blank");
            mWebQuestion.stopLoading();
            mWebQuestion.setWebChromeClient(null);
            mWebQuestion.setWebViewClient(null);
            mWebQuestion.destroy();
            mWebQuestion = null;
        }
    }

    @Override
    protected String getCurrentPage() {
        return "问题详情";
    }
}

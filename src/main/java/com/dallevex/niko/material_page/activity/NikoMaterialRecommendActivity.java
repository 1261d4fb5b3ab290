/*
 * Opens a web page of recommended rooms for a tab type. The tab and whether the launch came from a
 * deep link are passed in the page URL.
 */
package com.dallevex.niko.material_page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallevex.niko.common.webview.WebPageActivity;

import huya.com.libcommon.env.NikoEnv;

/** The recommended rooms of one category (tab type), shown to visitors who are not logged in. */
public class NikoMaterialRecommendActivity extends WebPageActivity {
    private static final String EXTRA_TAB_TYPE = "tabType";
    private static final String EXTRA_FROM_DEEP_LINK = "fromDeepLink";

    public static void launch(Context context, long tabType, boolean fromDeepLink) {
        Intent intent = new Intent(context, NikoMaterialRecommendActivity.class)
                .putExtra(EXTRA_TAB_TYPE, tabType)
                .putExtra(EXTRA_FROM_DEEP_LINK, fromDeepLink);
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageUrl() {
        // Tab 3 from a deep link gives webArticleUrl plus "/material?tabType=3&from=deeplink";
        // missing extras give tabType=0 and from=app.
        return NikoEnv.webArticleUrl() + "/material?tabType=" + getIntent().getLongExtra(EXTRA_TAB_TYPE, 0)
                + "&from=" + (getIntent().getBooleanExtra(EXTRA_FROM_DEEP_LINK, false) ? "deeplink" : "app");
    }
}

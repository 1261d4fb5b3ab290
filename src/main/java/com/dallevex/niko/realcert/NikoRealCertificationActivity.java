/*
 * Web page for real-name certification, opened with a status number that is placed in its URL;
 * closing the page refreshes the shared certification status.
 */
package com.dallevex.niko.realcert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallevex.niko.common.webview.WebPageActivity;

import huya.com.libcommon.env.NikoEnv;

/** The real-name certification page, for status 1 (apply) or 2 (under review). */
public class NikoRealCertificationActivity extends WebPageActivity {
    private static final String EXTRA_STATUS = "status";

    public static void launch(Context context, int status) {
        Intent intent = new Intent(context, NikoRealCertificationActivity.class).putExtra(EXTRA_STATUS, status);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getPageUrl() {
        // When the extra is missing, status 1 goes into the URL.
        return NikoEnv.webArticleUrl() + "/realcert?status=" + getIntent().getIntExtra(EXTRA_STATUS, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NikoRealCertificationModel.getInstance().refresh();
    }
}

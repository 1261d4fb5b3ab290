/*
 * Carries the notice as six string extras into its own launch and rebuilds an AlertDialog from
 * them in onCreate. The activity lives only as long as the dialog, because dismissing the dialog
 * finishes the activity.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.homepage.PageDispatcher;

/**
 * Shows a server notice as a dialog over whatever screen is open. A button with a link opens the
 * link; any button closes the notice.
 */
public class NikoCommonDialogActivity extends Activity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is always added, so any context, including the application, can start
     * it.
     */
    public static void launch(Context context, String title, String content, String rightLabel, String leftLabel,
                              String rightLink, String leftLink) {
        Intent intent = new Intent(context, NikoCommonDialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("rightLabel", rightLabel);
        intent.putExtra("leftLabel", leftLabel);
        intent.putExtra("rightLink", rightLink);
        intent.putExtra("leftLink", leftLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Dismissal by a button or by cancelling finishes the activity, so no empty screen stays
        // behind.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra("title"))
                .setMessage(intent.getStringExtra("content"))
                .setOnDismissListener(dialog -> finish());
        String rightLabel = intent.getStringExtra("rightLabel");
        // isEmpty treats null and an empty string alike, so a missing label extra means no button
        // on that side.
        if (!TextUtils.isEmpty(rightLabel)) {
            builder.setPositiveButton(rightLabel, (dialog, which) -> openLink(intent.getStringExtra("rightLink")));
        }
        String leftLabel = intent.getStringExtra("leftLabel");
        if (!TextUtils.isEmpty(leftLabel)) {
            builder.setNegativeButton(leftLabel, (dialog, which) -> openLink(intent.getStringExtra("leftLink")));
        }
        builder.show();
    }

    private void openLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            // PageDispatcher adds FLAG_ACTIVITY_NEW_TASK only for non-Activity contexts. This is
            // an Activity, so the browser opens in the current task, with url set to the link and
            // an empty title.
            new PageDispatcher.Builder().with(this).addStringParams("url", link).addStringParams("title", "")
                    .build().launch(WebBrowserActivity.class);
        }
    }
}

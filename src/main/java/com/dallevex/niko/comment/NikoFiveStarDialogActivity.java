/*
 * Shows the praise dialog with optional text taken from the launch intent, and marks CommentMgr2's
 * "shown" preference as soon as it is created. The rate button opens this package's store page,
 * with a web URL as the fallback, and both buttons finish the activity.
 */
package com.dallevex.niko.comment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dallevex.niko.R;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * The five-star praise dialog, as a dialog-themed activity so it can open from any context.
 * "Rate" opens the app's store page; either button closes it. Once shown it is never asked again.
 */
public class NikoFiveStarDialogActivity extends Activity {
    private static final String EXTRA_CONTENT = "content";

    public static void launch(Context context, String content) {
        Intent intent = new Intent(context, NikoFiveStarDialogActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        // A context that is not an Activity has no task to start into, so a new task is required;
        // when launched from an Activity, the dialog joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niko_activity_five_star);
        // Set on creation rather than on a button press, so leaving by the back key also counts as
        // shown.
        SharedPreferenceManager.WriteBooleanPreferences(CommentMgr2.SP_FILE, CommentMgr2.KEY_SHOWN, true);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        // When content is null or empty, the layout's own text stays.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(R.id.tv_five_star_content)).setText(content);
        }
        findViewById(R.id.tv_five_star_rate).setOnClickListener(v -> {
            openStore();
            finish();
        });
        findViewById(R.id.tv_five_star_later).setOnClickListener(v -> finish());
    }

    private void openStore() {
        // The market scheme needs an installed store app; without one, startActivity throws
        // ActivityNotFoundException and the web page is opened instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}

package com.dallevex.niko.homepage.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dallevex.niko.R;

/**
 * Opened for content this version cannot show; it asks the user to update the app.
 */
public class NotSupportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niko_activity_not_support);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}

package com.dallevex.niko.common.webview;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.R;

/** A screen that is one H5 page (WebBrowserFragment) of the app's web site. */
public abstract class WebPageActivity extends FragmentActivity {

    /** The page to show, from the launching intent. */
    protected abstract String getPageUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.web_dialog_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_dialog_container, WebBrowserFragment.newInstance(getPageUrl()))
                    .commit();
        }
    }
}

package com.dallevex.niko.search.niko.ui;

import android.net.Uri;

import com.dallevex.niko.common.webview.WebPageActivity;

import huya.com.libcommon.env.NikoEnv;

/** Search of anchors and rooms (extra "searchKey": the words to look for, may be empty). */
public class NikoSearchActivity extends WebPageActivity {

    @Override
    protected String getPageUrl() {
        String key = getIntent().getStringExtra("searchKey");
        return NikoEnv.webArticleUrl() + "/search?key=" + Uri.encode(key == null ? "" : key);
    }
}

/*
 * A debug screen that fills one TextView, once, with values read from UserRegionLanguageMgr: the
 * app language id, the setting language LCID, the final content language, the broadcast language
 * LCID and the region code. Nothing refreshes the text, so it shows the values as they were when
 * the view was set up.
 */
package com.dallevex.niko.usersystem.debug;

import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;

/**
 * Debug: the languages and region the app runs with now.
 */
public class TestMultilingualismActivity extends NikoUserBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_test_multilingualism;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.tv_multilingualism)).setText(
                "app language: " + UserRegionLanguageMgr.getAppLanguageId()
                        + "\nsetting language: " + UserRegionLanguageMgr.getAppSettingLanguageLCID()
                        + "\ncontent language: " + UserRegionLanguageMgr.getFinalLan()
                        + "\nbroadcast language: " + UserRegionLanguageMgr.getBroacastLanguageLCID()
                        + "\nregion: " + UserRegionLanguageMgr.getRegionCode());
    }

    @Override
    protected String getCurrentPage() {
        return "多语言测试";
    }
}

package com.dallevex.niko.broadcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.duowan.Show.GetPushUrlRsp;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In the live room the anchor opens the beauty panel, smooths the skin and picks a filter; the choices are kept for the next live. */
@RunWith(RobolectricTestRunner.class)
public class BeautySettingsTest {

    @Test
    public void beautyPanelKeepsTheAnchorsChoices() throws Exception {
        GetPushUrlRsp pushUrl = new GetPushUrlRsp();
        pushUrl.sStreamCode = "stream-77";
        try (LocalServer server = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/", "{\"code\":\"200\",\"data\":{\"id\":0}}")
                .json("/live/liveLangList", "{\"code\":200,\"data\":{\"worldLangDetailList\":[{\"lcid\":1033,\"value\":\"English\",\"code\":\"en\"}]}}")
                .json("/liveRoom/startLiveNew", "{\"code\":200,\"data\":{\"id\":77}}")
                .wup("getPushUrl", pushUrl)) {
            AppStart.signIn(1001, "anchor");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Activity home = AppStart.launch(5000);
            home.findViewById(R.id.v_bottom_tab_start_live).performClick();
            NikoBroadcastGroupActivity broadcast = (NikoBroadcastGroupActivity) AppStart.start(AppStart.nextActivity());
            ((TabLayout) broadcast.findViewById(R.id.layout_tab)).getTabAt(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE).select();
            AppStart.run(4000);
            FragmentManager fm = broadcast.getSupportFragmentManager();
            fm.findFragmentByTag("SETTING_FRAGMENT_TAG_0").getView().findViewById(R.id.live_setting_startlive).performClick();
            AppStart.run(1000);
            ((DialogFragment) fm.findFragmentByTag("NikoAgreementDialog")).getView().findViewById(R.id.tv_agreement_agree).performClick();
            AppStart.run(6000);

            fm.findFragmentByTag("CONTENT_FRAGMENT_TAG").getView().findViewById(R.id.btn_beauty).performClick();
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(panel.isShowing());
            SeekBar skin = panel.getContentView().findViewById(R.id.seek_skin);
            assertEquals(NikoAnchorBeautySettingConfig.SKIN_FACTOR_DEFAULT, skin.getProgress());
            skin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            View secondFilter = ((LinearLayout) panel.getContentView().findViewById(R.id.layout_filters)).getChildAt(1);
            secondFilter.performClick();
            assertTrue(secondFilter.isSelected());

            NikoAnchorBeautySettingConfig config = NikoAnchorBeautySettingConfig.getInstance(broadcast);
            config.init(broadcast);
            assertEquals(NikoAnchorBeautySettingConfig.SKIN_FACTOR_DEFAULT + 5, config.getSkinFactor());
            assertEquals(config.getFilters()[1].name, config.getFilterName());
        }
    }
}

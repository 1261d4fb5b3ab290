/*
 * Goes live on the video page inside try-with-resources, so the local server closes even when an
 * assertion fails. It then uses the beauty popup: one right key press on the skin seek bar and a
 * click on the second filter. Last, it has the config singleton run init again and checks that
 * both choices were kept.
 */
package com.dallevex.niko.broadcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In the live room the anchor opens the beauty panel, smooths the skin and picks a filter; the choices are kept for the next live. */
@RunWith(RobolectricTestRunner.class)
public class BeautySettingsTest {

    @Test
    public void beautyPanelKeepsTheAnchorsChoices() throws Exception {
        try (LocalServer server = GoLiveFromHomeTest.server()) {
            NikoBroadcastGroupActivity broadcast = GoLiveFromHomeTest.goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);
            FragmentManager fm = broadcast.getSupportFragmentManager();

            fm.findFragmentByTag("CONTENT_FRAGMENT_TAG").getView().findViewById(R.id.btn_beauty).performClick();
            // The panel is taken from the application shadow's latest popup window, so the beauty
            // button is expected to open it as a PopupWindow right in the click.
            PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(panel.isShowing());
            SeekBar skin = panel.getContentView().findViewById(R.id.seek_skin);
            assertEquals(NikoAnchorBeautySettingConfig.SKIN_FACTOR_DEFAULT, skin.getProgress());
            // A right key press moves a SeekBar by its key increment, which the assertion below
            // expects to be 5 above the default.
            skin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            View secondFilter = ((LinearLayout) panel.getContentView().findViewById(R.id.layout_filters)).getChildAt(1);
            secondFilter.performClick();
            assertTrue(secondFilter.isSelected());

            // Running init again before reading stands in for the next live, which reads the
            // stored choices instead of what the panel holds in memory.
            NikoAnchorBeautySettingConfig config = NikoAnchorBeautySettingConfig.getInstance(broadcast);
            config.init(broadcast);
            assertEquals(NikoAnchorBeautySettingConfig.SKIN_FACTOR_DEFAULT + 5, config.getSkinFactor());
            // Index 1 in getFilters matches the second child of layout_filters clicked above.
            assertEquals(config.getFilters()[1].name, config.getFilterName());
        }
    }
}

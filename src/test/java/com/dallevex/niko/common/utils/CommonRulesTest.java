/*
 * Exercises small rules in the common utils through their static entry points and singletons, each
 * test standing alone. The version checks, the stored download id, the clock-offset check against
 * sticky NTP events, fast-click throttling, the gift rule lookups and the media player's restart
 * are checked with boundary values. Sticky NTP events are removed at both ends of the clock test,
 * so its state does not carry into other tests.
 */
package com.dallevex.niko.common.utils;

import android.app.Application;
import android.os.Looper;

import androidx.core.util.Pair;

import com.dallevex.niko.common.player.base.impl.NikoAndroidMediaPlayer;
import com.dallevex.niko.common.widget.normal_gift.GiftRuleConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import huya.com.libcommon.eventbus.entity.NtpTimeUpdateEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check's version compare, the clock check, tap throttling, the gift card rules and the player's restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRulesTest {

    @Test
    public void onlyANewerBuildOfThisAppIsInstalled() throws Exception {
        // The same package with a higher version code counts as newer; an equal code or another
        // package does not.
        assertTrue(UpdateUtil.isNewerBuild("com.dallevex.niko", 2160, "com.dallevex.niko", 2161));
        assertFalse(UpdateUtil.isNewerBuild("com.dallevex.niko", 2160, "com.dallevex.niko", 2160));
        assertFalse(UpdateUtil.isNewerBuild("com.dallevex.niko", 2160, "com.other.app", 9999));
        // Three bytes make a file that cannot parse as an APK, and compare gives false for it.
        File notApk = new File(RuntimeEnvironment.application.getCacheDir(), "update.apk");
        try (FileOutputStream out = new FileOutputStream(notApk)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertFalse(UpdateUtil.compare(RuntimeEnvironment.application, notApk.getAbsolutePath()));
        // The id that is written is the one read back.
        UpdateUtil.saveDownloadId(42L);
        assertEquals(42L, UpdateUtil.getLocalDownloadId());
    }

    @Test
    public void deviceClockMoreThanTenMinutesOffIsInvalid() {
        final String[] seen = new String[1];
        LocalTimeValidChcekManager.LocalTimeInvalid listener = new LocalTimeValidChcekManager.LocalTimeInvalid() {
            @Override
            public void onLocalTimeInvalid() {
                seen[0] = "invalid";
            }

            @Override
            public void onLocalTimeValid() {
                seen[0] = "valid";
            }
        };
        EventBus.getDefault().removeStickyEvent(NtpTimeUpdateEvent.class);
        // With no NTP offset known yet, the check calls neither callback, so seen stays null.
        LocalTimeValidChcekManager.getInstance().checkLocalTimeInvalid(listener);
        assertNull(seen[0]);
        // One millisecond past the limit, with the clock behind, counts as invalid.
        EventBus.getDefault().postSticky(new NtpTimeUpdateEvent(-LocalTimeValidChcekManager.MAX_OFFSET_MILLIS - 1));
        LocalTimeValidChcekManager.getInstance().checkLocalTimeInvalid(listener);
        assertEquals("invalid", seen[0]);
        // An offset of exactly the limit is still valid, so the bound is inclusive.
        EventBus.getDefault().postSticky(new NtpTimeUpdateEvent(LocalTimeValidChcekManager.MAX_OFFSET_MILLIS));
        LocalTimeValidChcekManager.getInstance().checkLocalTimeInvalid(listener);
        assertEquals("valid", seen[0]);
        EventBus.getDefault().removeStickyEvent(NtpTimeUpdateEvent.class);
    }

    @Test
    public void secondTapWithinTheIntervalIsDropped() {
        // The first tap passes, and a second right after it within 100000 ms is dropped; an
        // interval of 0 lets the next tap through.
        assertFalse(RxClickUtils.isFastClick(100_000));
        assertTrue(RxClickUtils.isFastClick(100_000));
        assertFalse(RxClickUtils.isFastClick(0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void giftRulesPickTheRangeAndOpenEndedTop() {
        // A top of -1 marks an open-ended range.
        GiftRuleConfig.addRemainRule(1, 9, 3000);
        GiftRuleConfig.addRemainRule(500, -1, 7000);
        GiftRuleConfig.addBackgroundRule(10, 49, 1000, Pair.create(7, 0.5f));
        GiftRuleConfig.addComboBackgroundRule(10, 19, 11);
        // A count of 0, below every range, still gets the 1–9 rule; 100000 falls into the
        // open-ended rule starting at 500.
        assertEquals(3000, GiftRuleConfig.findRemainRule(0).getRemainDuration());
        assertEquals(7000, GiftRuleConfig.findRemainRule(100000).getRemainDuration());
        assertEquals(1000, GiftRuleConfig.findBackGroundRule(20).getGiftCountIncreaseAnimDuration());
        // 5 is below the 10–19 combo range, so no rule matches; 19 is that range's inclusive top.
        assertNull(GiftRuleConfig.findComboBackgroundRule(5));
        assertEquals(11, GiftRuleConfig.findComboBackgroundRule(19).getBackgroundRes());
    }

    @Test
    public void restartPlaysFromTheSavedStartPosition() {
        String url = "http://video.example/clip.mp4";
        // The shadow player knows the URL as a 60-second clip that prepares without delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        NikoAndroidMediaPlayer player = new NikoAndroidMediaPlayer(false);
        player.setDataSource(url);
        // Lets the prepare finish on the main looper before start is called.
        shadowOf(Looper.getMainLooper()).idle();
        player.start(20_000);
        player.restart();
        shadowOf(Looper.getMainLooper()).idle();
        // After restart the position is at or past the 20000 ms start, not back at 0.
        assertTrue(player.getCurrentPosition() >= 20_000);
    }
}

/*
 * Checks the living room's rules by driving each manager or controller directly and asserting on
 * what it returns or emits, with no screen or server involved. The follow-guide and watch-time
 * tests override `now()` in an anonymous subclass so that it reads a `Clock` the test advances,
 * which simulates minutes and days without waiting. The barrage, link and rank tests work on
 * instances obtained through `getInstance()`. The link test registers a subscriber on the default
 * `EventBus` and removes it in a `finally` block.
 */
package com.dallevex.niko.livingroom;

import android.app.Application;

import android.widget.TextView;

import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.status.LivingRoomRankEvent;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;
import com.dallevex.niko.livingroom.event.NikoLinkStateChanged;
import com.dallevex.niko.livingroom.focus_guide.FocusGuideMgr;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.presenter.LivingRoomCountryRankController;
import com.dallevex.niko.livingroom.utils.WatchLivingTimeStatisticHelper;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageController;
import com.dallevex.niko.payment_barrage.NikoPaymentBarragePromptEvent;

import huya.com.libcommon.udb.UserMgr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the living room rests on: when to offer following, barrage modes and counts, link
 * state changes, watch time, rank text and the gift-resource list's identity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivingRoomRulesTest {

    /**
     * Mutable time in milliseconds that the overridden `now()` methods read; a test moves time
     * forward by adding to `now`.
     */
    static class Clock {
        long now = 1_000_000_000L;
    }

    @Test
    public void followGuideNeedsEngagementAndShowsOncePerDayPerAnchor() {
        Clock clock = new Clock();
        // The anonymous subclass makes the manager read the test clock instead of real time.
        FocusGuideMgr mgr = new FocusGuideMgr() {
            @Override
            protected long now() {
                return clock.now;
            }
        };
        mgr.enterRoom(7L);
        clock.now += 60_000L;
        // After only one minute with no gift, exiting anchor 7's room does not offer following.
        assertFalse("one minute is too short", mgr.exitRoom(7L, 70L));
        assertFalse("another anchor's exit is ignored", mgr.exitRoom(8L, 80L));
        mgr.sendGift();
        // One minute is still all that has passed, but after `sendGift()` the same exit offers
        // following.
        assertTrue("a gift counts as engaged", mgr.exitRoom(7L, 70L));
        mgr.enterRoom(7L);
        clock.now += 10 * 60_000L;
        // Ten minutes in the room are not enough here, because anchor 7 was already offered
        // following on this day.
        assertFalse("already offered today", mgr.exitRoom(7L, 70L));
        // Moving the clock a full day ahead lifts the once-per-day limit, so three minutes in the
        // room offer following again.
        clock.now += 24 * 60 * 60_000L;
        mgr.enterRoom(7L);
        clock.now += 3 * 60_000L;
        assertTrue("offered again the next day", mgr.exitRoom(7L, 70L));
    }

    @Test
    public void freeBarrageCountAndPrompt() {
        NikoPaymentBarrageController controller = NikoPaymentBarrageController.getInstance();
        List<NikoPaymentBarragePromptEvent> prompts = new ArrayList<>();
        // Collects every prompt the controller emits, in order, so the last one can be inspected.
        controller.getSubjectPrompt().subscribe(prompts::add);
        controller.init(11L, 1L);
        controller.updateFreeBarrageCount(2);
        // A negative argument takes one free barrage: starting from 2, three takes stop at 0
        // rather than going to -1.
        controller.consumeFreeBarrageCount(-1);
        controller.consumeFreeBarrageCount(-1);
        controller.consumeFreeBarrageCount(-1);
        assertEquals("never below zero", 0, controller.getFreeBarrageCount());
        // A positive argument returns one barrage, taking the count from 0 to 1.
        controller.consumeFreeBarrageCount(1);
        assertEquals("a failed send gives it back", 1, controller.getFreeBarrageCount());
        NikoPaymentBarragePromptEvent last = prompts.get(prompts.size() - 1);
        assertTrue(last.mIsShowPrompt);
        assertEquals("2", last.mPromptText);
        controller.release();
        // `release()` emits one more prompt, and that prompt hides.
        assertFalse(prompts.get(prompts.size() - 1).mIsShowPrompt);
    }

    /**
     * Records each posted link state in arrival order.
     */
    public static class LinkEvents {
        final List<NikoAudienceLinkerMgr.LinkState> states = new ArrayList<>();

        @Subscribe
        public void on(NikoLinkStateChanged event) {
            states.add(event.state);
        }
    }

    @Test
    public void linkStateIsPostedOnlyWhenItChanges() {
        NikoAudienceLinkerMgr mgr = NikoAudienceLinkerMgr.getInstance();
        mgr.init(5L);
        LinkEvents events = new LinkEvents();
        EventBus.getDefault().register(events);
        try {
            // Setting `LINKING` twice posts only once, so the three calls produce two events:
            // `LINKING` and then `LINKED`.
            mgr.setLinkState(NikoAudienceLinkerMgr.LinkState.LINKING);
            mgr.setLinkState(NikoAudienceLinkerMgr.LinkState.LINKING);
            mgr.setLinkState(NikoAudienceLinkerMgr.LinkState.LINKED);
            // Once linked, the signed-in user's own id counts as on the mic.
            assertTrue(mgr.isOnMic(UserMgr.getInstance().getUserUdbId()));
            assertFalse("another viewer, not seated", mgr.isOnMic(99L));
            mgr.destroy();
            assertFalse(mgr.isOnMic(99L));
            assertNull(mgr.getMyPushUrlInfo());
        } finally {
            // Unregistering in `finally` keeps a failed assert from leaving this subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
        assertEquals(2, events.states.size());
        assertEquals(NikoAudienceLinkerMgr.LinkState.LINKED, events.states.get(1));
    }

    @Test
    public void watchTimeAddsUpPerDayForSevenDays() {
        Clock clock = new Clock();
        WatchLivingTimeStatisticHelper helper = new WatchLivingTimeStatisticHelper() {
            @Override
            protected long now() {
                return clock.now;
            }
        };
        // Read first, so the check holds whatever total the helper already had.
        long before = helper.getLastSevenDayTime();
        helper.start();
        clock.now += 90_000L;
        helper.end();
        // The second `end()` adds nothing; the total below counts the first session only once.
        helper.end();
        helper.start();
        clock.now += 30_000L;
        // `release()` closes the running session, so 90 s plus 30 s add 120 to the total, which is
        // kept in seconds.
        helper.release();
        assertEquals(before + 120, helper.getLastSevenDayTime());
        clock.now += 8L * 24 * 60 * 60_000L;
        assertEquals("older than seven days drops out", 0, helper.getLastSevenDayTime());
    }

    @Test
    public void rankTextAndResourceIdentity() {
        TextView panel = new TextView(RuntimeEnvironment.getApplication());
        // The controller writes rank text into `panel` when `getRankEvent()` emits.
        LivingRoomCountryRankController controller = new LivingRoomCountryRankController(panel, false);
        LivingRoomManager.getInstance().getRankEvent().onNext(new LivingRoomRankEvent(0, 1, 5, null));
        assertEquals("No.5", panel.getText().toString());
        LivingRoomManager.getInstance().getRankEvent().onNext(new LivingRoomRankEvent(0, 1, 120, null));
        // A rank of 120 is shown capped as "No.99+".
        assertEquals("No.99+", panel.getText().toString());
        controller.onDestroy();
        LivingRoomManager.getInstance().getRankEvent().onNext(new LivingRoomRankEvent(0, 1, 3, null));
        // After `onDestroy()` the controller no longer reacts to rank events, so the text stays at
        // its last value.
        assertEquals("no updates after destroy", "No.99+", panel.getText().toString());

        GiftEffectResourceMd5List.Data a = new GiftEffectResourceMd5List.Data();
        a.filename = "rocket.zip";
        a.md5 = "1";
        GiftEffectResourceMd5List.Data b = new GiftEffectResourceMd5List.Data();
        b.filename = "rocket.zip";
        b.md5 = "2";
        // `Data` equality depends on `filename` alone: the two entries differ in `md5` and are
        // still equal.
        assertEquals("one entry per file, whatever its md5", a, b);
        b.client = "{\"Android\":1}";
        // `convert2ClientObject()` parses the `client` JSON into `clientObject`; text that is not
        // JSON leaves it null.
        b.convert2ClientObject();
        assertEquals(1, b.clientObject.Android);
        a.client = "not json";
        a.convert2ClientObject();
        assertNull(a.clientObject);
    }
}

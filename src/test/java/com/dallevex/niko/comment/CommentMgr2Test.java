/*
 * Two tests of CommentMgr2's praise prompt. The first registers the test class on the default
 * EventBus to count FiveStarCommentEvent posts and feeds anchor counts before and after init. It
 * then follows the dialog activity from being started to being marked as shown. The second marks
 * the dialog as shown, stores an older version as the one it was shown under, and relaunches the
 * app, expecting the shown state to clear.
 */
package com.dallevex.niko.comment;

import android.app.Application;
import android.content.Intent;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.comment.event.FiveStarCommentEvent;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The praise dialog is asked for once a threshold is reached, and never again once shown, until a new version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentMgr2Test {
    /**
     * Counts the FiveStarCommentEvent posts received while this test is registered on the bus.
     */
    private int mAsked;

    @Subscribe
    public void onAsk(FiveStarCommentEvent event) {
        mAsked++;
    }

    @Test
    public void giftsReachingTheThresholdShowThePraiseOnce() {
        Application app = RuntimeEnvironment.application;
        EventBus.getDefault().register(this);
        try {
            CommentMgr2 mgr = CommentMgr2.getInstance();
            // Counts put before init must not post an ask.
            mgr.putAnchor(2, 100, false);
            assertEquals("not counting before login", 0, mAsked);
            mgr.init(app);
            // This count is one short of ANCHOR_THRESHOLD[2] for key 2, so the single extra count
            // below is what reaches the threshold and posts the one event.
            mgr.putAnchor(2, CommentMgr2.ANCHOR_THRESHOLD[2] - 1, false);
            // While the count is below the threshold, showPraiseDialog starts no activity.
            CommentMgr2.showPraiseDialog(app, true);
            assertNull(shadowOf(app).getNextStartedActivity());
            mgr.putAnchor(2, 1, false);
            assertEquals(1, mAsked);

            // Once the count is past the threshold, the same call starts
            // NikoFiveStarDialogActivity.
            CommentMgr2.showPraiseDialog(app, true);
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(NikoFiveStarDialogActivity.class.getName(), shown.getComponent().getClassName());
            // Building and setting up the dialog activity from that intent marks the prompt as
            // shown, which checkState then reports.
            Robolectric.buildActivity(NikoFiveStarDialogActivity.class, shown).setup();
            assertTrue(mgr.checkState());

            // After the prompt is shown, even a large count on another key posts no new event, and
            // reset clears the singleton so its state does not carry into the next test.
            mgr.putAnchor(1, 1000, true);
            assertEquals(1, mAsked);
            mgr.reset();
        } finally {
            // Unregistering in finally stops this instance from receiving bus events after the
            // test, even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    @Config(application = NiMoApplication.class)
    public void aNewVersionOfTheAppAsksForThePraiseAgain() throws Exception {
        // Showing the dialog activity under the real application sets the shown state before the
        // older version is stored.
        Robolectric.buildActivity(NikoFiveStarDialogActivity.class).setup();
        assertTrue(CommentMgr2.getInstance().checkState());
        // Shown under the version before this one.
        SharedPreferenceManager.WriteStringPreferences("praise_dialog", "version", "1.6.0");

        // Launching the app while the stored version differs from the running one is expected to
        // clear the shown state.
        AppStart.launch(5000);
        assertFalse(CommentMgr2.getInstance().checkState());
    }
}

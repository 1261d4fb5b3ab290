/*
 * Two unit tests of anchor broadcast rules. The first drives AnchorLiveMonitor's event handler
 * with SDK errors, a publish and video stats, records each listener call as a string, and checks
 * their order at the end. The second checks which video height LivingOptions picks for a saved
 * definition state.
 */
package com.dallevex.niko.broadcast.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.bean.LivingOptions;
import com.dallevex.niko.broadcast.livesetting.LiveConfigProperties;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadcastRulesTest {

    @Test
    public void monitorShowsHintsEndsLongErrorsAndCatchesSilentEncoder() {
        final List<String> calls = new ArrayList<>();
        AnchorLiveMonitor monitor = new AnchorLiveMonitor(7);
        monitor.setListener(new AnchorLiveMonitor.Listener() {
            public int getMemFree() { return 1; }
            public int getMemTotal() { return 2; }
            public void showExceptionHint(int errCode) { calls.add("hint " + errCode); }
            public void hideExceptionHint() { calls.add("hide"); }
            public void endLiveAndShowException(int errCode) { calls.add("end " + errCode); }
            public void maybeVideoEncodingFailure() { calls.add("encoder"); }
        });
        MediaSDKWrapper.SimpleEventHandler events = monitor.getEventHandler();

        // Per the expected log, -5 shows a hint, -6 adds no entry, and the publish hides the hint.
        events.onError(-5);
        events.onError(-6);
        events.onStreamPublished("rtmp://live.example/a", 0);
        events.onError(-7);
        // Idling the main looper for 61 seconds after the -7 error lets the monitor's timed check
        // end the live with that code; the earlier -5 was cleared by the publish and never reaches
        // that point.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        HYInteractiveLiveProxy.LocalVideoStats silent = new HYInteractiveLiveProxy.LocalVideoStats();
        // Four reports of default stats with no fields set lead to exactly one encoder entry in
        // the log.
        for (int i = 0; i < 4; i++) {
            events.onLocalVideoStats(silent);
        }

        assertEquals("[hint -5, hide, hint -7, end -7, encoder]", calls.toString());
    }

    @Test
    public void savedDefinitionPicksTheStreamSettings() {
        // Saved state 1 gives a video height of 1280, and state 9 gives 960.
        LiveConfigProperties.setDefinitionState(1);
        assertEquals(1280, LivingOptions.getLivingParamsByDef().getVideoHeight());
        LiveConfigProperties.setDefinitionState(9);
        assertEquals(960, LivingOptions.getLivingParamsByDef().getVideoHeight());
    }
}

/*
 * Drives the MediaSDKWrapper singleton through init, join, the publish config and publish. A
 * handler records the join and publish callbacks, and the completion callbacks passed to join and
 * startPublish are recorded in the same list. The test then checks the order of all four entries.
 */
package com.dallevex.niko.broadcast.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSDKWrapperTest {

    /**
     * Idles the main looper and sleeps 10 ms in turns until count events arrive or 200 rounds
     * (about 2 s of sleep) pass; it returns quietly either way, so a missing event only shows in
     * the final assert.
     */
    private static void runUntil(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anchorJoinsTheChannelAndPublishes() throws Exception {
        final List<String> events = new ArrayList<>();
        MediaSDKWrapper sdk = MediaSDKWrapper.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        sdk.addHandler(new MediaSDKWrapper.SimpleEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, HYInteractiveLiveProxy.UserId uid) {
                events.add("joined " + channel);
            }

            @Override
            public void onStreamPublished(String url, int error) {
                events.add("published " + url + " " + error);
            }
        });

        // Joins channel "room-7" and records "join done" from the completion callback; runUntil
        // waits for that entry and the handler's join event.
        sdk.join(7, 1, "token", "room-7", "", 1, () -> events.add("join done"));
        runUntil(events, 2);
        // The bitrate argument is 1200 * 1000, that is 1,200,000, given with 24 fps and a 540 by
        // 960 frame.
        sdk.setPublishConfig("key", "rtmp://push.example/live/7", 24, 1200 * 1000, 540, 960);
        // isCanPublish is polled without idling the main looper, so the config is expected to take
        // effect off that looper within about 2 s.
        for (int i = 0; i < 200 && !sdk.isCanPublish(); i++) {
            Thread.sleep(10);
        }
        assertTrue(sdk.isCanPublish());
        sdk.startPublish(() -> events.add("publish done"));
        runUntil(events, 4);

        // Each completion callback is recorded before its matching handler event, and a publish
        // error of 0 goes with the pushed URL.
        assertEquals("[join done, joined room-7, publish done, published rtmp://push.example/live/7 0]", events.toString());
    }
}

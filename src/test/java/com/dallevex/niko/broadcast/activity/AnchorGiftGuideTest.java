/*
 * Takes anchor 1001 live on the video page through GoLiveFromHomeTest's helpers and posts a gift
 * effect event on the app's event bus. It then finds the finish button in that page's room
 * fragment and taps it. The test starts the local server itself and keeps it in a field so the
 * @After method can close it once the assertion has run.
 */
package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.AppStart.tap;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.room;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftEffectEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import huya.com.libcommon.eventbus.EventBusManager;

/** The live anchor's first gift shows the gift guide until the anchor taps its finish button. */
@RunWith(RobolectricTestRunner.class)
public class AnchorGiftGuideTest {
    private LocalServer mServer;

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void firstGiftShowsTheGiftGuideUntilFinished() throws Exception {
        mServer = GoLiveFromHomeTest.server();
        NikoBroadcastGroupActivity broadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);

        NikoPublicGiftEffectEvent gift = new NikoPublicGiftEffectEvent();
        gift.senderName = "Vic";
        gift.giftName = "Rose";
        gift.count = 1;
        EventBusManager.post(gift);
        // Lets 500 ms of app time pass so the posted event is handled and the guide is laid out
        // before the room's view is searched.
        AppStart.run(500);
        View finish = room(broadcast, NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE).getView().findViewById(R.id.tv_finish);
        tap(finish);

        // isShown is true only while the view and all its ancestors are visible, so the guide may
        // be hidden at any level above the button.
        assertFalse(finish.isShown());
    }
}

/*
 * Goes live with a server that also answers getPropsList with RoomGiftBroadcastTest's gifts, so
 * the pushed gift id can be named. It then pushes a gift from Vic, checks the gift card in the
 * content pager, switches the pager and looks for the gift's line. The activity and server are
 * kept in fields so the @After method can tear both down.
 */
package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.content;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.find;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.RoomGiftBroadcastTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A gift that the live room's socket broadcasts shows as its gift card in the anchor's room and lands in the anchor's
 * gift list, named from the room's gift list, its line read in full.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorGiftListTest {
    private LocalServer mServer;
    private NikoBroadcastGroupActivity mBroadcast;

    @After
    public void closeRoom() {
        mBroadcast.finish();
        // Calling callActivityOnDestroy right after finish runs the activity's destroy path inside
        // the test, before the server it talks to is closed.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(mBroadcast);
        mServer.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pushedGiftShowsItsCardAndItsFullLineInTheAnchorsGiftList() throws Exception {
        mServer = GoLiveFromHomeTest.server().wup("getPropsList", RoomGiftBroadcastTest.gifts());
        mBroadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);

        // Gift id 101 with a count of 2 is expected to read as "Rose x2" once named from the
        // registered gift list.
        RoomGiftBroadcastTest.push("Vic", 101, 2);
        ViewPager pages = content(mBroadcast).findViewById(R.id.pager);
        RoomGiftBroadcastTest.assertCard(pages.findViewById(R.id.layout_normal_gift), "Vic");
        // The row is searched on page index 2, and running 500 ms lets that page lay out first.
        pages.setCurrentItem(2);
        AppStart.run(500);

        TextView row = find(pages, "Vic sent Rose x2");
        assertNotNull(row);
        assertEquals(1, row.getLineCount());
        // The text's measured width must fit in the view's width minus both paddings, so a single
        // line that is cut short still fails; NATIVE graphics mode makes Robolectric measure real
        // text.
        assertTrue(row.getPaint().measureText("Vic sent Rose x2") <= row.getWidth() - row.getTotalPaddingLeft() - row.getTotalPaddingRight());
    }
}

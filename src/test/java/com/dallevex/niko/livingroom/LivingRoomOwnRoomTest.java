/*
 * Drives a viewer's live room against a LocalServer: openRoom serves room 6001 of anchor 42 and
 * its daily rank list, signs in viewer 1001, launches the app and starts the room activity with
 * those ids. Each test then pushes socket messages or taps a view and reads the views that result.
 * Teardown finishes every activity, runs the app for a second and only then closes the server.
 */
package com.dallevex.niko.livingroom;

import static com.dallevex.niko.AppStart.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.SocketPush;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.duowan.Show.EURI;
import com.duowan.Show.MessageNotice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A viewer in room 6001 sees only its own room's chat, and the rank dialog's rows span the list with their places. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomOwnRoomTest {
    /**
     * Set by openRoom and closed in leave, so each test has to call openRoom first.
     */
    private LocalServer mServer;
    private Activity mRoom;

    @After
    public void leave() throws InterruptedException {
        AppStart.finishAll();
        AppStart.run(1000);
        mServer.close();
    }

    @Test
    public void chatPushedForAnotherRoomStaysOut() throws Exception {
        openRoom("[]");
        MessageNotice elsewhere = LivingRoomViewerTest.chat("Bob", "elsewhere");
        // Room 99 differs from the open room 6001, so this message must be dropped, while the next
        // one keeps the room that chat gives it.
        elsewhere.lRoomId = 99;
        SocketPush.push(EURI._EUriMessageNotice, elsewhere);
        SocketPush.push(EURI._EUriMessageNotice, LivingRoomViewerTest.chat("Bob", "here"));
        AppStart.run(500);
        ViewGroup lines = mRoom.findViewById(R.id.message_view);
        // A single line shows the room 99 message was left out; lines read as name, colon, text.
        assertEquals(1, lines.getChildCount());
        assertEquals("Bob: here", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_chat_content)).getText().toString());
    }

    @Test
    public void rankRowsSpanTheListAndShowTheirPlace() throws Exception {
        // Four ranked viewers, so the list shows places 1 to 4.
        openRoom("[{\"rank\":1,\"consumption\":90,\"sNickname\":\"Ada\"},{\"rank\":2,\"consumption\":80,\"sNickname\":\"Ben\"},"
                + "{\"rank\":3,\"consumption\":70,\"sNickname\":\"Cy\"},{\"rank\":4,\"consumption\":60,\"sNickname\":\"Dee\"}]");
        tap(mRoom.findViewById(R.id.tv_top_diamond));
        AppStart.run(1500);
        View rank = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The pager's first child is taken as the rank list.
        RecyclerView list = (RecyclerView) ((ViewPager) rank.findViewById(R.id.view_pager)).getChildAt(0);
        for (int i = 0; i < 4; i++) {
            // Each row must be as wide as the list inside its left and right padding.
            assertEquals(list.getWidth() - list.getPaddingLeft() - list.getPaddingRight(), list.getChildAt(i).getWidth());
        }
        // Place 4 is shown padded to two digits.
        assertEquals("04", ((TextView) list.getChildAt(3).findViewById(R.id.place_num_tv)).getText().toString());
    }

    /** From home into room 6001 of anchor 42, whose daily rank list the server answers with {@code ranks}. */
    private void openRoom(String ranks) throws Exception {
        // Answers the room info and rank paths, signs in as 1001 before launch, then opens the
        // room with the same ids the paths use.
        mServer = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}")
                .json("/liveRoom/rank/6001/1", "{\"code\":200,\"data\":" + ranks + "}");
        AppStart.signIn(1001, "viewer");
        AppStart.launch(5000);
        mRoom = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class)
                .putExtra("roomId", 6001L).putExtra("anchorId", 42L));
        AppStart.run(3000);
    }
}

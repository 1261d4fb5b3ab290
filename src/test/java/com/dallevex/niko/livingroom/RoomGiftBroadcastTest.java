package com.dallevex.niko.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.SocketPush;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.duowan.Nimo.GetPropsListReq;
import com.duowan.Nimo.GetPropsListRsp;
import com.duowan.Nimo.GiftEffectInfo;
import com.duowan.Show.PhoneResource;
import com.duowan.Show.PropsItem;
import com.duowan.Show.SendItemSubBroadcastPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gifts that the room's socket broadcasts, named from the server's gift list, in a viewer's playing video room and
 * audio room: a gift the list lacks shows nothing, a full-screen gift only its effect, a banner gift its gift card
 * until its time is over.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftBroadcastTest {
    private LocalServer mServer;

    @Before
    public void serve() throws Exception {
        mServer = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}")
                .wup("getPropsList", gifts());
        AppStart.signIn(1001, "viewer");
    }

    @After
    public void closeRoom() throws InterruptedException {
        AppStart.finishAll();
        AppStart.run(1000);
        mServer.close();
    }

    @Test
    public void pushedGiftsShowInTheVideoRoom() throws Exception {
        pushGifts(LivingRoomViewerTest.openPlayingRoom(), R.id.message_view);
    }

    @Test
    public void pushedGiftsShowInTheAudioRoom() throws Exception {
        AppStart.launch(5000);
        Activity room = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class)
                .putExtra("roomId", 6001L).putExtra("anchorId", 42L).putExtra("liveType", 1));
        AppStart.run(3000);
        pushGifts(room, R.id.public_message_view);
    }

    /** A cached gift list without its items fails once, and the list is asked for again only after a pause. */
    @Test
    public void aCachedListWithoutItemsIsAskedForAgainAfterAPause() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "giftListCache");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache))) {
            out.writeObject(new GetPropsListRsp());
        }
        GiftDataMgr.getInstance().requestData();
        int errors = 0;
        for (int i = 0; i < 10 || errors == 0 && i < 50; i++) {
            AppStart.run(100);
            errors = 0;
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                errors += log.type == Log.ERROR && log.msg.contains(GiftDataMgr.class.getName()) ? 1 : 0;
            }
        }
        assertEquals(1, errors);
        cache.delete();
        AppStart.wupRequest(mServer, "getPropsList", new GetPropsListReq());
    }

    /** The server's gift list: Rose (101) with a banner, Rocket (103) with the full-screen effect (1001). */
    public static GetPropsListRsp gifts() {
        GetPropsListRsp list = new GetPropsListRsp();
        list.sMd5 = "gifts-101-103";
        list.vPropsItemList = new ArrayList<>(Arrays.asList(gift(101, "Rose", 0), gift(103, "Rocket", 1001)));
        return list;
    }

    private static PropsItem gift(int id, String name, int effectType) {
        PropsItem gift = new PropsItem();
        gift.iPropsId = id;
        gift.sPropsName = name;
        gift.fCostGold = 10;
        gift.tPhoneResource = new PhoneResource();
        GiftEffectInfo effect = new GiftEffectInfo();
        effect.iEffectType = effectType;
        gift.vEffectInfo = new ArrayList<>(Arrays.asList(effect));
        return gift;
    }

    /** Pushes a gift; from then on frames follow the app's clock (Robolectric resets this after the test). */
    public static void push(String sender, int giftId, int count) throws InterruptedException {
        // Unpaused, Robolectric runs each animation to its end at once, and a card would leave as it comes.
        ShadowChoreographer.setPaused(true);
        SendItemSubBroadcastPacket gift = new SendItemSubBroadcastPacket();
        gift.lSenderUid = 3003;
        gift.sSenderNick = sender;
        gift.iItemCount = count;
        gift.iItemType = giftId;
        SocketPush.push("SendItemSubBroadcastPacket", gift);
        AppStart.run(500);
    }

    /** The room's gift cards after an unknown gift (none, nor a chat line), a Rocket (its effect only) and a Rose (a card). */
    private static void pushGifts(Activity room, int chatId) throws InterruptedException {
        ViewGroup cards = room.findViewById(R.id.layout_normal_gift);
        RecyclerView chat = room.findViewById(chatId);
        int lines = chat.getAdapter().getItemCount();

        push("Xan", 999, 2);
        assertEquals(0, cards.getChildCount());
        assertEquals(lines, chat.getAdapter().getItemCount());

        int[] effects = new int[1];
        ((LottieAnimationView) room.findViewById(R.id.v_fullscreen_gift).findViewById(R.id.v_lottie)).addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                effects[0]++;
            }
        });
        push("Xan", 103, 1);
        // The effect loads on Lottie's own thread.
        for (int i = 0; i < 50 && effects[0] == 0; i++) {
            AppStart.run(100);
        }
        assertTrue("the Rocket plays its full-screen effect", effects[0] > 0);
        assertEquals(0, cards.getChildCount());

        push("Vic", 101, 3);
        assertCard(cards, "Vic");

        // After its enter, its count and 4 s on screen (30 gold) the card slides out and hides; the next gift takes it.
        AppStart.run(6000);
        assertEquals(0f, cards.getChildAt(0).getAlpha(), 0f);
        push("Kim", 101, 1);
        assertEquals(1, cards.getChildCount());
        assertCard(cards, "Kim");
    }

    /** The first of the room's gift cards (a NikoNormalGiftView) shows, with the sender's name. */
    public static void assertCard(ViewGroup cards, String sender) {
        View card = cards.getChildAt(0);
        assertTrue(card.isShown());
        assertEquals(1f, card.getAlpha(), 0f);
        assertEquals(sender, ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
    }
}

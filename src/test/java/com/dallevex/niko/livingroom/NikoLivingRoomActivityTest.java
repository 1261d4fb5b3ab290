/*
 * Tests that start the living-room activity with room extras, let the main looper run two seconds
 * of posted work, and then check the LivingRoomManager singleton and the fragment tree. The find
 * helper searches several fragment managers in turn, so a check holds whichever manager a fragment
 * was added to. The audio-room tests reach the audio content fragment's views and its view model,
 * and drive the mic state by setting LiveData values directly. The gift test builds the
 * full-screen gift view on a bare activity and moves Lottie's loading onto the main looper, so the
 * test loop can pump each load.
 */
package com.dallevex.niko.livingroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.activity.fragment.NikoIjkPlayerFragment;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomContentFragmentForAudio;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomContentFragmentForVideo;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomFragmentForVideo;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoLivingRoomMainFragment;
import com.dallevex.niko.livingroom.activity.fragment.viewmodels.NikoLivingRoomFragmentForAudioViewModel;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.gift.GiftResourceUtil;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.duowan.Nimo.GiftEffectInfo;

import huya.com.libcommon.eventbus.EventBusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a room the way the home list does: the activity shows the main fragment, which brings
 * up the stream part (with its player) and, a second later, the content layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NikoLivingRoomActivityTest {

    @Test
    public void opensTheRoomWithItsFragments() {
        // The extras match what a launch from the home recommended list carries; "from" is read
        // back from LivingRoomManager below, so the activity must pass it on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class);
        intent.putExtra("roomId", 6001L);
        intent.putExtra("anchorId", 42L);
        intent.putExtra("from", "home_recommend_lives");
        intent.putExtra("stream_url", "https://stream.example/live/6001.flv");
        // setup() runs create, start, resume and visible in order, and the room state checked
        // below is only there once all of them have run.
        ActivityController<NikoLivingRoomActivity> controller = Robolectric.buildActivity(NikoLivingRoomActivity.class, intent).setup();
        // Two seconds of looper time runs the delayed post that adds the content layer a second
        // after the stream part; with less, the content fragment would not be found yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        NikoLivingRoomActivity activity = controller.get();
        // LivingRoomManager is a process-wide singleton, so these are the values the activity
        // wrote into it while starting.
        assertTrue(LivingRoomManager.getInstance().isInLivingRoom());
        assertEquals(6001L, LivingRoomManager.getInstance().getRoomId());
        assertEquals("home_recommend_lives", LivingRoomManager.getInstance().getFrom());

        FragmentManager activityFragments = activity.getSupportFragmentManager();
        // The main fragment is looked up with its class name as the tag, so the code that adds it
        // must use that same tag.
        NikoLivingRoomMainFragment main = (NikoLivingRoomMainFragment) activityFragments.findFragmentByTag(NikoLivingRoomMainFragment.class.getName());
        assertNotNull(main);
        // Both the main fragment's child manager and the activity's manager are searched, in that
        // order, so the test passes whichever one holds the fragment.
        Fragment stream = find(NikoLivingRoomFragmentForVideo.class, main.getChildFragmentManager(), activityFragments);
        Fragment content = find(NikoLivingRoomContentFragmentForVideo.class, main.getChildFragmentManager(), activityFragments);
        assertNotNull("the stream part", stream);
        assertNotNull("the content layer", content);
        assertTrue(content.isAdded());
        // The player is searched for only among the stream fragment's own children.
        assertNotNull("the CDN player", find(NikoIjkPlayerFragment.class, stream.getChildFragmentManager()));

        // Going through pause, stop and destroy must clear the in-room flag; if it stayed set, the
        // singleton would still report a room after the activity is gone.
        controller.pause().stop().destroy();
        assertFalse(LivingRoomManager.getInstance().isInLivingRoom());
    }

    /**
     * An audio room (liveType 1) gets the audio content layer with its views bound: the mic-queue
     * button offers to go on mic and, tapped by a guest, opens the login screen.
     */
    @Test
    public void opensAnAudioRoomWhoseBottomBarWorks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class);
        intent.putExtra("roomId", 7001L);
        intent.putExtra("anchorId", 43L);
        // A liveType of 1 selects the audio room, which brings its own content fragment.
        intent.putExtra("liveType", 1);
        ActivityController<NikoLivingRoomActivity> controller = Robolectric.buildActivity(NikoLivingRoomActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        NikoLivingRoomActivity activity = controller.get();
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(NikoLivingRoomMainFragment.class.getName());
        // Here only the main fragment's child manager is searched.
        Fragment content = find(NikoLivingRoomContentFragmentForAudio.class, main.getChildFragmentManager());
        assertNotNull("the audio content layer", content);
        TextView queue = content.getView().findViewById(R.id.audio_queue_panel);
        // Before any request to go on mic, the queue panel shows the request text.
        assertEquals(activity.getString(R.string.niko_audio_queue_request), queue.getText().toString());
        // No user is signed in here, so the click starts the login screen; getNextStartedActivity
        // takes the intent that the activity's shadow recorded.
        queue.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told the audio room sent the user there.
        assertEquals("audio_room", login.getStringExtra("from"));
        controller.pause().stop().destroy();
    }

    /** A viewer on the audio room's mic who muted is still shown muted when a speak ban ends. */
    @Test
    public void muteOutlastsASpeakBan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class);
        intent.putExtra("roomId", 7001L);
        intent.putExtra("liveType", 1);
        ActivityController<NikoLivingRoomActivity> controller = Robolectric.buildActivity(NikoLivingRoomActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment main = controller.get().getSupportFragmentManager().findFragmentByTag(NikoLivingRoomMainFragment.class.getName());
        Fragment content = find(NikoLivingRoomContentFragmentForAudio.class, main.getChildFragmentManager());
        // The view model is taken with the content fragment as its scope, and values set on its
        // LiveData reach observers on the main thread as if they came from the server.
        NikoLivingRoomFragmentForAudioViewModel mic = ViewModelProviders.of(content).get(NikoLivingRoomFragmentForAudioViewModel.class);
        // The viewer is put on the mic first, since the mute button is checked for a viewer on the
        // mic.
        mic.getUpMicSuccess().setValue(true);
        View mute = content.getView().findViewById(R.id.btn_audio_mute);
        // The click marks the button selected, which stands for the viewer's own mute.
        mute.performClick();
        // A speak ban that starts and then ends; the viewer's own mute must survive the end of the
        // ban.
        mic.getSpeakChanged().setValue(true);
        mic.getSpeakChanged().setValue(false);
        assertTrue(mute.isSelected());
        controller.pause().stop().destroy();
    }

    /**
     * Full-screen gifts whose own effect is not downloaded play the shipped default effect, one
     * after another, and the view hides when the last one ends.
     */
    @Test
    public void fullScreenGiftsPlayTheDefaultEffectInTurn() throws Exception {
        // A bare Activity hosts the view, so no room fragments or socket take part.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The default effect is copied into place before any gift arrives, because a gift whose
        // own effect file is missing falls back to it.
        GiftResourceUtil.copyDefaultAnimationFile();
        // Lottie 2.8.0 answers a composition listener twice (at once, and again from its posted
        // notice) when its load thread ends before the listener is added, so a loaded machine saw
        // one gift start twice. Loading on the main looper keeps each load to one answer.
        Executor lottieLoader = LottieTask.EXECUTOR;
        // The static executor is replaced for every Lottie task until it is put back at the end;
        // the post method reference turns each load into a main-looper message.
        LottieTask.EXECUTOR = new Handler(Looper.getMainLooper())::post;
        NikoFullScreenGiftView view = new NikoFullScreenGiftView(activity);
        activity.setContentView(view);
        view.init();
        // A one-element array lets the anonymous listener count animation starts.
        int[] played = new int[1];
        ((LottieAnimationView) view.findViewById(R.id.v_lottie)).addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                played[0]++;
            }
        });
        GiftEffectInfo effect = new GiftEffectInfo();
        // Effect type 1001 with a resource name that has no downloaded file sends the gift down
        // the default-effect path.
        effect.iEffectType = 1001;
        effect.sResource = "not_downloaded.zip";
        PublicGiftEffectEvent gift = new PublicGiftEffectEvent();
        gift.giftEffectInfoList = Collections.singletonList(effect);
        // The same event posted twice queues two gifts, which must play one after the other.
        EventBusManager.post(gift);
        EventBusManager.post(gift);
        // Each round sleeps 20 ms of real time for work off the main thread, then runs 500 ms of
        // looper time, until two starts are seen and the view is no longer visible, for at most
        // 100 rounds (about 2 s real and 50 s of looper time).
        for (int i = 0; i < 100 && (played[0] < 2 || view.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Exactly two starts: a third would mean a gift started twice.
        assertEquals(2, played[0]);
        assertEquals(View.GONE, view.getVisibility());
        view.destroy();
        // Lottie's own loader is put back so later tests in the process load off the main thread
        // again.
        LottieTask.EXECUTOR = lottieLoader;
    }

    /**
     * The fragment of that type in the first of the managers that holds one.
     */
    private static Fragment find(Class<?> type, FragmentManager... managers) {
        // Managers are searched in argument order and each one's fragments in list order; the
        // first instance of the type found wins.
        for (FragmentManager manager : managers) {
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment)) {
                    return fragment;
                }
            }
        }
        // Null when no manager holds one, which the callers' assertNotNull turns into a failure
        // message.
        return null;
    }
}

package com.dallevex.niko.livingroom;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.activity.fragment.NikoIjkPlayerFragment;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomContentFragmentForVideo;
import com.dallevex.niko.livingroom.activity.fragment.NikoLivingRoomFragmentForVideo;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoLivingRoomMainFragment;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class);
        intent.putExtra("roomId", 6001L);
        intent.putExtra("anchorId", 42L);
        intent.putExtra("from", "home_recommend_lives");
        intent.putExtra("stream_url", "https://stream.example/live/6001.flv");
        ActivityController<NikoLivingRoomActivity> controller = Robolectric.buildActivity(NikoLivingRoomActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        NikoLivingRoomActivity activity = controller.get();
        assertTrue(LivingRoomManager.getInstance().isInLivingRoom());
        assertEquals(6001L, LivingRoomManager.getInstance().getRoomId());
        assertEquals("home_recommend_lives", LivingRoomManager.getInstance().getFrom());

        FragmentManager activityFragments = activity.getSupportFragmentManager();
        NikoLivingRoomMainFragment main = (NikoLivingRoomMainFragment) activityFragments.findFragmentByTag(NikoLivingRoomMainFragment.class.getName());
        assertNotNull(main);
        Fragment stream = find(NikoLivingRoomFragmentForVideo.class, main.getChildFragmentManager(), activityFragments);
        Fragment content = find(NikoLivingRoomContentFragmentForVideo.class, main.getChildFragmentManager(), activityFragments);
        assertNotNull("the stream part", stream);
        assertNotNull("the content layer", content);
        assertTrue(content.isAdded());
        assertNotNull("the CDN player", find(NikoIjkPlayerFragment.class, stream.getChildFragmentManager()));

        controller.pause().stop().destroy();
        assertFalse(LivingRoomManager.getInstance().isInLivingRoom());
    }

    /**
     * The fragment of that type in the first of the managers that holds one.
     */
    private static Fragment find(Class<?> type, FragmentManager... managers) {
        for (FragmentManager manager : managers) {
            for (Fragment fragment : manager.getFragments()) {
                if (type.isInstance(fragment)) {
                    return fragment;
                }
            }
        }
        return null;
    }
}

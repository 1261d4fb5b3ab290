/*
 * Hosts the live setting fragment by itself in a plain FragmentActivity, with nobody signed in.
 * The test taps start, accepts the agreement dialog and idles the main looper after each step. The
 * agreement flag must then be stored, and the next started activity must be the login screen.
 */
package com.dallevex.niko.broadcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.livesetting.LiveConfigProperties;
import com.dallevex.niko.usersystem.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Going live from the live setting: the first start asks the anchor to accept the host agreement, then needs a signed-in anchor. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @Test
    public void firstStartAsksForAgreementThenLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NikoAnchorLiveSettingFragment setting = NikoAnchorLiveSettingFragment.newInstance(null, null, 0);
        // commitNow attaches the fragment at once, so its view exists for the click that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, setting).commitNow();

        setting.getView().findViewById(R.id.live_setting_startlive).performClick();
        // Idling lets the agreement dialog fragment be added before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment agreement = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("NikoAgreementDialog");
        agreement.getView().findViewById(R.id.tv_agreement_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(LiveConfigProperties.getBroadcasaGreement());
        // getNextStartedActivity reads the intents recorded by the application shadow, so the
        // check looks at the login intent without building that activity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

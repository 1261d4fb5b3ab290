package com.dallevex.niko;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dallevex.niko.dynamic.NikoNearbyMainFragment;
import com.dallevex.niko.homepage.ui.activity.NikoHomeActivity;
import com.dallevex.niko.homepage.ui.activity.SplashActivity;
import com.dallevex.niko.homepage.ui.fragment.NikoMainFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoSplashFragment;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.fragment.NikoMineFragment2;

import huya.com.libcommon.eventbus.entity.NtpTimeUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the app's Application, splash hands over to home, and the home screen's four tabs switch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWhoseTabsSwitch() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NiMoApplication);
        Activity shown = AppStart.launch(5000);
        assertTrue(shown.getClass().getName(), shown instanceof NikoHomeActivity);
        NikoHomeActivity home = (NikoHomeActivity) shown;

        assertEquals(NikoNearbyMainFragment.class, tap(home, R.id.iv_bottom_tab_nearby).getClass());
        assertEquals(NikoMainFragment.class, tap(home, R.id.iv_bottom_tab_home).getClass());
        assertEquals(NikoMineFragment2.class, tap(home, R.id.iv_bottom_tab_mine).getClass());
        // Nobody is signed in: the messages tab asks for a login first.
        tap(home, R.id.iv_bottom_tab_msg);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClockSetRightWhileTheSplashWaitsGoesOnToHome() throws Exception {
        // The time server finds the phone's clock an hour off: the splash waits behind the dialog that asks to set it.
        EventBus.getDefault().postSticky(new NtpTimeUpdateEvent(3600000));
        try {
            Activity shown = AppStart.launch(3000);
            assertEquals(SplashActivity.class, shown.getClass());
            // The user sets the clock, and the time server's next answer finds it right.
            EventBus.getDefault().postSticky(new NtpTimeUpdateEvent(0));
            AppStart.run(2000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NikoHomeActivity.class.getName(), next.getComponent().getClassName());

            // Home's splash waits the same way while the clock is off, and goes once it is set right.
            EventBus.getDefault().postSticky(new NtpTimeUpdateEvent(3600000));
            NikoHomeActivity home = (NikoHomeActivity) AppStart.start(next);
            AppStart.run(3000);
            assertTrue(home.getSupportFragmentManager().findFragmentByTag(NikoSplashFragment.class.getName()) != null);
            EventBus.getDefault().postSticky(new NtpTimeUpdateEvent(0));
            AppStart.run(2000);
            assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(NikoSplashFragment.class.getName()));
        } finally {
            EventBus.getDefault().removeStickyEvent(NtpTimeUpdateEvent.class);
            AppStart.finishAll();
        }
    }

    private static Fragment tap(NikoHomeActivity home, int tab) {
        home.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.fl_container) {
                return fragment;
            }
        }
        return null;
    }
}

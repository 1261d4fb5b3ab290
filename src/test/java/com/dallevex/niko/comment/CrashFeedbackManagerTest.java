package com.dallevex.niko.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A crash is recorded and still reaches the previous handler; the next home page offers feedback once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashFeedbackManagerTest {

    @Test
    public void crashIsPassedOnAndOfferedOnceOnTheNextResume() {
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        RuntimeException crash = new RuntimeException("boom");
        try {
            new CrashFeedbackManager.CrashHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        assertEquals(1, passedOn.size());
        assertEquals(crash, passedOn.get(0));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new Fragment();
        CrashFeedbackManager.getInstance().observe(home);
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(CrashFeedbackManager.getInstance().consumeCrash());
    }
}

package com.dallevex.niko.agelimit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.homepage.ui.activity.NikoHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The age check: 18 years to the day, asked once at start until it passed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgeLimitTest {

    @Test
    public void eighteenToTheDayPasses() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR) - 18;
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        assertTrue(AgeLimitManager.isExceedAgeLimit(year, month, day));
        assertTrue(AgeLimitManager.isExceedAgeLimit(year - 1, 11, 31));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(AgeLimitManager.isExceedAgeLimit(tomorrow.get(Calendar.YEAR) - 18,
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void firstScreenAsksForTheBirthdayUntilThePassIsStored() {
        Application app = RuntimeEnvironment.application;
        AgeLimitManager.getInstance().init(app);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(AgeLimitBirthDayActivity.class.getName(), asked.getComponent().getClassName());
        Robolectric.buildActivity(Activity.class).setup();
        assertNull("asked once per start", shadowOf(app).getNextStartedActivity());

        AgeLimitManager.getInstance().setAgeLimitCheckPass();
        AgeLimitManager.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        first.finish();
    }

    @Test
    @Config(application = NiMoApplication.class)
    public void onTheFirstStartTheCheckShowsAboveHome() throws Exception {
        Activity shown = AppStart.launchFirstTime(5000);
        assertEquals(AgeLimitBirthDayActivity.class, shown.getClass());
        assertTrue(NikoHomeActivity.getActivity() instanceof NikoHomeActivity && !NikoHomeActivity.getActivity().isFinishing());
        AppStart.run(2000);
        assertNull("nothing comes over the check", AppStart.nextActivity());
    }
}

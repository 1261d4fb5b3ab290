/*
 * Exercises AgeLimitManager in three ways. The first test checks its static date rule against
 * today's calendar. The second checks that its init hook opens AgeLimitBirthDayActivity over the
 * first activity set up, until setAgeLimitCheckPass is stored. The third runs a full first launch
 * of NiMoApplication through AppStart: there a birthday in the current year leads to the warning
 * dialog, which counts down and then finishes the activity.
 */
package com.dallevex.niko.agelimit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.homepage.ui.activity.NikoHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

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
        // Builds the birth date exactly 18 years before today. Calendar.MONTH is zero-based and is
        // passed on unchanged, so the manager takes zero-based months.
        int year = today.get(Calendar.YEAR) - 18;
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        assertTrue(AgeLimitManager.isExceedAgeLimit(year, month, day));
        // Month 11 is December, since months start at 0. December 31 of the year before lies
        // before the exact-18 date whatever today is, so it must pass too.
        assertTrue(AgeLimitManager.isExceedAgeLimit(year - 1, 11, 31));
        Calendar tomorrow = Calendar.getInstance();
        // Adding one day rolls the month and year over as needed. On the last day of a month or
        // year this still gives a valid date one day short of 18.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(AgeLimitManager.isExceedAgeLimit(tomorrow.get(Calendar.YEAR) - 18,
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void firstScreenAsksForTheBirthdayUntilThePassIsStored() {
        // This is the plain Application from the class-level Config, so the manager is wired in by
        // hand through init.
        Application app = RuntimeEnvironment.application;
        AgeLimitManager.getInstance().init(app);
        // Setting up the first activity is what triggers the request. Robolectric only records the
        // started intent, which the next line reads.
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(AgeLimitBirthDayActivity.class.getName(), asked.getComponent().getClassName());
        Robolectric.buildActivity(Activity.class).setup();
        // A second activity set up after the same init must record no further request.
        assertNull("asked once per start", shadowOf(app).getNextStartedActivity());

        // Storing the pass and calling init again stands for the next start; after that, no
        // activity asks.
        AgeLimitManager.getInstance().setAgeLimitCheckPass();
        AgeLimitManager.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        first.finish();
    }

    @Test
    @Config(application = NiMoApplication.class)
    public void onTheFirstStartTheCheckShowsAboveHome() throws Exception {
        // After the first-time launch the birthday screen must be on top. NikoHomeActivity's
        // static instance must already exist below it and not be finishing.
        Activity shown = AppStart.launchFirstTime(5000);
        assertEquals(AgeLimitBirthDayActivity.class, shown.getClass());
        assertTrue(NikoHomeActivity.getActivity() instanceof NikoHomeActivity && !NikoHomeActivity.getActivity().isFinishing());
        AppStart.run(2000);
        // Running two more seconds must start nothing else over the check.
        assertNull("nothing comes over the check", AppStart.nextActivity());

        // A birthday in this year: the warning counts the seconds down to 0, then the app exits.
        FragmentManager fragments = ((FragmentActivity) shown).getSupportFragmentManager();
        View birthday = ((DialogFragment) fragments.findFragmentByTag("AgeLimitBirthDayDialog")).getView();
        ((RecyclerView) birthday.findViewById(R.id.recycler_year)).smoothScrollToPosition(0);
        AppStart.run(2000);
        AppStart.tap(birthday.findViewById(R.id.btn_sure));
        // After the confirm tap the warning dialog is present, and its exit button carries the
        // countdown text.
        TextView exit = ((DialogFragment) fragments.findFragmentByTag("AgeLimitWarningDialog")).getView().findViewById(R.id.btn_exit);
        List<String> counted = new ArrayList<>();
        counted.add(exit.getText().toString());
        // Polls every 50 ms of real time for up to 8 seconds. Each poll idles the main looper so
        // the countdown's posted ticks run, and polling stops once the activity is finishing.
        for (int waited = 0; waited < 8000 && !shown.isFinishing(); waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Only changes in the label are added, so each value appears once however many polls
            // see it. A skipped or repeated second would then show up in the list comparison
            // below.
            if (!counted.get(counted.size() - 1).equals(exit.getText().toString())) {
                counted.add(exit.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Exit (3)", "Exit (2)", "Exit (1)", "Exit (0)"), counted);
        assertTrue("the app exits at 0", shown.isFinishing());
    }
}

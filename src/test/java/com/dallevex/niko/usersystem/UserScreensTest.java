package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.FeedbackActivity;
import com.dallevex.niko.usersystem.activity.NewCustomerSystemActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalInfoActivity;
import com.dallevex.niko.usersystem.activity.NikoRankActivity;
import com.dallevex.niko.usersystem.activity.QAActivity;
import com.dallevex.niko.usersystem.fragment.NikoMineFragment2;

import huya.com.libcommon.widget.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's own screens: mine tab, profile, homepage, rank and help. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void signIn() {
        AppStart.signIn(7, null);
    }

    @Test
    public void mineTabLeadsThroughTheProfileToTheOwnHobbies() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NikoMineFragment2()).commitNow();
        Activity profile = tap(host, R.id.user_homepage_info, NikoPersonalInfoActivity.class);
        Activity homepage = tap(profile, R.id.layout_hobby, NikoPersonalHomepageActivity.class);
        assertNotNull(((RecyclerView) homepage.findViewById(R.id.rxUserLabel)).getAdapter());
    }

    @Test
    public void rankShowsItsTitleAndNoTimerOnTheThirdTab() {
        Activity rank = Robolectric.buildActivity(NikoRankActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rank.getString(R.string.nation_top_rank), ((TextView) rank.findViewById(R.id.tv_title)).getText().toString());
        View third = ((SmartTabLayout) rank.findViewById(R.id.tab_layout)).getTabAt(2);
        assertEquals(View.GONE, third.findViewById(R.id.tab_timer).getVisibility());
    }

    @Test
    public void helpPageSendsASignedInUserToFeedback() {
        Activity service = Robolectric.buildActivity(NewCustomerSystemActivity.class).setup().get();
        Activity help = tap(service, R.id.layout_customer_help, QAActivity.class);
        tap(help, R.id.tv_toolbar_right, FeedbackActivity.class);
    }

    /** Taps the view and opens the screen it starts, which must be of the given class. */
    private static Activity tap(Activity from, int id, Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}

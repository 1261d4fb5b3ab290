/*
 * Robolectric tests drive the signed-in user's screens through the AppStart and AsUser helpers and
 * a LocalServer set up with answers for named WUP functions and JSON paths. Each test signs in as
 * user 7 beforehand and clears the login and status afterwards, so the id 7 turns up in request
 * checks such as anchorId, lUdbUserId and the avatar file name. Screens are opened by tapping
 * views, and then the next started intent or screen is checked. Values that arrive after a server
 * answer are awaited with waitFor rather than asserted at once. Requests the app sent are fetched
 * from the server with wupRequest and compared with what the UI was given.
 */
package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.homepage.ui.activity.NikoPersonalInfoCompleteActivity;
import com.dallevex.niko.im.activity.IMConversationListActivity;
import com.dallevex.niko.material_page.activity.NikoMaterialRecommendActivity;
import com.dallevex.niko.usersystem.activity.FeedbackActivity;
import com.dallevex.niko.usersystem.activity.NewCustomerSystemActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalInfoActivity;
import com.dallevex.niko.usersystem.activity.NikoQaDebugActivity;
import com.dallevex.niko.usersystem.activity.NikoRankActivity;
import com.dallevex.niko.usersystem.activity.QAActivity;
import com.dallevex.niko.usersystem.util.QADebugMgr;
import com.duowan.Show.UserCardReq;
import com.duowan.Show.UserDataRsp;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.Show.UserSysAvatarUrlReq;
import com.duowan.Show.UserSysBirthdayReq;
import com.duowan.Show.UserSysDataRsp;
import com.duowan.Show.UserSysNickNameReq;
import com.duowan.Show.UserSysSexReq;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.widget.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's own screens: mine tab, profile and avatar, homepage, rank and help. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void signIn() {
        // User 7 is the id that the request checks below expect; the second argument is left null.
        AppStart.signIn(7, null);
    }

    @After
    public void signOut() {
        // Both the login and the status response are cleared, so the next test starts signed out
        // and with no status left over from this one.
        UserMgr.getInstance().clearLoginInfo();
        UserMgr.getInstance().clearUserInfoStatusRsp();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabShowsTheUsersCardAndAsksToCompleteTheProfileOnlyWhileAFieldIsDefault() throws Exception {
        // The status is set before the mine tab opens, so the tab's first render sees iStatus
        // 0x02, and the complete-info prompt is expected to be shown.
        UserInfoStatusRsp status = new UserInfoStatusRsp();
        status.iStatus = 0x02;
        UserMgr.getInstance().setUserInfoStatusRsp(status);
        UserDataRsp data = new UserDataRsp();
        data.sNickName = "Ann";
        data.lFansCount = 12;
        data.lFollowCount = 3;
        // Only personHomePage is answered here; its response supplies the counts 12 and 3 that are
        // checked below.
        try (LocalServer server = LocalServer.start().wup("personHomePage", data)) {
            FragmentActivity home = (FragmentActivity) AsUser.mineTab();
            // The card request that the tab sent must carry the signed-in id as anchorId.
            assertEquals(7, AppStart.wupRequest(server, "personHomePage", new UserCardReq()).anchorId);
            TextView fans = home.findViewById(R.id.tv_fans_count);
            // The fan count is filled in only after the server answers, so the test polls for the
            // text instead of reading it once.
            assertTrue(AsUser.waitFor(() -> "12".equals(fans.getText().toString())));
            // The follow count is expected as "Following 3", built from lFollowCount 3.
            assertEquals("Following 3", ((TextView) home.findViewById(R.id.tv_user_homepage_info_follow)).getText().toString());
            AppStart.screenshot(home, new File("target/screenshots/mine_tab.png"));
            // While the prompt is shown, tapping it must start the profile completion screen.
            AppStart.tap(home.findViewById(R.id.line_complete_info));
            assertEquals(NikoPersonalInfoCompleteActivity.class.getName(), AsUser.nextIntent().getComponent().getClassName());

            // This changes the same status object that was handed to UserMgr above. Switching to
            // the home tab and back makes the mine tab render again, and with iStatus 0 the prompt
            // must be hidden.
            status.iStatus = 0;
            AppStart.tap(home.findViewById(R.id.iv_bottom_tab_home));
            AppStart.tap(home.findViewById(R.id.iv_bottom_tab_mine));
            assertFalse(home.findViewById(R.id.line_complete_info).isShown());
            // Tapping the fan count must start some screen; the test checks only that an intent
            // was started.
            AppStart.tap(home.findViewById(R.id.tv_fans_count));
            assertNotNull(AsUser.nextIntent());
        }
    }

    @Test
    public void profileAndSettingsShowTheirTitleAndGoBackByTheArrow() throws Exception {
        // No answers are registered, because the test checks only navigation and titles.
        try (LocalServer server = LocalServer.start()) {
            Activity home = AsUser.mineTab();
            // Each row pairs the view tapped on the mine tab with the string resource expected as
            // the opened screen's toolbar title.
            int[][] screens = {{R.id.user_homepage_info, R.string.personal_info_title}, {R.id.iv_setting, R.string.setting}};
            for (int[] screen : screens) {
                AppStart.tap(home.findViewById(screen[0]));
                Activity shown = AsUser.nextScreen();
                assertEquals(home.getString(screen[1]), ((TextView) shown.findViewById(R.id.tv_toolbar_title)).getText().toString());
                AppStart.tap(shown.findViewById(R.id.iv_toolbar_back));
                // The back arrow must finish the screen, not merely hide it.
                assertTrue(shown.isFinishing());
                // The finished screen's onDestroy is run before the next row opens another screen.
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(shown);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileCompletionFromTheMineTabUpdatesTheUserClosesAndTheMineTabShowsTheNewName() throws Exception {
        UserInfoStatusRsp status = new UserInfoStatusRsp();
        // With iStatus 15 the prompt is expected to be shown, both at the start and again after
        // the first, unanswered attempt.
        status.iStatus = 15;
        UserMgr.getInstance().setUserInfoStatusRsp(status);
        // One response object serves as the answer to every update call; its avatarUrl, nickName
        // and sex are what the screens should reflect afterwards.
        UserSysDataRsp updated = new UserSysDataRsp();
        updated.avatarUrl = "http://img.example/7.jpg";
        updated.nickName = "Vera";
        updated.sex = 2;
        // The presigned-URL answer names the /avatars/7.jpg path, which the local server also
        // answers. Every update function is answered except updateBirthday.
        try (LocalServer server = LocalServer.start()
                .json("/s3/preSignedUrl", "{\"code\":200,\"data\":{\"url\":\"https://store.example/avatars/7.jpg?sig=1\"}}")
                .json("/avatars/7.jpg", "{}")
                .wup("updateFaceUrl", updated).wup("updateNickName", updated).wup("updateSex", updated)) {
            Activity home = AsUser.mineTab();
            AppStart.tap(home.findViewById(R.id.line_complete_info));
            // The first completion attempt is made while updateBirthday still has no answer.
            Activity refused = AsUser.nextScreen();
            AsUser.completeProfile(refused, "Vera");
            AppStart.tap(refused.findViewById(R.id.tv_next));
            AppStart.wupRequest(server, "updateBirthday", new UserSysBirthdayReq());
            // With no birthday answer, a further second of app time must leave the screen open,
            // and backing out of it must leave the prompt shown on the mine tab.
            AppStart.run(1000);
            assertFalse(refused.isFinishing());
            refused.onBackPressed();
            AppStart.tap(home.findViewById(R.id.iv_bottom_tab_home));
            AppStart.tap(home.findViewById(R.id.iv_bottom_tab_mine));
            assertTrue(home.findViewById(R.id.line_complete_info).isShown());

            // Registering the birthday answer now lets the second attempt complete.
            server.wup("updateBirthday", updated);
            AppStart.tap(home.findViewById(R.id.line_complete_info));
            Activity complete = AsUser.nextScreen();
            AsUser.completeProfile(complete, "Vera");
            // Typing only spaces is expected to leave the shown nickname at "Vera" from the first
            // entry.
            AsUser.typeName(complete, "   ");
            assertEquals("Vera", ((TextView) complete.findViewById(R.id.tv_nickname)).getText().toString());
            AppStart.screenshot(complete, new File("target/screenshots/profile_completion.png"));
            AppStart.tap(complete.findViewById(R.id.tv_next));

            // The avatar URL sent must end in the signed-in id's file name, _7_avatar.jpg.
            assertTrue(AppStart.wupRequest(server, "updateFaceUrl", new UserSysAvatarUrlReq()).sAvatarUrl.endsWith("_7_avatar.jpg"));
            assertEquals("Vera", AppStart.wupRequest(server, "updateNickName", new UserSysNickNameReq()).sNickName);
            UserSysSexReq sex = AppStart.wupRequest(server, "updateSex", new UserSysSexReq());
            assertEquals(7, sex.lUdbUserId);
            assertEquals(2, sex.iSex);
            // The birthday is sent as epoch milliseconds, and SimpleDateFormat formats it in the
            // default time zone for the day/month/year comparison.
            long born = AppStart.wupRequest(server, "updateBirthday", new UserSysBirthdayReq()).lBirthday;
            assertEquals("20/05/1995", new SimpleDateFormat("dd/MM/yyyy").format(new Date(born)));
            // The completion screen finishes only after the updates are answered, so the test
            // polls for it.
            assertTrue(AsUser.waitFor(complete::isFinishing));
            // Switching tabs again makes the mine tab render afresh, so the new name and the
            // hidden prompt are read from that render.
            AppStart.tap(home.findViewById(R.id.iv_bottom_tab_home));
            AppStart.tap(home.findViewById(R.id.iv_bottom_tab_mine));
            assertEquals("Vera", ((TextView) home.findViewById(R.id.tv_nick_name)).getText().toString());
            assertFalse(home.findViewById(R.id.line_complete_info).isShown());
            AppStart.screenshot(home, new File("target/screenshots/mine_tab_completed.png"));
            AppStart.finishAll();
        }
    }

    @Test
    public void aUsersHomepageFillsWithTheDataItAskedFor() throws Exception {
        // The homepage is expected to show sAutograph as its signature; sNickName is set but not
        // checked.
        UserDataRsp data = new UserDataRsp();
        data.sNickName = "Ann";
        data.sAutograph = "hello";
        try (LocalServer server = LocalServer.start().wup("personHomePage", data)) {
            Activity profile = AsUser.profile();
            // Tapping the hobby row on the profile screen must open the personal homepage screen
            // itself.
            AppStart.tap(profile.findViewById(R.id.layout_hobby));
            Activity homepage = AsUser.nextScreen();
            assertEquals(NikoPersonalHomepageActivity.class, homepage.getClass());
            // The homepage asks for the signed-in user's card, with id 7.
            assertEquals(7, AppStart.wupRequest(server, "personHomePage", new UserCardReq()).anchorId);
            TextView signature = homepage.findViewById(R.id.niko_tv_signature);
            assertTrue(AsUser.waitFor(() -> "hello".equals(signature.getText().toString())));
            // Besides the signature, the screen must have put a fragment in frame_layout and given
            // the label list an adapter.
            assertNotNull(((FragmentActivity) homepage).getSupportFragmentManager().findFragmentById(R.id.frame_layout));
            assertNotNull(((RecyclerView) homepage.findViewById(R.id.rxUserLabel)).getAdapter());
        }
    }

    @Test
    public void followingAUserBeforeTheirHomepageHasLoadedIsNoFailure() throws Exception {
        // Only the follow endpoint is answered, so the homepage for user 9 never receives
        // personHomePage data.
        try (LocalServer server = LocalServer.start().json("/follow/followAnchor", "{\"code\":200}")) {
            NikoPersonalHomepageActivity.launch(RuntimeEnvironment.getApplication(), 9);
            Activity homepage = AsUser.nextScreen();
            // The toast record is cleared, so the check below sees only toasts raised after the
            // follow tap.
            ShadowToast.reset();
            AppStart.tap(homepage.findViewById(R.id.tv_follow));
            // The already-followed icon appears only after the follow answer, so the test polls
            // for it.
            assertTrue(AsUser.waitFor(() -> homepage.findViewById(R.id.iv_follow_already).isShown()));
            // Half a second more of app time lets any late failure toast appear before the check
            // that none did.
            AppStart.run(500);
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAvatarIsUploadedSmallerAndTheProfilePointsAtIt() throws Exception {
        // The avatar update answer carries the URL that the user info must end up holding.
        UserSysDataRsp updated = new UserSysDataRsp();
        updated.avatarUrl = "http://img.example/7.jpg";
        try (LocalServer server = LocalServer.start()
                .json("/s3/preSignedUrl", "{\"code\":200,\"data\":{\"url\":\"https://store.example/avatars/7.jpg?sig=1\"}}")
                .json("/avatars/7.jpg", "{}")
                .wup("updateFaceUrl", updated)) {
            // Picking a photo from the profile's avatar row is expected to upload it to
            // /avatars/7.jpg and then call updateFaceUrl.
            AsUser.pickPhoto(AsUser.profile(), R.id.layout_avatar);

            // The uploaded bytes must decode to a bitmap exactly 720 pixels wide.
            byte[] uploaded = AsUser.sent(server, "/avatars/7.jpg");
            Bitmap sent = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
            assertEquals(720, sent.getWidth());
            assertTrue(AppStart.wupRequest(server, "updateFaceUrl", new UserSysAvatarUrlReq()).sAvatarUrl.endsWith("_7_avatar.jpg"));
            // The user info in UserMgr must take the avatarUrl from the update answer, which
            // arrives later, so the test polls for it.
            assertTrue(AsUser.waitFor(() -> updated.avatarUrl.equals(UserMgr.getInstance().getUserInfo().avatarUrl)));
        }
    }

    @Test
    public void rankShowsItsTitleAndNoTimerOnTheThirdTab() {
        // The screen is built directly, without AppStart or a server; setup() runs create, start
        // and resume.
        Activity rank = Robolectric.buildActivity(NikoRankActivity.class).setup().get();
        // Work posted to the main looper during setup runs here, before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rank.getString(R.string.nation_top_rank), ((TextView) rank.findViewById(R.id.tv_title)).getText().toString());
        // Index 2 is the third tab, and its timer view must be GONE.
        View third = ((SmartTabLayout) rank.findViewById(R.id.tab_layout)).getTabAt(2);
        assertEquals(View.GONE, third.findViewById(R.id.tab_timer).getVisibility());
    }

    @Test
    public void helpPageSendsASignedInUserToFeedback() {
        // Each call to the tap helper asserts the started screen's class and then builds that
        // screen, so the chain fails at the first tap that opens anything else.
        Activity service = Robolectric.buildActivity(NewCustomerSystemActivity.class).setup().get();
        Activity help = tap(service, R.id.layout_customer_help, QAActivity.class);
        // The feedback screen is reached from the help toolbar's right button while @Before's
        // sign-in is still in effect.
        tap(help, R.id.tv_toolbar_right, FeedbackActivity.class);
    }

    @Test
    public void qaDebugScreenSetsTheRegionByItsCountryCodeAndOpensItsTools() throws Exception {
        // The screen is started through AppStart and cast, so that its fragment manager can be
        // reached.
        FragmentActivity qa = (FragmentActivity) AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NikoQaDebugActivity.class));
        AppStart.tap(qa.findViewById(R.id.switchCountryDebug));
        // The country switch opens a dialog fragment, taken here as the activity's first fragment.
        View dialog = ((DialogFragment) qa.getSupportFragmentManager().getFragments().get(0)).getView();
        ((EditText) dialog.findViewById(R.id.etSetCountryCode)).setText("PH");
        // Confirming the dialog with "PH" must set the region code that UserRegionLanguageMgr
        // reports.
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals("PH", UserRegionLanguageMgr.getRegionCode());

        // The IM tool button is found by its label text, searched through the whole window.
        AppStart.tap(buttonWithText(qa.getWindow().getDecorView(), qa.getString(R.string.qa_debug_im)));
        assertEquals(IMConversationListActivity.class.getName(), AsUser.nextIntent().getComponent().getClassName());
        // Tapping the switch again must leave the debug country code empty.
        AppStart.tap(qa.findViewById(R.id.switchCountryDebug));
        assertEquals("", QADebugMgr.getInstance().getDebugCountryCode());
    }

    @Test
    public void qaDebugOpensTheMaterialPageWithNoTabTypeTyped() throws Exception {
        // The login is cleared first, so this test runs signed out despite @Before.
        UserMgr.getInstance().clearLoginInfo();
        Activity qa = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NikoQaDebugActivity.class));
        // The button is found by its label, as the IM button was, and the screen it starts must be
        // the material recommend page.
        AppStart.tap(buttonWithText(qa.getWindow().getDecorView(), qa.getString(R.string.qa_debug_material_recommend)));
        assertEquals(NikoMaterialRecommendActivity.class.getName(), AsUser.nextIntent().getComponent().getClassName());
    }

    /**
     * Searches the view tree depth first, each parent before its children, and returns the first
     * Button whose text equals the given text, or null if none does. For example, a match inside
     * the first child group is returned before any later sibling is examined.
     */
    private static View buttonWithText(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition means only ViewGroups are descended into; any
        // other view ends after its own check.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = buttonWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view and opens the screen it starts, which must be of the given class. */
    private static Activity tap(Activity from, int id, Class<? extends Activity> expected) {
        // Pending main-looper work runs first, so the view and its click handling are ready before
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        // Robolectric's getNextStartedActivity removes the intent from the started queue, so each
        // call sees the screen started by this click.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The new screen is built from the started intent itself, so any extras on that intent
        // reach it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}

/*
 * Drives the phone-binding screens end to end and checks both the requests they send and what the
 * user then sees. The first two tests start the app, open the profile from the mine tab and tap
 * its phone row, and a LocalServer returns canned responses for each path. Each later request must
 * carry the sessionData returned by the step before it, so the tests read the decoded bodies the
 * server received. The last two tests build the profile and bind screens directly with Robolectric
 * and read the toast that each tap brings. The user stored in UserMgr is cleared after every test.
 */
package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.BindPhoneActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalInfoActivity;
import com.dallevex.niko.usersystem.activity.RebindPhoneActivity;
import com.duowan.wup.AppBindLoginMobileReq;
import com.duowan.wup.AppBindLoginMobileResp;
import com.duowan.wup.AppBindLoginMobileSmscodeResp;
import com.duowan.wup.AppBindNewMobileReq;
import com.duowan.wup.AppBindNewMobileResp;
import com.duowan.wup.AppBindNewMobileSmscodeReq;
import com.duowan.wup.AppBindNewMobileSmscodeResp;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.AppPasswordLoginReq;
import com.duowan.wup.AppThirdLoginResp;
import com.duowan.wup.AppUnbindMobileSmscodeResp;
import com.duowan.wup.AppUnbindMobileSmscodeVerifyReq;
import com.duowan.wup.AppUnbindMobileSmscodeVerifyResp;
import com.duowan.wup.Cookie;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user binds a phone from the profile, or moves the bound phone to a new number. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * UserMgr is reached through getInstance(), so a login saved by one test would still be there
     * in the next unless it is cleared here.
     */
    @After
    public void signOut() {
        UserMgr.getInstance().clearLoginInfo();
    }

    /**
     * Binds a number and then expects a password login with the same hashed password; the token
     * from that login has to end up on the stored user.
     */
    @Test
    public void bindingSendsTheCodeThePasswordHashAndTheSendStepsSessionThenLogsInAndTheProfileShowsThePhone() throws Exception {
        AppStart.signIn(7, "Ann");
        AppBindLoginMobileSmscodeResp sent = new AppBindLoginMobileSmscodeResp();
        sent.header = new ResponseHeader();
        sent.sessionData = "bind-sent";
        AppBindLoginMobileResp bound = new AppBindLoginMobileResp();
        bound.header = new ResponseHeader();
        AppThirdLoginResp login = new AppThirdLoginResp();
        login.header = new ResponseHeader();
        login.loginData = new AppLoginData();
        login.loginData.uid = 7;
        login.loginData.cookie = new Cookie();
        login.loginData.cookie.biztoken = "biz-7";
        // Each jce call maps a request path to the response the server returns for it; the login
        // response is what hands the app uid 7 and the token "biz-7".
        try (LocalServer server = LocalServer.start().jce("/open/code/bindLoginMobile", sent)
                .jce("/open/bindLoginMobile", bound).jce("/open/passwordLogin", login)) {
            Activity profile = AsUser.profile();
            AppStart.tap(profile.findViewById(R.id.layout_mobile));
            Activity bind = AsUser.nextScreen();
            assertEquals(BindPhoneActivity.class, bind.getClass());
            ((EditText) bind.findViewById(R.id.et_mobile)).setText("81234567");
            // Asks for the code before the code and password are typed; the response's
            // sessionData, "bind-sent", must be held by the screen for the later bind request.
            AppStart.tap(bind.findViewById(R.id.tv_get_code));
            ((EditText) bind.findViewById(R.id.et_verify)).setText("1234");
            ((EditText) bind.findViewById(R.id.et_password)).setText("abc12345");
            // The send result arrives on another thread, and its toast is the sign that it has
            // been handled; tapping finish before that could send the bind without the session.
            assertTrue(AsUser.waitFor(() -> ShadowToast.getLatestToast() != null));
            AppStart.tap(bind.findViewById(R.id.btn_finish));

            AppBindLoginMobileReq req = AsUser.sent(server, "/open/bindLoginMobile", new AppBindLoginMobileReq());
            // endsWith rather than equals, so whatever the app puts in front of the typed digits
            // is not part of the check.
            assertTrue(req.mobile.endsWith("81234567"));
            assertEquals("1234", req.smscode);
            // The password travels only as its SHA-1 hex, e.g. "abc12345" hashed and written as 40
            // lowercase hex digits.
            assertEquals(sha1("abc12345"), req.sha1Psw);
            assertEquals("bind-sent", req.sessionData);
            assertEquals(sha1("abc12345"), AsUser.sent(server, "/open/passwordLogin", new AppPasswordLoginReq()).password);
            assertTrue(AsUser.waitFor(() -> "biz-7".equals(UserMgr.getInstance().getUserInfo().bizToken)));
            // The profile is still open under the bind screen, so it has to refresh itself; the
            // test waits until its phone text ends with the new number.
            assertTrue(AsUser.waitFor(() -> ((TextView) profile.findViewById(R.id.tv_info_mobile)).getText().toString().endsWith("81234567")));
            assertTrue(profile.findViewById(R.id.layout_change_psw).isShown());
            // The profile is destroyed inside the try block, while the server is still open.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(profile);
        }
    }

    /**
     * Rebinding runs four requests, and each one must carry the sessionData from the response
     * before it: "old-sent", then "old-checked", then "new-sent".
     */
    @Test
    public void rebindingFromTheProfileMovesTheBoundPhoneToTheNewNumberWithEachStepsSession() throws Exception {
        AppStart.signIn(8, "Bob");
        // A mobile mask on the user makes the phone row open the rebind screen rather than the
        // bind screen, and that screen shows the mask unchanged.
        UserMgr.getInstance().getUserInfo().mobileMask = "62812****567";
        AppUnbindMobileSmscodeResp oldSent = new AppUnbindMobileSmscodeResp();
        oldSent.header = new ResponseHeader();
        oldSent.sessionData = "old-sent";
        AppUnbindMobileSmscodeVerifyResp oldChecked = new AppUnbindMobileSmscodeVerifyResp();
        oldChecked.header = new ResponseHeader();
        oldChecked.sessionData = "old-checked";
        AppBindNewMobileSmscodeResp newSent = new AppBindNewMobileSmscodeResp();
        newSent.header = new ResponseHeader();
        newSent.sessionData = "new-sent";
        AppBindNewMobileResp newChecked = new AppBindNewMobileResp();
        newChecked.header = new ResponseHeader();
        try (LocalServer server = LocalServer.start().jce("/open/code/unbind", oldSent).jce("/open/unbind/verify", oldChecked)
                .jce("/open/code/bindnew", newSent).jce("/open/bindnew", newChecked)) {
            Activity old = phoneRowOfTheProfile();
            assertEquals(RebindPhoneActivity.class, old.getClass());
            assertEquals("62812****567", ((TextView) old.findViewById(R.id.tv_phone_number)).getText().toString());
            AppStart.tap(old.findViewById(R.id.btn_rebind_phone));
            Activity oldCode = AsUser.nextScreen();
            ((EditText) oldCode.findViewById(R.id.et_verification_code)).setText("1111");
            AppStart.tap(oldCode.findViewById(R.id.btn_verification_confirm));
            AppUnbindMobileSmscodeVerifyReq oldReq = AsUser.sent(server, "/open/unbind/verify", new AppUnbindMobileSmscodeVerifyReq());
            assertEquals("1111", oldReq.smscode);
            assertEquals("old-sent", oldReq.sessionData);

            // The new-number screen opens only after the old code is verified, so this wait also
            // proves the verify step succeeded.
            Activity fresh = AsUser.nextScreen();
            ((EditText) fresh.findViewById(R.id.et_mobile)).setText("89876543");
            AppStart.tap(fresh.findViewById(R.id.btn_rebind_phone));
            AppBindNewMobileSmscodeReq sendReq = AsUser.sent(server, "/open/code/bindnew", new AppBindNewMobileSmscodeReq());
            assertTrue(sendReq.mobile.endsWith("89876543"));
            assertEquals("old-checked", sendReq.sessionData);

            Activity newCode = AsUser.nextScreen();
            // Resend must send a second code request for the same number, so the server is
            // expected to hold exactly two bodies on that path before the last one is read.
            AppStart.tap(newCode.findViewById(R.id.btn_verification_resend));
            assertTrue(AsUser.waitFor(() -> server.bodies("/open/code/bindnew").size() == 2));
            assertTrue(AsUser.sent(server, "/open/code/bindnew", new AppBindNewMobileSmscodeReq()).mobile.endsWith("89876543"));
            ((EditText) newCode.findViewById(R.id.et_verification_code)).setText("2222");
            AppStart.tap(newCode.findViewById(R.id.btn_verification_confirm));
            AppBindNewMobileReq newReq = AsUser.sent(server, "/open/bindnew", new AppBindNewMobileReq());
            assertTrue(newReq.newmobile.endsWith("89876543"));
            assertEquals("2222", newReq.smscode);
            assertEquals("new-sent", newReq.sessionData);
            // The code screen closes itself once the new number is bound.
            assertTrue(AsUser.waitFor(newCode::isFinishing));
        }
    }

    /** The app's start, the mine tab, the user's card (the profile), its phone row: the screen that opens. */
    private static Activity phoneRowOfTheProfile() throws Exception {
        Activity profile = AsUser.profile();
        assertEquals(NikoPersonalInfoActivity.class, profile.getClass());
        AppStart.tap(profile.findViewById(R.id.layout_mobile));
        return AsUser.nextScreen();
    }

    /**
     * BigInteger(1, digest) reads the digest as a positive number, and %040x pads it back to 40
     * hex digits. A digest starting with byte 0x0a would otherwise lose its leading zero and print
     * as only 39 digits.
     */
    private static String sha1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%040x", new BigInteger(1, digest));
    }

    /**
     * No LocalServer is started here, so every request fails. The login and user are written
     * straight into UserMgr and both screens are built directly, without starting the app.
     */
    @Test
    public void bindingFromTheProfileReportsTheUnreachableServer() throws Exception {
        AppLoginData login = new AppLoginData();
        login.cookie = new Cookie();
        login.cookie.biztoken = "token";
        UserMgr.getInstance().saveLoginInfo(login);
        UserInfoBean user = new UserInfoBean();
        user.udbUserId = 7;
        UserMgr.getInstance().saveUserInfo(user);

        NikoPersonalInfoActivity profile = Robolectric.buildActivity(NikoPersonalInfoActivity.class).setup().get();
        profile.findViewById(R.id.layout_mobile).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();

        // With the phone field empty, the code request is refused before anything is sent.
        assertEquals("Enter your phone number", tap(bind, R.id.tv_get_code));
        ((EditText) bind.findViewById(R.id.et_mobile)).setText("81234567");
        // Once a number is typed the request goes out and fails, and the toast ends with the error
        // code "(-1)".
        assertTrue(tap(bind, R.id.tv_get_code).endsWith("(-1)"));
        // Without the code's session the bind is not sent.
        ((EditText) bind.findViewById(R.id.et_verify)).setText("1234");
        ((EditText) bind.findViewById(R.id.et_password)).setText("abc12345");
        assertEquals(bind.getString(R.string.get_code_first), tap(bind, R.id.btn_finish));

        // Sets the session as a successful send would, so the finish tap goes past the session
        // check and reaches the failing server.
        bind.onSendSmsCodeSuccess("session");
        // The failure is shown as the query-error text followed by more detail, and the bind
        // screen stays open so the user can try again.
        assertTrue(tap(bind, R.id.btn_finish).startsWith(bind.getString(R.string.query_error_tips)));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aBindRefusedForAnExpiredLoginSaysSoNotThatThePhoneIsBound() throws Exception {
        AppStart.signIn(7, "Ann");
        AppBindLoginMobileSmscodeResp sent = new AppBindLoginMobileSmscodeResp();
        sent.header = new ResponseHeader();
        sent.sessionData = "bind-sent";
        AppBindLoginMobileResp expired = new AppBindLoginMobileResp();
        expired.header = new ResponseHeader();
        // A non-zero header code, 2005, which this test expects to be reported as the
        // login-expired message rather than as a successful bind.
        expired.header.iCode = 2005;
        try (LocalServer server = LocalServer.start().jce("/open/code/bindLoginMobile", sent).jce("/open/bindLoginMobile", expired)) {
            NikoPersonalInfoActivity profile = Robolectric.buildActivity(NikoPersonalInfoActivity.class).setup().get();
            profile.findViewById(R.id.layout_mobile).performClick();
            BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
            ((EditText) bind.findViewById(R.id.et_mobile)).setText("81234567");
            assertEquals(bind.getString(R.string.send_code_success), tap(bind, R.id.tv_get_code));
            ((EditText) bind.findViewById(R.id.et_verify)).setText("1234");
            ((EditText) bind.findViewById(R.id.et_password)).setText("abc12345");
            assertEquals(bind.getString(R.string.nm_error_login_expired), tap(bind, R.id.btn_finish));
            assertFalse(bind.isFinishing());
        }
    }

    /** The toast that a tap on the view brings, waiting for the network thread. */
    private static String tap(BindPhoneActivity activity, int id) throws InterruptedException {
        // Clearing the toasts first means the loop below waits for a toast from this tap, not one
        // left by an earlier step.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Polls for up to about ten seconds (200 × 50 ms). Each pass idles the main looper so that
        // a toast posted from the network thread is actually shown.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Drives the account screens as a user would, against LocalServer answers: JCE answers for the
 * login service paths, a WUP answer for the user status check and JSON for the app server's token
 * login. Helpers chain the screens: loginScreen reaches login from the mine tab, logInByCode goes
 * through the code-login page to the code screen, and setPasswordByCode walks the phone, code and
 * password screens shared by registration and password recovery. Tests then read back the request
 * the server recorded, through AsUser.sent, and compare its fields with what was typed and
 * answered. The @After step clears the login info, so each test starts signed out.
 */
package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NikoSettingActivity;
import com.dallevex.niko.usersystem.activity.VerificationCodeInputActivity;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.wup.AppLgnMobileSendSmsResp;
import com.duowan.wup.AppLgnSmscodeLoginReq;
import com.duowan.wup.AppLgnSmscodeLoginResp;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.AppMobileRegisterReq;
import com.duowan.wup.AppMobileRegisterResp;
import com.duowan.wup.AppThirdLoginResp;
import com.duowan.wup.Cookie;
import com.duowan.wup.FindPasswordBySmsReq;
import com.duowan.wup.FindPasswordBySmsResp;
import com.duowan.wup.RegServSmsSendResp;
import com.duowan.wup.RegServVerifySmsResp;
import com.facebook.FacebookActivity;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user signs in with phone and password or with an sms code, registers, finds a lost password, starts the
 * Facebook sign-in, and signs out on the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void signOut() {
        UserMgr.getInstance().clearLoginInfo();
    }

    @Test
    public void phoneAndPasswordSignTheUserIn() throws Exception {
        // A login answer for uid 5005 whose cookie token equals the bizToken in the token-login
        // answer below.
        AppLoginData data = new AppLoginData();
        data.uid = 5005;
        data.cookie = new Cookie();
        data.cookie.biztoken = "biz-5";
        AppThirdLoginResp login = new AppThirdLoginResp();
        login.header = new ResponseHeader();
        login.loginData = data;
        // A status answer with default fields; the new-user test sets iStatus to -1 instead.
        UserInfoStatusRsp status = new UserInfoStatusRsp();
        try (LocalServer server = LocalServer.start()
                .wup("queryUserInfoStatus", status)
                .jce("/open/passwordLogin", login)
                .json("/login/tokenLogin", "{\"code\":200,\"data\":{\"udbUserId\":5005,\"nickName\":\"Ann\",\"bizToken\":\"biz-5\"}}")) {
            // The intent carries an empty extras bundle, so the login screen finds a bundle with
            // no values in it.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtras(new Bundle());
            Activity screen = AppStart.start(intent);
            ((EditText) screen.findViewById(R.id.et_mobile)).setText("81234567");
            ((EditText) screen.findViewById(R.id.et_password)).setText("secret");
            screen.findViewById(R.id.btn_login).performClick();
            // Three seconds cover the password login, the status query and the token login, one
            // after another.
            AppStart.run(3000);
            assertTrue(UserMgr.getInstance().isLogged());
            assertEquals(5005, UserMgr.getInstance().getUserUdbId());
            // A successful login also closes the login screen.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aGoLiveLinkAsksForALoginWhenTheStoredUsersTokenLoginFails() throws Exception {
        // A new start of a user who signed in earlier: the login is restored from the stored data.
        UserMgr.getInstance().saveLoginInfo(loginData(5011));
        UserMgr.getInstance().getLoggingStateSubject().onNext(true);
        // The server is started with no answers, and the go-live link must then land on the login
        // screen.
        try (LocalServer server = LocalServer.start()) {
            // A browsable view intent for the start_live link, as a browser would send it;
            // AppStart.launch gets five seconds to settle on a screen.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yomelive://huya.yome.com/start_live")).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(LoginActivity.class, AppStart.launch(link, 5000).getClass());
        }
    }

    @Test
    public void settingsSignTheUserOut() throws Exception {
        AppStart.signIn(5006, "Bob");
        try (LocalServer server = LocalServer.start()) {
            Activity settings = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NikoSettingActivity.class));
            // performClick is enough here; sign-out needs no confirmation step before the user is
            // logged out.
            settings.findViewById(R.id.tv_setting_logout).performClick();
            AppStart.run(500);
            assertFalse(UserMgr.getInstance().isLogged());
            assertTrue(settings.isFinishing());
        }
    }
    @Test
    public void smsCodeLoginSendsThePhoneTheCodeAndTheSendStepsSession() throws Exception {
        AppLgnMobileSendSmsResp sent = new AppLgnMobileSendSmsResp();
        sent.header = new ResponseHeader();
        // Three session bytes, 0xFF among them, which the login request must send back byte for
        // byte.
        sent.sessionData = new byte[]{7, (byte) 0xFF, 0};
        AppLgnSmscodeLoginResp login = new AppLgnSmscodeLoginResp();
        login.header = new ResponseHeader();
        login.loginData = loginData(5007);
        try (LocalServer server = loginServer(5007).jce("/open/sms/login/code", sent).jce("/open/sms/login", login)) {
            FragmentActivity screen = (FragmentActivity) loginScreen();
            Activity code = logInByCode(screen);
            // The code screen finishing marks the end of the sms login.
            assertTrue(AsUser.waitFor(code::isFinishing));

            // The body the server recorded for that path is read into a fresh request object, so
            // its fields can be checked.
            AppLgnSmscodeLoginReq req = AsUser.sent(server, "/open/sms/login", new AppLgnSmscodeLoginReq());
            assertTrue(req.mobile.endsWith("81234567"));
            assertEquals("4321", req.smscode);
            assertArrayEquals(sent.sessionData, req.sessionData);
            assertTrue(UserMgr.getInstance().isLogged());
            // Robolectric passes no result between activities by itself, so the code screen's
            // result code is handed to the login screen by hand, which then finishes.
            shadowOf(screen).receiveResult(code.getIntent(), shadowOf(code).getResultCode(), null);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewUserLoggedInByCodeCompletesTheProfileAndNextSendsItWithTheLogin() throws Exception {
        AppLgnSmscodeLoginResp login = new AppLgnSmscodeLoginResp();
        login.header = new ResponseHeader();
        login.loginData = loginData(5010);
        AppLgnMobileSendSmsResp sent = new AppLgnMobileSendSmsResp();
        sent.header = new ResponseHeader();
        UserInfoStatusRsp fresh = new UserInfoStatusRsp();
        // iStatus -1 marks the user as new, so the code login is followed by the complete-profile
        // screen.
        fresh.iStatus = -1;
        // The presigned URL and the avatar path both have answers, so the avatar upload made by
        // the profile step gets a reply.
        try (LocalServer server = loginServer(5010).wup("queryUserInfoStatus", fresh)
                .jce("/open/sms/login/code", sent).jce("/open/sms/login", login)
                .json("/s3/preSignedUrl", "{\"code\":200,\"data\":{\"url\":\"https://store.example/avatars/5010.jpg?sig=1\"}}")
                .json("/avatars/5010.jpg", "{}")) {
            logInByCode((FragmentActivity) loginScreen());
            Activity complete = AsUser.nextScreen();
            AsUser.completeProfile(complete, "Vera");
            AppStart.tap(complete.findViewById(R.id.tv_next));

            assertTrue(AsUser.waitFor(complete::isFinishing));
            // The token login goes as a form whose body field runs from after "body=" (5
            // characters) up to "&keyType"; it is URL-decoded, then AES-decoded with the key that
            // the number after "keyType=" (8 characters) selects.
            String form = new String(AsUser.sent(server, "/login/tokenLogin"), StandardCharsets.UTF_8);
            String body = URLDecoder.decode(form.substring(form.indexOf("body=") + 5, form.indexOf("&keyType")), "UTF-8");
            String json = AESUtil.decode(CommonUtil.getKey(Integer.parseInt(form.substring(form.indexOf("keyType=") + 8))), body);
            // The decoded JSON must hold the uid, the typed nickname, sex 2 and an avatar name
            // built from the uid.
            assertTrue(json, json.contains("\"udbUserId\":5010") && json.contains("\"nickName\":\"Vera\"") && json.contains("\"sex\":2")
                    && json.contains("_5010_avatar.jpg"));
            assertTrue(UserMgr.getInstance().isLogged());
            // Clears the temporary login data kept during profile completion, which the @After
            // step does not touch.
            UserMgr.getInstance().clearAppLoginDataTemp();
        }
    }

    @Test
    public void registeringSendsTheCheckedCodeItsSessionAndThePasswordHash() throws Exception {
        AppMobileRegisterResp registered = new AppMobileRegisterResp();
        registered.header = new ResponseHeader();
        registered.loginData = loginData(5008);
        try (LocalServer server = codeServer(5008).jce("/open/mobileReg", registered)) {
            // Registration starts from the login screen's register button.
            setPasswordByCode(loginScreen(), R.id.btn_register);
            AppMobileRegisterReq req = AsUser.sent(server, "/open/mobileReg", new AppMobileRegisterReq());
            assertTrue(req.mobile.endsWith("81234567"));
            // "1234" is the typed code, and the session is "verified" from the check step, not
            // "sent" from the send step.
            assertEquals("1234", req.smsCode);
            assertEquals("verified", req.sessionData);
            // The password goes out as a SHA-1 hex string, never as typed.
            assertEquals(sha1("abc12345"), req.password);
            assertTrue(AsUser.waitFor(() -> UserMgr.getInstance().isLogged()));
        }
    }

    @Test
    public void findingThePasswordSendsTheCheckedCodeItsSessionAndTheNewHash() throws Exception {
        FindPasswordBySmsResp changed = new FindPasswordBySmsResp();
        changed.header = new ResponseHeader();
        try (LocalServer server = codeServer(5009).jce("/open/findPswBySms", changed)) {
            setPasswordByCode(loginScreen(), R.id.btn_forget_password);
            FindPasswordBySmsReq req = AsUser.sent(server, "/open/findPswBySms", new FindPasswordBySmsReq());
            assertTrue(req.mobile.endsWith("81234567"));
            assertEquals("1234", req.smsCode);
            assertEquals("verified", req.sessionData);
            assertEquals(sha1("abc12345"), req.newPassword);
        }
    }

    @Test
    public void facebookSignInOpensTheSdksScreen() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            Activity screen = loginScreen();
            // Tapping the Facebook button starts the SDK's own login activity.
            AppStart.tap(screen.findViewById(R.id.btn_facebook));
            assertEquals(FacebookActivity.class.getName(), AsUser.nextIntent().getComponent().getClassName());
        }
    }

    /** The login screen as a user reaches it: the app's start, the mine tab, its log-in button. */
    private static Activity loginScreen() throws Exception {
        // The log-in button on the mine tab opens the login screen, which nextScreen returns.
        AppStart.tap(AsUser.mineTab().findViewById(R.id.tv_log_in));
        return AsUser.nextScreen();
    }

    /** From the login screen: the code-login page, the phone, the code sent, "4321" typed and confirmed; the code screen. */
    private static Activity logInByCode(FragmentActivity screen) throws Exception {
        AppStart.tap(screen.findViewById(R.id.btn_code_login));
        // The code-login page is the fragment held in the layout_code_login container.
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.layout_code_login).getView();
        ((EditText) page.findViewById(R.id.et_mobile)).setText("81234567");
        // The agreement box is ticked before the code is sent.
        AppStart.tap(page.findViewById(R.id.niko_check_agree));
        AppStart.tap(page.findViewById(R.id.btn_send_code));
        // The recorded intent is checked for the code-input screen and then started with
        // AppStart.start.
        Intent input = AsUser.nextIntent();
        assertEquals(VerificationCodeInputActivity.class.getName(), input.getComponent().getClassName());
        Activity code = AppStart.start(input);
        ((EditText) code.findViewById(R.id.et_verification_code)).setText("4321");
        AppStart.tap(code.findViewById(R.id.btn_verification_confirm));
        return code;
    }

    /** From a login screen's button: the phone gets a code, the code is checked, a new password is set. */
    private static void setPasswordByCode(Activity login, int button) throws Exception {
        AppStart.tap(login.findViewById(button));
        Activity phone = AsUser.nextScreen();
        ((EditText) phone.findViewById(R.id.et_mobile)).setText("81234567");
        // The protocol button is tapped only when shown, since only some of the flows that use
        // this helper show it.
        if (phone.findViewById(R.id.rb_protocol).isShown()) {
            AppStart.tap(phone.findViewById(R.id.rb_protocol));
        }
        AppStart.tap(phone.findViewById(R.id.btn_send_code));
        Activity code = AsUser.nextScreen();
        ((EditText) code.findViewById(R.id.et_verification_code)).setText("1234");
        AppStart.tap(code.findViewById(R.id.btn_verification_confirm));
        Activity password = AsUser.nextScreen();
        ((EditText) password.findViewById(R.id.et_password)).setText("abc12345");
        // Both flows confirm the new password with the same button id.
        AppStart.tap(password.findViewById(R.id.btn_register));
        // The helper returns only once the password screen has closed.
        assertTrue(AsUser.waitFor(password::isFinishing));
    }

    /** The answers to a finished login: the status check and the app server's token login. */
    private static LocalServer loginServer(long uid) throws IOException {
        // A status answer with default fields, for a user who is not new.
        return LocalServer.start()
                .wup("queryUserInfoStatus", new UserInfoStatusRsp())
                .json("/login/tokenLogin", "{\"code\":200,\"data\":{\"udbUserId\":" + uid + ",\"nickName\":\"Ann\",\"bizToken\":\"biz\"}}");
    }

    /** As {@link #loginServer}, and the sms code is sent ("sent") and checked ("verified"). */
    private static LocalServer codeServer(long uid) throws IOException {
        RegServSmsSendResp sent = new RegServSmsSendResp();
        sent.header = new ResponseHeader();
        // The session field of these answers is named sessiondData.
        sent.sessiondData = "sent";
        RegServVerifySmsResp verified = new RegServVerifySmsResp();
        verified.header = new ResponseHeader();
        verified.sessiondData = "verified";
        return loginServer(uid).jce("/open/smsCode/send", sent).jce("/open/smsCode/verify", verified);
    }

    private static AppLoginData loginData(long uid) {
        AppLoginData data = new AppLoginData();
        data.uid = uid;
        data.cookie = new Cookie();
        data.cookie.biztoken = "biz";
        return data;
    }

    private static String sha1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the 20-byte digest as positive, and %040x pads it to 40
        // hex digits, so a digest whose first byte is 0x0a still begins with "0a".
        return String.format("%040x", new BigInteger(1, digest));
    }
}

package com.dallevex.niko.usersystem;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.BindPhoneActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalInfoActivity;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.Cookie;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user without a phone binds one from the profile; the account server is out of reach. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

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

        ((EditText) bind.findViewById(R.id.et_mobile)).setText("81234567");
        assertTrue(tap(bind, R.id.tv_get_code).endsWith("(-1)"));
        // Without the code's session the bind is not sent.
        ((EditText) bind.findViewById(R.id.et_verify)).setText("1234");
        ((EditText) bind.findViewById(R.id.et_password)).setText("abc12345");
        assertEquals(bind.getString(R.string.get_code_first), tap(bind, R.id.btn_finish));

        bind.onSendSmsCodeSuccess("session");
        assertTrue(tap(bind, R.id.btn_finish).startsWith(bind.getString(R.string.query_error_tips)));
        assertFalse(bind.isFinishing());
    }

    /** The toast that a tap on the view brings, waiting for the network thread. */
    private static String tap(BindPhoneActivity activity, int id) throws InterruptedException {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

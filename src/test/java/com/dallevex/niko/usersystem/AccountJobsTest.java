package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NikoSettingActivity;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.AppThirdLoginResp;
import com.duowan.wup.Cookie;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;
import huya.com.libcommon.udb.UserMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user signs in with phone and password on the login screen, and signs out on the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void signOut() {
        UserMgr.getInstance().clearLoginInfo();
    }

    @Test
    public void phoneAndPasswordSignTheUserIn() throws Exception {
        AppLoginData data = new AppLoginData();
        data.uid = 5005;
        data.cookie = new Cookie();
        data.cookie.biztoken = "biz-5";
        AppThirdLoginResp login = new AppThirdLoginResp();
        login.header = new ResponseHeader();
        login.loginData = data;
        UserInfoStatusRsp status = new UserInfoStatusRsp();
        try (LocalServer server = LocalServer.start()
                .wup("queryUserInfoStatus", status)
                .jce("/open/passwordLogin", login)
                .json("/login/tokenLogin", "{\"code\":200,\"data\":{\"udbUserId\":5005,\"nickName\":\"Ann\",\"bizToken\":\"biz-5\"}}")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtras(new Bundle());
            Activity screen = AppStart.start(intent);
            ((EditText) screen.findViewById(R.id.et_mobile)).setText("81234567");
            ((EditText) screen.findViewById(R.id.et_password)).setText("secret");
            screen.findViewById(R.id.btn_login).performClick();
            AppStart.run(3000);
            assertTrue(UserMgr.getInstance().isLogged());
            assertEquals(5005, UserMgr.getInstance().getUserUdbId());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void settingsSignTheUserOut() throws Exception {
        AppStart.signIn(5006, "Bob");
        try (LocalServer server = LocalServer.start()) {
            Activity settings = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NikoSettingActivity.class));
            settings.findViewById(R.id.tv_setting_logout).performClick();
            AppStart.run(500);
            assertFalse(UserMgr.getInstance().isLogged());
            assertTrue(settings.isFinishing());
        }
    }
}

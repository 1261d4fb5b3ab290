/*
 * Checks single rules that the account, follow and message code depends on, each in isolation
 * under a plain Application. Follow requests need a logged-in user, and the Twitter sign-in
 * reports a failure tagged "TW". System messages fill {name}-style placeholders or throw. The
 * region comes from the SIM country, uppercased, and a QA debug country code replaces it only
 * while the debug switch is on.
 */
package com.dallevex.niko.usersystem;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginThrowable;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.dallevex.niko.usersystem.thirdlogin.base.BaseThirdLogin;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;
import com.dallevex.niko.usersystem.util.JceMsgStringFormat;
import com.dallevex.niko.usersystem.util.QADebugMgr;

import huya.com.libcommon.http.exception.MsgContextException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules the account and follow jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserRulesTest {

    /**
     * Under the plain Application nobody is signed in, so the follow job's first error must be an
     * IllegalArgumentException.
     */
    @Test
    public void followingNeedsALoggedUser() {
        Throwable error = FollowMgr.followAnchor(42L, 0L, 7L).test().errors().get(0);
        assertTrue(error instanceof IllegalArgumentException);
    }

    @Test
    public void twitterSignsNobodyInAndTheFailureReachesTheLogin() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The failure is read straight after login returns, with no waiting, so it must be
        // delivered before login returns.
        ThirdLoginUtil.getInstance().init(activity, ThirdLoginUtil.TWITTER);
        final Throwable[] error = new Throwable[1];
        ThirdLoginUtil.getInstance().getTwitter().login(new BaseThirdLogin.OnLoginListener() {
            @Override
            public void onSuccess(ThirdLoginResult result) {
                fail("no sign-in service signs anybody in here");
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
            }
        });
        assertEquals("TW", ((ThirdLoginThrowable) error[0]).getRequestIndex());
    }

    /**
     * Each {key} is replaced by the attribute with that key; here {club} has no attribute, so the
     * message is refused with a MsgContextException.
     */
    @Test
    public void systemMessagesAreFilledFromTheirAttributesOrRefused() {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("name", "Ann");
        attributes.put("count", "3");
        assertEquals("Ann sent you 3 gifts", JceMsgStringFormat.jceMsgFormat("{name} sent you {count} gifts", attributes));
        try {
            JceMsgStringFormat.jceMsgFormat("{name} joined {club}", attributes);
            fail("a message naming an unknown field must not be shown");
        } catch (MsgContextException expected) {
            // shown as "please upgrade" by the message list
        }
    }

    /**
     * The SIM country "id" becomes the region "ID" in upper case.
     */
    @Test
    public void regionComesFromTheSimCard() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(tm).setSimCountryIso("id");
        UserRegionLanguageMgr.loadRegionFromSimCountryCode();
        assertEquals("ID", UserRegionLanguageMgr.getRegionCode());
    }

    /**
     * The saved code "PH" is ignored until the switch is on. The finally block turns the switch
     * off again even if the assertion fails.
     */
    @Test
    public void theQaDebugCountryCodeIsTheRegionOnlyWhileItsSwitchIsOn() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(tm).setSimCountryIso("id");
        QADebugMgr.getInstance().saveDebugCountryCode("PH");
        assertEquals("ID", UserRegionLanguageMgr.getRegionCode());
        QADebugMgr.getInstance().saveDebugIsOpen(true);
        try {
            assertEquals("PH", UserRegionLanguageMgr.getRegionCode());
        } finally {
            QADebugMgr.getInstance().saveDebugIsOpen(false);
        }
    }
}

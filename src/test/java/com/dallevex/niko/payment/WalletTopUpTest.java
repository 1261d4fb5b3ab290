package com.dallevex.niko.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.PlayStoreTestSwitch;
import com.dallevex.niko.R;
import com.dallevex.niko.payment.charge.ui.activity.UserAccountActivity;
import com.duowan.ark.ServerHost;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.Cookie;
import com.sun.net.httpserver.HttpServer;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's top-up list and a purchase from it: the store refuses until a test lets it take payment. */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {
    private HttpServer mServer;

    @After
    public void tearDown() {
        PlayStoreTestSwitch.setPaid(false);
        System.clearProperty(ServerHost.PROPERTY);
        mServer.stop(0);
    }

    @Test
    public void walletListsTheOffersAndPaysOneOnlyWhenTheStoreTakesPayment() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/oversea/shop/api/v1/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String data = path.endsWith("/order/channelList")
                    ? "[{\"channelId\":\"200\",\"productId\":\"gold_100\",\"productName\":\"100 diamonds\",\"amount\":\"0.99\"}]"
                    : path.endsWith("/order/token") ? "{\"token\":\"tk\"}"
                    : path.endsWith("/order/create") ? "{\"businessOrderId\":\"o1\"}"
                    : path.endsWith("/order/status") ? "{\"status\":102,\"usableBalance\":100}" : "{}";
            byte[] body = ("{\"code\":200,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + mServer.getAddress().getPort());
        AppLoginData login = new AppLoginData();
        login.uid = 1001;
        login.cookie = new Cookie();
        UserMgr.getInstance().saveLoginInfo(login);
        UserInfoBean user = new UserInfoBean();
        user.udbUserId = 1001;
        UserMgr.getInstance().saveUserInfo(user);

        Activity wallet = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        run(1000);
        View offer = offer(wallet);
        TextView state = wallet.findViewById(R.id.tv_account_pay_state);

        offer.performClick();
        run(1000);
        assertEquals(wallet.getString(R.string.user_account_pay_failed) + " (3)", state.getText().toString());

        PlayStoreTestSwitch.setPaid(true);
        offer.performClick();
        run(1000);
        Intent buy = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).create(new Bundle());
        run(1000);
        assertEquals(wallet.getString(R.string.user_account_pay_success), state.getText().toString());
    }

    private static View offer(Activity wallet) {
        ArrayList<View> found = new ArrayList<>();
        wallet.getWindow().getDecorView().findViewsWithText(found, "100 diamonds  0.99", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

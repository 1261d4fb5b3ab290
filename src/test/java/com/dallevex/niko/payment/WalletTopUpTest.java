/*
 * One test drives the wallet screen against a LocalServer that answers the shop API's channel
 * list, order token, order creation and order status. PlayStoreTestSwitch decides whether the
 * store takes payment: with it off, a tap on the offer must end in the failure text, and with it
 * on, the tap must start the billing proxy activity, after which the status answer (status 102,
 * balance 100) must lead to the success text. The teardown turns the switch off and closes the
 * server.
 */
package com.dallevex.niko.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.PlayStoreTestSwitch;
import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.payment.charge.ui.activity.UserAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.dallevex.niko.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's top-up list and a purchase from it: the store refuses until a test lets it take payment. */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {
    private LocalServer mServer;

    @After
    public void tearDown() {
        // Runs even when the test fails, so later tests start with the store refusing payment.
        PlayStoreTestSwitch.setPaid(false);
        mServer.close();
    }

    @Test
    public void walletListsTheOffersAndPaysOneOnlyWhenTheStoreTakesPayment() throws Exception {
        mServer = LocalServer.start()
                .json("/oversea/shop/api/v1/", "{\"code\":200,\"data\":{}}")
                .json("/oversea/shop/api/v1/order/channelList", "{\"code\":200,\"data\":[{\"channelId\":\"200\",\"productId\":\"gold_100\","
                        + "\"productName\":\"100 diamonds\",\"amount\":\"0.99\"}]}")
                .json("/oversea/shop/api/v1/order/token", "{\"code\":200,\"data\":{\"token\":\"tk\"}}")
                .json("/oversea/shop/api/v1/order/create", "{\"code\":200,\"data\":{\"businessOrderId\":\"o1\"}}")
                .json("/oversea/shop/api/v1/order/status", "{\"code\":200,\"data\":{\"status\":102,\"usableBalance\":100}}");
        AppStart.signIn(1001, null);

        Activity wallet = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        run(1000);
        View offer = offer(wallet);
        TextView state = wallet.findViewById(R.id.tv_account_pay_state);

        AppStart.tap(offer);
        run(1000);
        // With payment off the purchase fails, and the failure text is shown with 3 in parentheses
        // after it.
        assertEquals(wallet.getString(R.string.user_account_pay_failed) + " (3)", state.getText().toString());

        PlayStoreTestSwitch.setPaid(true);
        AppStart.tap(offer);
        run(1000);
        Intent buy = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        // Creating the proxy activity is enough to carry the purchase through; the order status is
        // then polled from the server.
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).create(new Bundle());
        run(1000);
        assertEquals(wallet.getString(R.string.user_account_pay_success), state.getText().toString());
    }

    private static View offer(Activity wallet) {
        ArrayList<View> found = new ArrayList<>();
        // The offer row is found by its shown text: the product name and amount from the channel
        // list answer, joined by two spaces.
        wallet.getWindow().getDecorView().findViewsWithText(found, "100 diamonds  0.99", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}

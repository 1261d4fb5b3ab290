package com.dallevex.niko.libpayment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.LocalBillingService;
import com.android.vending.billing.PlayStoreTestSwitch;
import com.dallevex.niko.libpayment.listener.PayResultListener;
import com.dallevex.niko.libpayment.listener.PurchaseResultListener;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.libpayment.server.bean.PayResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Charging through Google Play: the store here takes no payment; only a test switch lets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GooglePayTest {
    private final List<Integer> mPayCompleted = new ArrayList<>();
    private final List<PayResult> mPurchases = new ArrayList<>();

    private final PayResultListener mPayListener = new PayResultListener() {
        @Override
        public void onPayStart() {
        }

        @Override
        public void onPayCompleted(int responseCode, PayResult result) {
            mPayCompleted.add(responseCode);
        }
    };

    private final PurchaseResultListener mPurchaseListener = new PurchaseResultListener() {
        @Override
        public void onPurchaseReady() {
        }

        @Override
        public void onPurchaseStart() {
        }

        @Override
        public void onPurchaseCompleted(int responseCode, PayResult result) {
            mPurchases.add(result);
        }
    };

    @After
    public void tearDown() {
        PlayStoreTestSwitch.setPaid(false);
        PayManager.getInstance().dispose();
    }

    private static int ownedPurchases() {
        return LocalBillingService.getInstance().getPurchases(3, "com.dallevex.niko", BillingClient.SkuType.INAPP, null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").size();
    }

    @Test
    public void unpaidStoreRefusesThePurchaseAndAPaidOneGoesToTheServerCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager.getInstance().init(activity);
        PayManager.getInstance().addOnPayResultListener(mPayListener);
        PayManager.getInstance().addOnPurchaseListener(mPurchaseListener);

        // unpaid: the buy request is refused, nothing is bought, no purchase screen opens
        PayManager.getInstance().startPayFlow("gold_100", "order1;0.99");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingClient.BillingResponse.BILLING_UNAVAILABLE, (int) mPayCompleted.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ownedPurchases());
        assertEquals(0, mPurchases.size());

        // paid (test switch): the store's purchase screen completes the purchase, and the app
        // hands it, with the order from its payload, to its own verify path
        PlayStoreTestSwitch.setPaid(true);
        PayManager.getInstance().startPayFlow("gold_100", "order1;0.99");
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertNotNull(buy);
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).create(new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mPurchases.size());
        assertEquals("order1", mPurchases.get(0).businessOrderId);
        assertEquals("0.99", mPurchases.get(0).chargedMoney);
        // the pay server is not reached, so the purchase is not consumed: it stays owned and the
        // next start sends it to be verified again
        assertEquals(1, ownedPurchases());
    }
}

// Stand-in for Google Play Billing Library 1.0 (com.android.billingclient:billing:1.0), which no registry serves.
// The real one shows the Play Store's purchase dialog; here the device's billing service stand-in
// answers at once and the result is handed to the billing client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.vending.billing.LocalBillingService;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        Intent result = new Intent(BillingClientImpl.RESPONSE_ACTION);
        result.putExtras(LocalBillingService.getInstance().pay(buyIntent));
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}

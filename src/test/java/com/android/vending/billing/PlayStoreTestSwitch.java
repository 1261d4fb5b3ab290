package com.android.vending.billing;

/** Test-only: lets a test make the billing service stand-in take payments. */
public final class PlayStoreTestSwitch {
    private PlayStoreTestSwitch() {
    }

    public static void setPaid(boolean paid) {
        LocalBillingService.paid = paid;
    }
}

package com.dallevex.niko.libpayment.purchase;

/**
 * A billing task run once the billing service is connected; purchaseUnavailable gets the code
 * when it cannot connect.
 */
public abstract class PurchaseRunnable implements Runnable {
    public void purchaseUnavailable(int code) {
    }
}

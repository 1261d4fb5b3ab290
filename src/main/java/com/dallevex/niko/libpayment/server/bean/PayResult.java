/*
 * Carries a payment step's outcome to listeners and screens: a result code, optional order ids,
 * the charged money and four balances.
 */
package com.dallevex.niko.libpayment.server.bean;

/**
 * Result of a payment step. Negative balances mean the balance was not delivered.
 */
public class PayResult {
    public int resultCode;
    public String businessOrderId;
    public String orderId;
    public String chargedMoney;
    /**
     * Balances start at -1, so the first two constructors leave them all unset.
     */
    public long diamondCount = -1;
    public long gemStore = -1;
    public long coinCount = -1;
    public long diamondVipCount = -1;
    public boolean isRicher;

    public PayResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public PayResult(int resultCode, String businessOrderId, String orderId) {
        this.resultCode = resultCode;
        this.businessOrderId = businessOrderId;
        this.orderId = orderId;
    }

    /**
     * This form leaves both order ids and the charged money null.
     */
    public PayResult(int resultCode, long diamondCount, long gemStore, long coinCount, long diamondVipCount) {
        this.resultCode = resultCode;
        this.diamondCount = diamondCount;
        this.gemStore = gemStore;
        this.coinCount = coinCount;
        this.diamondVipCount = diamondVipCount;
    }

    public void setChargedMoney(String chargedMoney) {
        this.chargedMoney = chargedMoney;
    }
}

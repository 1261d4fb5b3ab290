package com.dallevex.niko.libpayment.listener;

/**
 * Balance changes; a listener overrides the balances it shows.
 */
public interface BalanceUpdateListener {
    default void onDiamondUpdated(long diamond) {
    }

    default void onCoinUpdated(long coin) {
    }

    default void onGemStoreUpdated(long gemStore) {
    }

    default void onDiamondVipUpdated(long diamondVip) {
    }
}

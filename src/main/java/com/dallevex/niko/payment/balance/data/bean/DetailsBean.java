package com.dallevex.niko.payment.balance.data.bean;

/**
 * One entry of an account's journal as the details list shows it.
 */
public interface DetailsBean {
    String getAccountType();

    String getChangeType();

    String getDealTime();

    String getSourceDealTime();

    String getAmount();

    String getUnit();

    boolean isExpend();

    String getSourceDescription();

    String getDescription();
}

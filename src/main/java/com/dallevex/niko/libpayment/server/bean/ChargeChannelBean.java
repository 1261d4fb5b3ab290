package com.dallevex.niko.libpayment.server.bean;

/**
 * A top-up offer: the pay channel and its product with the price to charge.
 */
public class ChargeChannelBean {
    public String channelId;
    public String productId;
    public String productName;
    public String amount;
}

/*
 * Integer codes for the currency a gift is paid in.
 */
package com.dallevex.niko.livingroom.utils;

public class GiftPayType {

    /**
     * 金币
     */
    public static final int PAY_TYPE_COIN = 1003;

    /**
     * 钻石
     */
    public static final int PAY_TYPE_DIAMOND = 1002;
}

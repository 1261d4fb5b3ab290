package com.dallevex.hysignalwrapper.jce;

/**
 * The user identity the signal wrapper sends; the same struct as the app's WUP UserId.
 */
public class UserId extends com.duowan.HUYA.UserId {
}

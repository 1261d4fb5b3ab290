/*
 * Answer of the token call: the token order creation takes.
 */
package com.dallevex.niko.libpayment.server.bean;

public class TokenResponseBean {
    private String token;

    public String getToken() {
        return token;
    }
}

/*
 * Answer of a purchase check, carrying only the gateway's code.
 */
package com.dallevex.niko.libpayment.server.bean;

public class VerifyResponseBean {
    private String gatewayCode;

    public String getGatewayCode() {
        return gatewayCode;
    }
}

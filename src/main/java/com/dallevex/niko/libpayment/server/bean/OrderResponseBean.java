/*
 * Answer of order creation: the id of the business order.
 */
package com.dallevex.niko.libpayment.server.bean;

public class OrderResponseBean {
    private String businessOrderId;

    public String getBusinessOrderId() {
        return businessOrderId;
    }
}

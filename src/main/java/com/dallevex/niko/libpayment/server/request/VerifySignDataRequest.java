/*
 * Adds one purchase's order ids, data and signature to the base request's map for the server
 * check; the four fields are final and set only in the constructor.
 */
package com.dallevex.niko.libpayment.server.request;

import java.util.Map;

/**
 * A store purchase (its data and the store's signature) to be checked by the server.
 */
public class VerifySignDataRequest extends OrderBaseRequest {
    private final String orderId;
    private final String businessOrderId;
    private final String data;
    private final String sign;

    public VerifySignDataRequest(String orderId, String businessOrderId, String data, String sign) {
        this.orderId = orderId;
        this.businessOrderId = businessOrderId;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public Map<String, Object> toMap() {
        // These keys go in after the base fields, so a base key of the same name is overwritten;
        // the data is sent under signData.
        Map<String, Object> map = super.toMap();
        map.put("orderId", orderId);
        map.put("businessOrderId", businessOrderId);
        map.put("signData", data);
        map.put("sign", sign);
        return map;
    }
}

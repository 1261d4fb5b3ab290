package com.dallevex.niko.libpayment.listener;

import androidx.annotation.Nullable;

import com.dallevex.niko.libpayment.server.bean.ProductDetails;

import java.util.List;

/**
 * Receives a result code with the product list; the list may be null.
 */
public interface ProductDetailsResponseListener {

    /**
     * Callback that notifies when a product details request has finished.
     */
    void onProductDetailsResponse(int code, @Nullable List<ProductDetails> skuDetails);
}

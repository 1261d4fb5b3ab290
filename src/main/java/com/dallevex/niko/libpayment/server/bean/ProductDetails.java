/*
 * Plain mutable holder of one product's id, name, type, description, currency code and price, all
 * kept as text. Every field is null until its setter runs, and the setters make no checks.
 */
package com.dallevex.niko.libpayment.server.bean;

/**
 * A store product as the pay screens show it.
 */
public class ProductDetails {
    private String productId;
    private String productName;
    private String productType;
    private String productDesc;
    private String currencyCode;
    /**
     * Stored as text with no parsing or rounding.
     */
    private String price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

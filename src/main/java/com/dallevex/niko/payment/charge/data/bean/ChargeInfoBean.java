package com.dallevex.niko.payment.charge.data.bean;

import java.io.Serializable;

/**
 * Extra info of a journal entry; titleType "system" marks entries made by the system.
 */
public class ChargeInfoBean implements Serializable {
    private String titleType;

    public String getTitleType() {
        return titleType;
    }
}

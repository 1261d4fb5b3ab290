package com.dallevex.niko.payment.charge.data.bean;

import java.io.Serializable;

/**
 * A notice shown over the account details: text, optional picture and page to open.
 */
public class AccountNoticeBean implements Serializable {
    private String title;
    private String langValue;
    private String icon;
    private boolean hasIcon;
    private String jumpPage;

    public String getTitle() {
        return title;
    }

    public String getLangValue() {
        return langValue;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isHasIcon() {
        return hasIcon;
    }

    public String getJumpPage() {
        return jumpPage;
    }
}

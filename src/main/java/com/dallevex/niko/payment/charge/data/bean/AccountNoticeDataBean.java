/*
 * Wraps a single AccountNoticeBean under the field name notice.
 */
package com.dallevex.niko.payment.charge.data.bean;

import java.io.Serializable;

public class AccountNoticeDataBean implements Serializable {
    private AccountNoticeBean notice;

    public AccountNoticeBean getNotice() {
        return notice;
    }
}

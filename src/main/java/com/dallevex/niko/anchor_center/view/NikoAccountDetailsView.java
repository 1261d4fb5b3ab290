/*
 * Callbacks the account-details presenter drives: a page of journal entries with the requested
 * page size, a failure code with a message, and an account notice to show.
 */
package com.dallevex.niko.anchor_center.view;

import com.dallevex.niko.payment.balance.data.bean.DetailsBean;
import com.dallevex.niko.payment.charge.data.bean.AccountNoticeBean;

import huya.com.libcommon.view.base.IBaseView;

import java.util.List;

public interface NikoAccountDetailsView extends IBaseView{
    void showLoadDetailsSuccess(int size, List<? extends DetailsBean> dataList);
    void showLoadDetailsFailed(int resultCode, String failedMessage);
    void showNoticeDialog(AccountNoticeBean notice);
    void showOptionDialog();
}

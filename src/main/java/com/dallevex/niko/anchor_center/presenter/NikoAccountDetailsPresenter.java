/*
 * Requests pages of gold-coin journal entries and account notices through NikoIncomeApi, then
 * hands the results to the attached NikoAccountDetailsView. Each request handle is registered with
 * addDisposable. Each callback first checks that a view is still attached, so a response that
 * arrives after the view is gone is dropped without effect.
 */
package com.dallevex.niko.anchor_center.presenter;

import androidx.annotation.NonNull;

import com.dallevex.niko.anchor_center.service.NikoIncomeApi;
import com.dallevex.niko.anchor_center.view.NikoAccountDetailsView;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.payment.charge.data.bean.AccountNoticeDataBean;
import com.dallevex.niko.payment.charge.data.bean.GoldCoinDetailsDataBean;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.presenter.AbsBasePresenter;

public class NikoAccountDetailsPresenter extends AbsBasePresenter<NikoAccountDetailsView> {
  private static String TAG = "NikoAccountDetailsPresenter";

  public void queryGoldCoinAccountDetails(@NonNull final UserInfoBean userInfo, final int page, final int pageSize, final int type, String calanderDate) {
    addDisposable(NikoIncomeApi.queryGoldCoinAccountDetails(userInfo, "1021", page, pageSize, type, calanderDate, new ResponseListener<GoldCoinDetailsDataBean>() {
      @Override
      public void onResponse(int retCode, GoldCoinDetailsDataBean dataBean) {
          if (getView() != null) {
              // A 200 code with a null bean counts as a failure, the same as any non-200 code.
              if (retCode == 200 && dataBean != null) {
                  // Passes the requested pageSize, not the number of entries returned, so the view
                  // gets both and can compare them.
                  getView().showLoadDetailsSuccess(pageSize, dataBean.getJournalList());
              } else {
                  LogManager.e(TAG, "onResponse: " + retCode);
                  getView().showLoadDetailsFailed(retCode, "failed:" + retCode);
              }
          }
      }
    }));
  }

  public void getAccountNotice(@NonNull final UserInfoBean mUserInfoBean, String session, String calanderDate) {
    addDisposable(NikoIncomeApi.getAccountNotice(mUserInfoBean, session, calanderDate, new ResponseListener<AccountNoticeDataBean>() {
      @Override
      public void onResponse(int retCode, AccountNoticeDataBean dataBean) {
        if (getView() != null) {
          // A failed call, a null bean or a bean without a notice is only logged; the view isn't
          // called, so no dialog appears.
          if (retCode == 200 && dataBean != null && dataBean.getNotice() !=null) {
            getView().showNoticeDialog(dataBean.getNotice());

          } else {
            LogManager.e(TAG, "onResponse: " + retCode);
          }
        }
      }
    }));
  }

}

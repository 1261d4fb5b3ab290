/*
 * Fetches daily and weekly rank lists from LivingRoomService and sends each result two ways: to
 * the IRankView, and through updateRankNumber as a LivingRoomRankEvent on LivingRoomManager's rank
 * event stream. Both queries build their request with the current request user id, run under
 * RxThreadComposeUtil's schedulers and register the subscription with addDisposable. The daily and
 * weekly paths share updateRankNumber and are told apart by type 0 and 1.
 */
package com.dallevex.niko.usersystem.presenter;

import com.duowan.Show.NrDataObj;
import com.duowan.Show.QueryDailyNrReq;
import com.duowan.Show.QueryWeeklyNrReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.activity.fragment.rank.L;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.status.LivingRoomRankEvent;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.usersystem.view.IRankView;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.RxThreadComposeUtil;

/**
 * 排行榜
 */
public class NikoRankPresenter extends AbsBasePresenter<IRankView> {

    private LivingRoomService mApiService;

    public NikoRankPresenter() {
        // The service is looked up once per presenter from the RetrofitManager singleton and
        // reused by both queries.
        mApiService = RetrofitManager.getInstance().get(LivingRoomService.class);
    }

    public void queryDailyRank(int sortRule, long distanceTime, String fetchAnchorId) {
        addDisposable(mApiService.queryDailyRank(new QueryDailyNrReq(UdbUtil.createRequestUserId(), sortRule, fetchAnchorId, distanceTime))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    L.i( ">>>> dailyRank:"+rsp.toString());
                    // Only a zero error code with a non-empty list binds the data; any other
                    // response binds a null list but keeps the response's award type, total award
                    // and countdown.
                    if (rsp.iErrCode == 0 && rsp.vData != null && !rsp.vData.isEmpty()) {
                        getView().bindDailyRankList(sortRule, rsp.vData, rsp.iAwardType, rsp.iTotalAward, rsp.iCountDown);
                        updateRankNumber(sortRule, 0, rsp.tSpecData);
                    } else {
                        getView().bindDailyRankList(sortRule, null, rsp.iAwardType, rsp.iTotalAward, rsp == null ? -1 : rsp.iCountDown);
                        // Even when no list is shown, the response's tSpecData is still forwarded,
                        // so a position can be reported for an empty board.
                        updateRankNumber(sortRule, 0, rsp == null ? null : rsp.tSpecData);
                    }
                }, e -> {
                    KLog.error(e.getMessage());
                    // On a failed request the view gets a null list, award type 0 and -1 for both
                    // total award and countdown, and the position becomes -1 through a null
                    // NrDataObj.
                    getView().bindDailyRankList(sortRule, null, 0, -1, -1);
                    updateRankNumber(sortRule, 0, null);
                }));
    }

    public void queryWeeklyRank(int sortRule, long distanceTime, String fetchAnchorId) {
        addDisposable(mApiService.queryWeeklyRank(new QueryWeeklyNrReq(UdbUtil.createRequestUserId(), sortRule, fetchAnchorId, distanceTime))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    L.i( ">>>> weeklyRank: "+rsp.toString());
                    if (rsp.iErrCode == 0 && rsp.vData != null && !rsp.vData.isEmpty()) {
                        getView().bindWeeklyRankList(sortRule, rsp.vData, rsp.iAwardType, rsp.iTotalAward, rsp.iCountDown);
                        // Type 1 marks weekly results; the daily query passes 0.
                        updateRankNumber(sortRule, 1, rsp.tSpecData);
                    } else {
                        getView().bindWeeklyRankList(sortRule, null, rsp.iAwardType, rsp.iTotalAward, rsp == null ? -1 : rsp.iCountDown);
                        updateRankNumber(sortRule, 1, rsp == null ? null : rsp.tSpecData);
                    }
                }, e -> {
                    KLog.error(e.getMessage());
                    getView().bindWeeklyRankList(sortRule, null, 0, -1, -1);
                    updateRankNumber(sortRule, 1, null);
                }));
    }

    private void updateRankNumber(int sortRule, int type, NrDataObj nrDataObj) {
        // A missing NrDataObj becomes position -1; for example, a failed weekly query reports
        // onRankResult(1, sortRule, -1, null).
        int iPos = nrDataObj == null ? -1 : nrDataObj.iPos;
        getView().onRankResult(type, sortRule, iPos, nrDataObj);
        // The same values are also emitted as a LivingRoomRankEvent, so subscribers of the rank
        // event stream see each daily and weekly outcome, failures included.
        LivingRoomManager.getInstance().getRankEvent().onNext(new LivingRoomRankEvent(sortRule, type, iPos, nrDataObj));
    }
}

/*
 * Abstract presenter for ILivingLotteryView. Each query takes one request bean that the caller has
 * already built, and the queries cover participant count, front event info, event result, back-end
 * history and the front event list.
 */
package com.dallevex.niko.livingroom.presenter;

import com.dallevex.niko.livingroom.view.ILivingLotteryView;

import huya.com.libcommon.http.udb.bean.taf.QueryEventResultReq;
import huya.com.libcommon.http.udb.bean.taf.QueryLotteryEventBackReq;
import huya.com.libcommon.http.udb.bean.taf.QueryLotteryEventFrontReq;
import huya.com.libcommon.http.udb.bean.taf.QueryLotteryEventListReq;
import huya.com.libcommon.http.udb.bean.taf.QueryParticipantCountReq;
import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsLotteryPresenter extends AbsBasePresenter<ILivingLotteryView> {
    /**
     * Empty constructor; all the work is left to the abstract query methods.
     */
    public AbsLotteryPresenter() {
    
    }
    
    public abstract void queryParticipant(QueryParticipantCountReq req);
    public abstract void queryLotteryInfo(QueryLotteryEventFrontReq req);
    public abstract void queryLotteryResult(QueryEventResultReq req);
    public abstract void queryLotteryHistory(QueryLotteryEventBackReq req);
    public abstract void queryLotteryEventListFront(QueryLotteryEventListReq req);
}

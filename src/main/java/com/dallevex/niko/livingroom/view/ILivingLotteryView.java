/*
 * Lottery callbacks for a fragment view. Each query has a success and a failure callback: event
 * info, event result, event history, and participant count, which arrives as a long.
 */
package com.dallevex.niko.livingroom.view;

import huya.com.libcommon.http.udb.bean.taf.LotteryEventData;
import huya.com.libcommon.http.udb.bean.taf.QueryEventResultRsp;
import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.ArrayList;

public interface ILivingLotteryView extends IBaseFragmentView {

    void onGetLotteryInfoSuccess(LotteryEventData eventInfo);

    void onGetLotteryInfoFail();

    void onGetLotteryResultSuccess(QueryEventResultRsp response);

    void onGetLotteryResultFail();

    void onGetLotteryHistorySuccess(ArrayList<LotteryEventData> response);

    void onGetLotteryHistoryFail();

    void onGetLotteryParticipantSuccess(long response);

    void onGetLotteryParticipantFail();

}

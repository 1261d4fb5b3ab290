package com.dallevex.niko.usersystem.view;

import com.duowan.Show.NrDataObj;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

/**
 * A rank screen: daily and weekly lists and the user's own rank.
 */
public interface IRankView extends IBaseFragmentView {
    void bindDailyRankList(int code, List<NrDataObj> rankList, int myCurrRank, int myReturnValue, long expire);

    void bindWeeklyRankList(int code, List<NrDataObj> rankList, int myCurrRank, int myReturnValue, long expire);

    void onRankResult(int rankListType, int type, int myCurrRank, NrDataObj myWinsObj);
}

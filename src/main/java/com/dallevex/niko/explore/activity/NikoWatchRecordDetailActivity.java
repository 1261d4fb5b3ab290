/*
 * Builds the watch history from two kinds of request. loadRooms fetches the first reply, shows the
 * live rooms followed by the first page of offline ones, and resets the page counter.
 * loadMoreRooms, called by the base list at its end, fetches the next offline page. mLoadingMore
 * keeps at most one page request open, and an empty page ends paging through showListEnd.
 */
package com.dallevex.niko.explore.activity;

import android.content.Context;
import android.content.Intent;

import com.dallevex.niko.R;
import com.dallevex.niko.common.bean.NikoPageRsp;
import com.dallevex.niko.explore.bean.NikoWatchRecordBean;
import com.duowan.ark.util.KLog;
import huya.com.libcommon.http.rx.NikoResponseListener;
import com.dallevex.niko.explore.bean.NikoWatchRecordDataBean;
import com.dallevex.niko.explore.serviceapi.api.NikoExploreDataApi;

import huya.com.libcommon.presenter.AbsBasePresenter;


/**
 * The rooms the user watched, those live now first.
 */
public class NikoWatchRecordDetailActivity extends NikoRoomListBaseActivity {

    /** The pages of rooms not live now that are shown; the first comes with the live ones. */
    private int mOffLivePage = 1;

    /** Whether a page of rooms not live now is being requested. */
    private boolean mLoadingMore;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NikoWatchRecordDetailActivity.class));
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadRooms() {
        mTitleView.setText(R.string.niko_watch_record);
        NikoExploreDataApi.loadWatchRecord(new NikoResponseListener<NikoWatchRecordDataBean>() {
            @Override
            public void onSuccess(int code, NikoWatchRecordDataBean data) {
                // A null body leaves the shown list and the page counter as they were.
                if (data == null) {
                    return;
                }
                mOffLivePage = 1;
                // The replace clears the end flag before the offline rooms are appended, so a
                // reload can page again.
                setRooms(data.getOnLiveList(), false);
                setRooms(data.getOffLiveList(), true);
            }

            @Override
            public void onError(int code, String msg) {
                showError(msg);
            }
        });
    }

    @Override
    protected void loadMoreRooms() {
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        // For example, after the first reply mOffLivePage is 1, so page 2 is asked for. The
        // counter rises only on a non-empty page, so a failed request asks for the same page again
        // at the next scroll end.
        NikoExploreDataApi.loadWatchRecordOffLiveByPage(mOffLivePage + 1, new NikoResponseListener<NikoPageRsp<NikoWatchRecordBean>>() {
            @Override
            public void onSuccess(int code, NikoPageRsp<NikoWatchRecordBean> page) {
                // Cleared first, so that the next scroll end can ask again whichever way this
                // reply goes.
                mLoadingMore = false;
                if (page == null || page.getData() == null || page.getData().isEmpty()) {
                    showListEnd();
                    return;
                }
                mOffLivePage++;
                setRooms(page.getData(), true);
            }

            @Override
            public void onError(int code, String msg) {
                mLoadingMore = false;
                KLog.error(msg);
            }
        });
    }
}

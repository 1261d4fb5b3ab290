package com.dallevex.niko.explore.activity;

import android.content.Context;
import android.content.Intent;

import com.dallevex.niko.R;
import huya.com.libcommon.http.rx.NikoResponseListener;
import com.dallevex.niko.explore.bean.NikoWatchRecordDataBean;
import com.dallevex.niko.explore.serviceapi.api.NikoExploreDataApi;

import huya.com.libcommon.presenter.AbsBasePresenter;


/**
 * The rooms the user watched, those live now first.
 */
public class NikoWatchRecordDetailActivity extends NikoRoomListBaseActivity {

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
                if (data == null) {
                    return;
                }
                setRooms(data.getOnLiveList(), false);
                setRooms(data.getOffLiveList(), true);
            }

            @Override
            public void onError(int code, String msg) {
                showError(msg);
            }
        });
    }
}

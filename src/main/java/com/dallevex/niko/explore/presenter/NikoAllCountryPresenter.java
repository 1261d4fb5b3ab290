/*
 * Fetches the list of country areas and passes the result to the attached view. loadAreaList sends
 * the request, and its callbacks clear isInLoading before updating the view. A null list is shown
 * as an error, an empty list as the no-data state, and anything else as the full country list. A
 * failed request passes the server's message to showError.
 */
package com.dallevex.niko.explore.presenter;

import com.dallevex.niko.explore.bean.NikoCountryAreaDataBean;
import com.dallevex.niko.explore.serviceapi.api.NikoExploreDataApi;
import com.dallevex.niko.explore.view.NikoAllCountryView;

import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.presenter.AbsBasePresenter;

import java.util.List;

public class NikoAllCountryPresenter extends AbsBasePresenter<NikoAllCountryView>{
    private static final String TAG = "NikoAllCountryPresenter";
    private volatile boolean isInLoading;

    public void loadAreaList() {
        // While isInLoading is set, the call returns without sending a request.
        if (isInLoading) {
            return;
        }

        NikoExploreDataApi.loadAreaList(new NikoResponseListener<List<NikoCountryAreaDataBean>>() {
            @Override
            public void onSuccess(int code, List<NikoCountryAreaDataBean> data) {
                isInLoading = false;
                if (data == null) {
                    getView().showError("Data is null");
                    return;
                }
                if (data.size() < 1) {
                    getView().showNoData("");
                    return;
                }
                getView().showAllCountry(data);

            }

            @Override
            public void onError(int code, String msg) {
                isInLoading = false;
                getView().showError(msg);
            }
        });
    }
}

/*
 * Shows one country's rooms through NikoAreaRoomPresenter. launch passes the country code and name
 * as extras, and loadRooms asks for the first page and, when the name is empty, for the name. The
 * presenter's answers come back through refreshData, loadMoreData, showNoMoreData and
 * setCountryName. Further pages are requested when the base list is scrolled to its end.
 */
package com.dallevex.niko.explore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallevex.niko.explore.presenter.NikoAreaRoomPresenter;
import com.dallevex.niko.explore.view.NikoAreaRoomListView;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;

import java.util.List;

/**
 * The live rooms of one country. Without a given name the country name is asked for.
 */
public class NikoAreaRoomListActivity extends NikoRoomListBaseActivity<NikoAreaRoomListView, NikoAreaRoomPresenter> implements NikoAreaRoomListView {

    private String mCountryCode;
    private String mCountryName;

    public static void launch(Context context, String countryCode, String countryName) {
        Intent intent = new Intent(context, NikoAreaRoomListActivity.class);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("countryName", countryName);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mCountryCode = bundle.getString("countryCode");
        mCountryName = bundle.getString("countryName");
    }

    @Override
    public NikoAreaRoomPresenter createPresenter() {
        return new NikoAreaRoomPresenter();
    }

    @Override
    protected void loadRooms() {
        // With an empty or null name, the title stays blank until setCountryName is called.
        if (TextUtils.isEmpty(mCountryName)) {
            presenter.queryNameByCode(mCountryCode);
        } else {
            setCountryName(mCountryName);
        }
        presenter.loadAreaListByCountry(mCountryCode, false);
    }

    @Override
    protected void loadMoreRooms() {
        presenter.loadAreaListByCountry(mCountryCode, true);
    }

    @Override
    public void refreshData(List<NikoLiveRoomBean> list) {
        // A non-append setRooms also clears the end flag, so a refreshed list can page again after
        // it had ended.
        setRooms(list, false);
    }

    @Override
    public void loadMoreData(List<NikoLiveRoomBean> list) {
        setRooms(list, true);
    }

    @Override
    public void showNoMoreData() {
        // Stops further next-page requests until the next refreshData.
        showListEnd();
    }

    @Override
    public void setCountryName(String countryName) {
        mTitleView.setText(countryName);
    }
}

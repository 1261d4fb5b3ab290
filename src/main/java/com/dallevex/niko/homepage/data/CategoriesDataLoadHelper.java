/*
 * Loads paged room lists for a game category through a Retrofit service, with one method for the
 * service's home endpoint and one for its general endpoint. Each call encrypts the request bean's
 * string form with AES, using a key chosen by its key type. It sends that alongside the plain
 * paging, game, region and language fields. The request runs on the IO scheduler, and the result
 * reaches the listener on the main thread through a PaymentObserver. The returned
 * DisposableObserver lets the caller cancel the request.
 */
package com.dallevex.niko.homepage.data;

import com.dallevex.niko.homepage.data.bean.RoomListBean;
import com.dallevex.niko.homepage.data.request.RoomListDataRequest;
import com.dallevex.niko.homepage.data.server.RoomListService;
import com.dallevex.niko.homepage.util.RegionHelper;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.PaymentObserver;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CategoriesDataLoadHelper {

    private RoomListService mRoomListService;

    public CategoriesDataLoadHelper() {
        mRoomListService = RetrofitManager.getInstance().get(RoomListService.class);
    }

    public DisposableObserver loadCategoriesDataForHome(RoomListDataRequest requestBean, ResponseListener<RoomListBean> listener) {
        // The encrypted payload is requestBean.toString(), so any change to that bean's toString
        // changes what is sent.
        String data = AESUtil.encode(CommonUtil.getKey(requestBean.getKeyType()), requestBean.toString());
        return mRoomListService.loadRoomListForHome(data,
                requestBean.getKeyType(),
                requestBean.getPageNum(),
                requestBean.getPageSize(),
                "",
                requestBean.getGameType(),
                RegionHelper.getRegionHelper().getRegion().getMobileCode(),
                requestBean.getLanguage(),
                UserRegionLanguageMgr.getFinalLan())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PaymentObserver<RoomListBean>(listener));
    }

    public DisposableObserver loadCategoriesData(RoomListDataRequest requestBean, ResponseListener<RoomListBean> listener) {
        String data = AESUtil.encode(CommonUtil.getKey(requestBean.getKeyType()), requestBean.toString());
        return mRoomListService.loadRoomList(data,
                requestBean.getKeyType(),
                requestBean.getPageNum(),
                requestBean.getPageSize(),
                "",
                requestBean.getGameType(),
                UserRegionLanguageMgr.getRegionCode(),
                requestBean.getLanguage(),
                UserRegionLanguageMgr.getFinalLan())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PaymentObserver<RoomListBean>(listener));
    }
}

/*
 * Loads the area code list through AreaCodeUtil and hands it to the view; a failure is only
 * logged, and the view gets no callback then.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.usersystem.presenter.AbsSelectAreaPresenter;
import com.dallevex.niko.usersystem.util.AreaCodeUtil;

import huya.com.libcommon.utils.RxThreadComposeUtil;

/**
 * Reads the area code list from the app's assets.
 */
public class SelectAreaPresenterImpl extends AbsSelectAreaPresenter {

    @Override
    public void loadAreaCode() {
        addDisposable(AreaCodeUtil.loadAreaCode()
                .toObservable()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(areaCode -> getView().loadSuccess(areaCode),
                        e -> KLog.error("SelectAreaPresenterImpl", "area codes not read: " + e)));
    }
}

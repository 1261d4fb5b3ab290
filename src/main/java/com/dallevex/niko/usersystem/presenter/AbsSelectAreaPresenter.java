/*
 * Declares one action, loading area codes, for a presenter driving an IChooseAreaView.
 */
package com.dallevex.niko.usersystem.presenter;

import com.dallevex.niko.usersystem.view.IChooseAreaView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsSelectAreaPresenter extends AbsBasePresenter<IChooseAreaView> {

    public abstract void loadAreaCode();

}

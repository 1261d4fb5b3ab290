package com.dallevex.niko.dynamic.presenter.abs;

import com.dallevex.niko.dynamic.view.NikoIDynamicHomeView;

import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * The dynamic home list: a full refresh, the next page, a new set of popular lives, and a quiet
 * refresh that runs while the user looks elsewhere.
 */
public abstract class NikoAbsDynamicHomePresenter extends AbsBasePresenter<NikoIDynamicHomeView> {

    public abstract void refresh();

    public abstract void loadMore();

    public abstract void refreshHotLivePage();

    public abstract void silentRefresh();

    public abstract void stopSilentRefresh();
}

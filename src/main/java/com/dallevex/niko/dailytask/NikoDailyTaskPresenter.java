/*
 * Daily task presenter that forwards info requests unchanged to the DailyTaskMgr singleton, which
 * answers through the caller's listener.
 */
package com.dallevex.niko.dailytask;

import huya.com.libcommon.presenter.AbsBasePresenter;

public class NikoDailyTaskPresenter extends AbsBasePresenter<INikoDailyTaskView> {

    public void getDailyActivityInfo(long uid, boolean getBuffer, IDailyTaskInfoListener listener ) {
        DailyTaskMgr.getInstance().getDailyActivityInfo(uid, getBuffer, listener);
    }
}

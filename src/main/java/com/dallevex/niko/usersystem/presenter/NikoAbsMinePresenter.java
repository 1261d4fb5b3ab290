/*
 * Base for the mine page presenter, bound to NikoIMineView; subclasses must clear the new pay
 * channel tips.
 */
package com.dallevex.niko.usersystem.presenter;

import com.dallevex.niko.usersystem.view.NikoIMineView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class NikoAbsMinePresenter extends AbsBasePresenter<NikoIMineView> {
    public abstract void removeNewPayChannelTips();
}

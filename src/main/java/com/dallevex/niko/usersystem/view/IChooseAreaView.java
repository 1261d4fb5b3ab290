/*
 * Hands the area code picker, through loadSuccess, the AreaCode data once it has loaded.
 */
package com.dallevex.niko.usersystem.view;

import com.dallevex.niko.usersystem.bean.AreaCode;

import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * The area code picker.
 */
public interface IChooseAreaView extends IBaseActivityView {
    void loadSuccess(AreaCode areaCode);
}

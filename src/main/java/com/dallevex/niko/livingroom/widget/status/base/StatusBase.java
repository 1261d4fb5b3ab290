/*
 * Contract for a status alert that reports its TypeDef, exposes its View, and takes refresh data
 * and StatusParamBase parameters.
 */
package com.dallevex.niko.livingroom.widget.status.base;

import android.view.View;

import com.dallevex.niko.livingroom.widget.status.TypeDef;

public interface StatusBase {
    TypeDef getAlertType();

    View getAlert();

    void refreshView(Object params);

    /**
     * 设置Alert参数
     * @param params
     */
    void setParams(StatusParamBase params);
}

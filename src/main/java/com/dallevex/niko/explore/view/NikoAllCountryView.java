/*
 * Contract for a view that is handed the full list of country areas to display.
 */
package com.dallevex.niko.explore.view;

import com.dallevex.niko.explore.bean.NikoCountryAreaDataBean;

import huya.com.libcommon.view.base.IBaseView;

import java.util.List;

public interface NikoAllCountryView extends IBaseView {

    void showAllCountry(List<NikoCountryAreaDataBean> dataBeanList);
}

/*
 * Rank screen callbacks: a refreshed list of rank entries, or a refresh failure.
 */
package com.dallevex.niko.livingroom.view;

import com.dallevex.niko.livingroom.bean.NikoRankBean;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface ILivingRoomRankView extends IBaseFragmentView {

    void refreshRank(List<NikoRankBean.Rank> NikoRankBean);

    void refreshFail();
}

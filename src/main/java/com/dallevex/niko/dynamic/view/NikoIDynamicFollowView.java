/*
 * The view side of the followed-dynamics feed. A presenter hands it list items to show, the
 * followed users' live list, whether the list has ended, and updates to single items, either as a
 * model or as a moment id with a value.
 */
package com.dallevex.niko.dynamic.view;

import com.dallevex.niko.dynamic.manager.NikoDynamicHelper;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFollowListResponse;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface NikoIDynamicFollowView extends IBaseFragmentView {

    void setupData(List<Object> data, boolean append);

    void setupLivingList(NikoFollowListResponse rsp);

    /** Whether more can load, and whether the list has ended. */
    void showListEnd(boolean isFromRefresh, boolean isEnd);

    void updateData(NikoDynamicHelper.DynamicItemUpdateModel updateModel);

    void updateData(long momId, long statVal);
}

/*
 * One callback that delivers the anchor's user info to a fragment view.
 */
package com.dallevex.niko.livingroom.view;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.view.base.IBaseFragmentView;

public interface ILivingRoomAnchorView extends IBaseFragmentView {
    void onGetAnchorInfoSuccess(UserInfoBean userInfoBean);
}

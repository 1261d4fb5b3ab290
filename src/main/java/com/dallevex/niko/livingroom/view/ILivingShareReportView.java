/*
 * Follow and unfollow callbacks, plus the share report outcome; a failure carries an int result
 * code.
 */
package com.dallevex.niko.livingroom.view;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.view.base.IBaseFragmentView;

public interface ILivingShareReportView extends IBaseFragmentView {

    void onFollowCallback();

    void onUnFollowCallback();

    void onShareReportSuccess(TafNoReturnRsp response);

    void onShareReportFail(int resultCode);
}

/*
 * Declares what a conversation list page must do for its presenter: take a whole new list of
 * sessions and learn when the community sessions are known.
 */
package com.dallevex.niko.im.view;

import com.dallevex.niko.im_base.api.IImModel;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface IImConversationView extends IBaseFragmentView {

    /**
     * Each call hands over the full list to show, replacing the current rows.
     */
    void replaceData(List<IImModel.MsgSession> sessions);

    /** The community sessions are known now. */
    void onQuerySessionEnd();
}

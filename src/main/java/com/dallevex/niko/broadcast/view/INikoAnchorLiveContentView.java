/*
 * Declares the UI operations a broadcaster's live-content fragment view exposes: showing and
 * dismissing invitation and notice dialogs, showing and hiding the PK fragment and its invite, and
 * entering or leaving cross-room mode. It holds no logic and only extends IBaseFragmentView.
 */
package com.dallevex.niko.broadcast.view;

import com.duowan.Show.UserActivityPrivilege;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface INikoAnchorLiveContentView extends IBaseFragmentView {

    void showCrossRoomInviteDialog(String anchorName, String anchorAvatar,
                                   List<UserActivityPrivilege> activityPrivileges,
                                   int time);

    void dismissCrossRoomInviteDialog();

    void showOldVersionDialog();

    void showPkFragment();

    void hidePkFragment();

    void showPkInviteDialog(String nickName, int countdown);

    void hidePkInviteDialog();

    void startCrossRoom();

    void endCrossRoom();

    void showDuetInvitationNotiConfirmDialog();
}

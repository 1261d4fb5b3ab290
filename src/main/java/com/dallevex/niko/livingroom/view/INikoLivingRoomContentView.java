/*
 * Callbacks into the room content layer. Only the three follow callbacks are abstract; every other
 * method has an empty default, so an implementation overrides just the parts it shows.
 */
package com.dallevex.niko.livingroom.view;

import com.duowan.Show.PropsItem;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;

import huya.com.libcommon.http.udb.bean.taf.SendHeartRes;
import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

/**
 * The content layer over the stream. The cross-room, PK, link-mic and quick-gift parts exist only
 * in video rooms, so an audio room leaves them as they are.
 */
public interface INikoLivingRoomContentView extends IBaseFragmentView {
    void onFollowSuccess();

    void onUnFollowSuccess();

    void onGetFollowStatusAndCountSuccess(FollowOptionResponse followOptionResponse);

    default void onGetRoomInfoSuccess(RoomBean roomBean) {
    }

    default void setupFlyGiftRes(List<SendHeartRes> resList) {
    }

    default void showSelfLevelUpgrade(int newLevel) {
    }

    default void showLuckyPoolCountdown(boolean isShow, int remainTime, long countdownDiamondCount) {
    }

    default void showLuckyPoolWin(String userAvatar, String anchorAvatar, long winCount) {
    }

    default void onGetHasDrawCountSuccess(int count) {
    }

    default void onGetHasDrawCountFail() {
    }

    default void onGetQuickSendGiftSuccess(PropsItem bean) {
    }

    /**
     * Cross-room, PK, other-anchor info and link-mic come in show/hide or start/end pairs. An
     * implementation that overrides one half should also override its partner, or the view cannot
     * be undone.
     */
    default void startCrossRoom() {
    }

    default void endCrossRoom() {
    }

    default void showPkFragment() {
    }

    default void hidePkFragment() {
    }

    default void showOtherPartAnchorInfoView() {
    }

    default void hideOtherPartAnchorInfoView() {
    }

    default void showLinkMicBtn() {
    }

    default void hideLinkMicBtn() {
    }
}

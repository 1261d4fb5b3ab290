/*
 * Lets a caller show or hide the fan-club bar and fill it with or without level progress.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

/**
 * The gift panel's fan-club bar.
 */
public interface NikoLivingRoomGiftDialogView {
    void setFansBarVisible(boolean visible);

    void setFansBarNoDetail(String fansMedalUrl, String frameUrl, int lv, int fansStatus);

    void setFansBarDetail(int level, int nextLevel, String fansMedalUrl, String frameUrl, int exp, int requirementExp);
}

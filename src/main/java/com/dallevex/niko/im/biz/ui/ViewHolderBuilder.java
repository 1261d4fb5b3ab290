/*
 * Factory methods, one for each holder type in ViewHolderContainer. Each wraps an inflated row
 * view in a new holder and returns it, without keeping any state.
 */
package com.dallevex.niko.im.biz.ui;

import android.view.View;

/**
 * Builds the row holders of the IM lists.
 */
public class ViewHolderBuilder {

    /**
     * A conversation list row, filled by ViewHolderBinder.bindIMConversation.
     */
    public static ViewHolderContainer.IMConversationHolder createIMConversionHolder(View view) {
        return new ViewHolderContainer.IMConversationHolder(view);
    }

    /**
     * An other-side message row, filled by bindIMMessage with the session icon.
     */
    public static ViewHolderContainer.IMMessageHolder createIMMessageHolder(View view) {
        return new ViewHolderContainer.IMMessageHolder(view);
    }

    /**
     * The user's own message row, filled by bindSelfMessage with the avatar the caller passes.
     */
    public static ViewHolderContainer.IMSelfMessageHolder createIMSelfMessageHolder(View view) {
        return new ViewHolderContainer.IMSelfMessageHolder(view);
    }

    /**
     * The new-messages divider row, whose fixed text comes from bindIMTipWithLine.
     */
    public static ViewHolderContainer.IMTipWithLineHolder createIMTipWithLineHolder(View view) {
        return new ViewHolderContainer.IMTipWithLineHolder(view);
    }

    /**
     * A tip row whose text the caller supplies through bindIMTipMessage.
     */
    public static ViewHolderContainer.IMTipMsgHolder createIMTipMsgHolder(View view) {
        return new ViewHolderContainer.IMTipMsgHolder(view);
    }

    /**
     * A system message row, filled by bindSystemMessage.
     */
    public static ViewHolderContainer.SysMsgViewHolder createSysInfoHolder(View view) {
        return new ViewHolderContainer.SysMsgViewHolder(view);
    }

    /**
     * Filled by bindYomeAssistMessage.
     */
    public static ViewHolderContainer.AssistantMsgViewHolder createYomeAssistHolder(View view) {
        return new ViewHolderContainer.AssistantMsgViewHolder(view);
    }

    /**
     * Share rows come in two kinds: the other side's, bound with the session icon, and the user's
     * own, bound with the caller's avatar.
     */
    public static ViewHolderContainer.IMShareOtherMessageHolder createIMShareOtherMessageHolder(View view) {
        return new ViewHolderContainer.IMShareOtherMessageHolder(view);
    }

    public static ViewHolderContainer.IMShareSelfMessageHolder createIMShareSelfMessageHolder(View view) {
        return new ViewHolderContainer.IMShareSelfMessageHolder(view);
    }

    /**
     * Picture rows follow the same other-side and self pairing, filled by bindPicOtherMessage and
     * bindPicSelfMessage.
     */
    public static ViewHolderContainer.IMPicOtherMessageHolder createIMPicOtherMessageHolder(View view) {
        return new ViewHolderContainer.IMPicOtherMessageHolder(view);
    }

    public static ViewHolderContainer.IMPicSelfMessageHolder createIMPicSelfMessageHolder(View view) {
        return new ViewHolderContainer.IMPicSelfMessageHolder(view);
    }

    /**
     * Video rows, filled by bindVideoOtherMessage and bindVideoSelfMessage.
     */
    public static ViewHolderContainer.IMVideoOtherMessageHolder createIMVideoOtherMessageHolder(View view) {
        return new ViewHolderContainer.IMVideoOtherMessageHolder(view);
    }

    public static ViewHolderContainer.IMVideoSelfMessageHolder createIMVideoSelfMessageHolder(View view) {
        return new ViewHolderContainer.IMVideoSelfMessageHolder(view);
    }

    /**
     * SayHi rows, filled by bindSayHiOtherMessage and bindSayHiSelfMessage.
     */
    public static ViewHolderContainer.IMSayHiOtherMessageHolder createIMSayHiOtherMessageHolder(View view) {
        return new ViewHolderContainer.IMSayHiOtherMessageHolder(view);
    }

    public static ViewHolderContainer.IMSayHiSelfMessageHolder createIMSayHiSelfMessageHolder(View view) {
        return new ViewHolderContainer.IMSayHiSelfMessageHolder(view);
    }
}

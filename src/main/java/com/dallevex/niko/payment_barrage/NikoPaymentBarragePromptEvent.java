/*
 * Immutable message for prompt subscribers: whether to show the free-barrage prompt, and its text
 * (null when hidden).
 */
package com.dallevex.niko.payment_barrage;

public class NikoPaymentBarragePromptEvent {
    public final boolean mIsShowPrompt;
    public final String mPromptText;

    public NikoPaymentBarragePromptEvent(boolean isShowPrompt, String promptText) {
        mIsShowPrompt = isShowPrompt;
        mPromptText = promptText;
    }
}

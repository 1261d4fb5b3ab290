package com.dallevex.niko.common.widget.normal_gift;

/** The lucky-gift result of one combo step: coins paid back and the multiple won. */
public class LuckGiftBean {
    public final long luckPayBack;
    public final int luckMP;

    public LuckGiftBean(long luckPayBack, int luckMP) {
        this.luckPayBack = luckPayBack;
        this.luckMP = luckMP;
    }
}

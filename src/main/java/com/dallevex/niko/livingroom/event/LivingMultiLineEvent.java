package com.dallevex.niko.livingroom.event;

public class LivingMultiLineEvent {
    /**
     * A CDN line switch; isUser is true when the viewer picked the line.
     */
    public static class MultLineSwitch {
        public final boolean isUser;

        public MultLineSwitch(boolean isUser) {
            this.isUser = isUser;
        }
    }
}

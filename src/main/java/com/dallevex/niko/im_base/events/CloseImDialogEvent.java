package com.dallevex.niko.im_base.events;

/**
 * Closes the IM dialog of the living room; the tag "all_tag" closes every IM page in it.
 */
public class CloseImDialogEvent {
    public final String mTag;

    public CloseImDialogEvent() {
        this(null);
    }

    public CloseImDialogEvent(String tag) {
        mTag = tag;
    }
}

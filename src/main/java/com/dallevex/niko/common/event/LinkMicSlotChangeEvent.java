package com.dallevex.niko.common.event;

/** The link-mic seats of the room changed. */
public class LinkMicSlotChangeEvent {
}

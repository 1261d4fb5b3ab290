package com.dallevex.niko.im_base.events;

/**
 * The conversation list changed and should be read again.
 */
public class ConversationUpdateNotify {
}

package com.dallevex.niko.dynamic.event;

/**
 * Asks the dynamic list to scroll back to its top.
 */
public class NikoScrollToTopEvent {
}

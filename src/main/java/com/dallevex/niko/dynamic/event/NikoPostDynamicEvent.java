package com.dallevex.niko.dynamic.event;

/**
 * Posted once a dynamic has been published.
 */
public class NikoPostDynamicEvent {
}

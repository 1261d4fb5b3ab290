/*
 * Mutable holder of a setting flag and a fans-name string.
 */
package com.dallevex.niko.livingroom.event;

public class NikoAnchorFansNameSettingEvent {
    public boolean isSetting;
    public String fansName;
}

/*
 * Mutable holder of a platform string and two long ids.
 */
package com.dallevex.niko.livingroom.event;

public class LivingShareJsBridgeEvent {
    public String platfrom;
    public long roomId;
    public long udbUserId;
}

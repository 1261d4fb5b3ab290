/*
 * Event payload with the room id and anchor id for a user-level broadcast click.
 */
package com.dallevex.niko.livingroom.event;

public class NikoUserLevelBroadcastClickEvent {
	public long roomId;
	public long anchorId;

	public NikoUserLevelBroadcastClickEvent(long roomId,long anchorId) {
		this.roomId = roomId;
		this.anchorId = anchorId;
	}
}

/*
 * Carries what a stream pull needs: room and viewer ids plus CDN code, recommend code, country and
 * device id, set by the constructor and left public and mutable.
 */
package com.dallevex.niko.livingroom.bean;

/**
 * 拉流条件信息。
 * Stream pulling condition information.
 */
public class NikoPullStreamInfo {

	public long roomId;
	public String cdnCode;
	public String recommendCode;
	public String country;
	public String deviceId;
	public long viewerId;

	public NikoPullStreamInfo(long roomId, String cdnCode, String recommendCode, String country, String deviceId, long viewerId) {
		this.roomId = roomId;
		this.cdnCode = cdnCode;
		this.recommendCode = recommendCode;
		this.country = country;
		this.deviceId = deviceId;
		this.viewerId = viewerId;
	}
}

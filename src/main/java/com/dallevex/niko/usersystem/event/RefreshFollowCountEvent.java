package com.dallevex.niko.usersystem.event;

/**
 * The count of followed anchors on live must be asked again.
 */
public class RefreshFollowCountEvent {
}

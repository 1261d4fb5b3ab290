package com.dallevex.niko.usersystem.event;

/**
 * The home page's follow list must be reloaded.
 */
public class RefreshFollowListEvent {
}

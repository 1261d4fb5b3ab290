package com.dallevex.niko.usersystem.event;

/**
 * The follow list has changed and must be reloaded.
 */
public class NikoRefreshFollowListEvent {
}

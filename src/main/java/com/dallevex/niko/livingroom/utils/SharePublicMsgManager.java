package com.dallevex.niko.livingroom.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which rooms this user's share has already been announced in on the public screen,
 * so each room announces it once; cleared when a live session ends.
 */
public class SharePublicMsgManager {
    private static final SharePublicMsgManager sInstance = new SharePublicMsgManager();
    private final Set<Long> mAnnouncedRooms = new HashSet<>();

    public static SharePublicMsgManager getInstance() {
        return sInstance;
    }

    /**
     * True the first time for a room, false after.
     */
    public synchronized boolean markAnnounced(long roomId) {
        return mAnnouncedRooms.add(roomId);
    }

    public synchronized void clear() {
        mAnnouncedRooms.clear();
    }
}

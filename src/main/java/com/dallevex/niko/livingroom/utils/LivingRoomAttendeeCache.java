/*
 * Keeps one shared copy of the latest viewer list and viewer count, which each online-users notice
 * on the event bus replaces as a whole. Callers start updates with subscribeEventBus;
 * unsubscribeEventBus stops them and empties the cache. The list's own monitor guards it, and
 * getAttendees returns a copy taken under that lock, so a reader never sees a list halfway through
 * being replaced.
 */
package com.dallevex.niko.livingroom.utils;

import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.RoomOnlineUsersChgNotice;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's latest viewer list, as the online-users notices deliver it, for the viewer list.
 */
public class LivingRoomAttendeeCache {
    private static final LivingRoomAttendeeCache sInstance = new LivingRoomAttendeeCache();

    private final List<RoomListUserInfo> mAttendees = new ArrayList<>();
    private int mUserNum;

    public static LivingRoomAttendeeCache getInstance() {
        return sInstance;
    }

    public void subscribeEventBus() {
        EventBusManager.register(this);
    }

    public void unsubscribeEventBus() {
        EventBusManager.unregister(this);
        synchronized (mAttendees) {
            mAttendees.clear();
            mUserNum = 0;
        }
    }

    /**
     * POSTING runs this on whatever thread posted the notice, which is why the update holds the
     * lock.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRoomOnlineUsersChgNotice(RoomOnlineUsersChgNotice notice) {
        synchronized (mAttendees) {
            // The old list is dropped first, so a notice with a null list leaves the cache empty
            // instead of stale.
            mAttendees.clear();
            if (notice.vUserList != null) {
                mAttendees.addAll(notice.vUserList);
            }
            // The count is kept as the notice gives it and is not taken from the list size.
            mUserNum = notice.iUserNum;
        }
    }

    public List<RoomListUserInfo> getAttendees() {
        synchronized (mAttendees) {
            return new ArrayList<>(mAttendees);
        }
    }

    public int getUserNum() {
        return mUserNum;
    }
}

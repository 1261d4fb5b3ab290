/*
 * Mute-room user type codes: 0 for living and 1 for video.
 */
package com.duowan.extension;

public class MuteRoomUserEx {
    public final static int MUTE_ROOM_USER_TYPE_LIVING = 0;

    public static int MUTE_ROOM_USER_TYPE_VIDEO = 1;
}

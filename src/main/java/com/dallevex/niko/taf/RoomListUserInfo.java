package com.dallevex.niko.taf;

/** The same struct as {@link com.duowan.Show.RoomListUserInfo}, under the name this package's callers use. */
public class RoomListUserInfo extends com.duowan.Show.RoomListUserInfo {
}

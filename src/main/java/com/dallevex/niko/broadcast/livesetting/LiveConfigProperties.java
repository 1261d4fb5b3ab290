/*
 * Reads and writes the anchor's live settings as keys in one SharedPreferences file. Each getter
 * supplies its own default when its key is missing. LivingOptions turns the stored definition
 * state into stream parameters.
 */
package com.dallevex.niko.broadcast.livesetting;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * The anchor's saved live settings: room, agreement, stream definition, announcement and the
 * room's broadcast language.
 */
public class LiveConfigProperties {
    /**
     * All keys live under this file name; renaming the file or any key leaves the values already
     * stored unreadable under the new name.
     */
    private static final String FILE = "live_config";
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_AGREEMENT = "broadcast_agreement";
    private static final String KEY_DEFINITION = "definition_state";
    private static final String KEY_ANNOUNCEMENT = "announcement";
    private static final String KEY_LCID_TEXT = "room_lcid_text";
    private static final String KEY_LCID = "room_lcid";

    /** "" until the first room is opened. */
    public static String getRoomId() {
        return SharedPreferenceManager.ReadStringPreferences(FILE, KEY_ROOM_ID, "");
    }

    public static void setRoomId(String roomId) {
        SharedPreferenceManager.WriteStringPreferences(FILE, KEY_ROOM_ID, roomId);
    }

    /**
     * False until setBroadcasaGreement(true) has been written.
     */
    public static boolean getBroadcasaGreement() {
        return SharedPreferenceManager.ReadBooleanPreferences(FILE, KEY_AGREEMENT, false);
    }

    public static void setBroadcasaGreement(boolean agreed) {
        SharedPreferenceManager.WriteBooleanPreferences(FILE, KEY_AGREEMENT, agreed);
    }

    public static int getDefinitionState() {
        // Defaults to 0. LivingOptions falls back to its first definition for any value outside
        // its table, so a stale or negative state still gives valid parameters.
        return SharedPreferenceManager.ReadIntPreferences(FILE, KEY_DEFINITION, 0);
    }

    public static void setDefinitionState(int state) {
        SharedPreferenceManager.WriteIntPreferences(FILE, KEY_DEFINITION, state);
    }

    public static void setAnnouncementTxt(String announcement) {
        SharedPreferenceManager.WriteStringPreferences(FILE, KEY_ANNOUNCEMENT, announcement);
    }

    /** The room's broadcast language, -1 until one is set. */
    public static long getRoomLcid() {
        return SharedPreferenceManager.ReadLongPreferences(FILE, KEY_LCID, -1);
    }

    public static void setRoomLcidData(String lcidText, long lcid) {
        // The two values are written one after the other under separate keys; getRoomLcid reads
        // back only the numeric one.
        SharedPreferenceManager.WriteStringPreferences(FILE, KEY_LCID_TEXT, lcidText);
        SharedPreferenceManager.WriteLongPreferences(FILE, KEY_LCID, lcid);
    }
}

package com.dallevex.niko.livingroom.utils;

public class LivingConstant {
    /**
     * A room's share link is this followed by the room id; the host part is replaced by the
     * configured share domain.
     */
    public static final String SHARE_BASE_URL = "https://share-a.example/live/";
}

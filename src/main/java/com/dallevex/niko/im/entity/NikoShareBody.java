package com.dallevex.niko.im.entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A shared live room, read from the JSON body of a share message.
 */
public class NikoShareBody {

    private long anchorUdbId;
    private long roomId;

    public NikoShareBody(String json) {
        try {
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            anchorUdbId = object.has("anchorUdbId") ? object.get("anchorUdbId").getAsLong() : 0;
            roomId = object.has("roomId") ? object.get("roomId").getAsLong() : 0;
        } catch (RuntimeException e) {
            // A body that is no JSON object leaves the ids 0, which the binder reports.
        }
    }

    public long getAnchorUdbId() {
        return anchorUdbId;
    }

    public long getRoomId() {
        return roomId;
    }
}

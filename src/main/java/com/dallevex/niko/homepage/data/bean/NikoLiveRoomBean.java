/*
 * JSON-mapped live room fields exposed read-only, plus a statistics position set after parsing.
 */
package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;

/**
 * A live room of a room list answer (JSON), with its statistics position.
 */
public class NikoLiveRoomBean implements Serializable {

    private long id;
    private long anchorId;
    private String streamUrl;
    private String stream;
    private String roomTheme;
    /**
     * transient, so Java serialization drops it: a deserialized copy has statPosition 0 until it
     * is set again.
     */
    private transient int statPosition;

    public long getId() {
        return id;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getStream() {
        return stream;
    }

    public String getRoomTheme() {
        return roomTheme;
    }

    public void setStatPosition(int statPosition) {
        this.statPosition = statPosition;
    }
}

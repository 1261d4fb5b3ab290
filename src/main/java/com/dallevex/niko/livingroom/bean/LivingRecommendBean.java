package com.dallevex.niko.livingroom.bean;

/**
 * A live room recommended when the watched one ends: its cover, title, anchor and viewers.
 */
public class LivingRecommendBean {
    private String recommendUrl;
    private String roomName;
    private String anchorName;
    private int viewer;

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public int getViewer() {
        return viewer;
    }
}

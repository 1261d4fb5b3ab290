package com.dallevex.niko.crossroom.bean;

/**
 * Where the PK layer sits: the height of the two-anchor video and the PK widget's top margin.
 */
public class NikoCrossRoomVideoInfoBean {
    public int videoHeight;
    public int topMargin;

    public NikoCrossRoomVideoInfoBean(int videoHeight, int topMargin) {
        this.videoHeight = videoHeight;
        this.topMargin = topMargin;
    }
}

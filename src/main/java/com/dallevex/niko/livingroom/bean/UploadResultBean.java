package com.dallevex.niko.livingroom.bean;

/**
 * Where an uploaded screenshot can be read.
 */
public class UploadResultBean {
    private final String imageUrl;

    public UploadResultBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

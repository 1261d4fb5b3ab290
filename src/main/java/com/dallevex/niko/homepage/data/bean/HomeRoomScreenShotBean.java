package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;

/**
 * A screenshot of a room; the first one serves as the room's cover.
 */
public class HomeRoomScreenShotBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}

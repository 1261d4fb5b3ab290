package com.dallevex.niko.livingroom.serviceapi.response;

import java.util.List;

/**
 * Quick-chat phrases the room offers.
 */
public class HotWordsRsp {
    private List<String> vHotWords;

    public List<String> getVHotWords() {
        return vHotWords;
    }
}

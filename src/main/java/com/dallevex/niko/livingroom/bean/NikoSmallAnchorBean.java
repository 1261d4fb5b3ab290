package com.dallevex.niko.livingroom.bean;

import android.view.View;

/**
 * A linked-mic user shown small over the stream: the view, its mic seat, name and uid.
 */
public class NikoSmallAnchorBean {
    public View bgView;
    public int micIndex;
    public String name;
    public long uid;

    public NikoSmallAnchorBean(View bgView, int micIndex, String name, long uid) {
        this.bgView = bgView;
        this.micIndex = micIndex;
        this.name = name;
        this.uid = uid;
    }
}

package com.dallevex.niko.homepage.data.event;

/**
 * Asks the home screen to show the scene guide tip of the given type.
 */
public class NikoSceneGuideTipsEvent {

    public final int mType;

    public NikoSceneGuideTipsEvent(int type) {
        mType = type;
    }
}

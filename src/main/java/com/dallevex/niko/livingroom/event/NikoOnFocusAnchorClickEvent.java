package com.dallevex.niko.livingroom.event;

/**
 * Asks the content layer to offer following the anchor; from names the action that asked
 * (leaving or sharing the room), finishActivity closes the room afterwards.
 */
public class NikoOnFocusAnchorClickEvent {
    private String mFrom;
    private boolean mFinishActivity;
    private boolean mNeedAnimation = true;

    public NikoOnFocusAnchorClickEvent() {
    }

    public NikoOnFocusAnchorClickEvent(String from) {
        mFrom = from;
    }

    public String getFrom() {
        return mFrom;
    }

    public boolean isFinishActivity() {
        return mFinishActivity;
    }

    public void setFinishActivity(boolean finishActivity) {
        mFinishActivity = finishActivity;
    }

    public boolean isNeedAnimation() {
        return mNeedAnimation;
    }

    public void setNeedAnimation(boolean needAnimation) {
        mNeedAnimation = needAnimation;
    }
}

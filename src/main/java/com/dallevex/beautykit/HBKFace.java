/*
 * Mutable per-face record that BKRenderWrapper.setFaces reads through its getters: ID, 106
 * landmarks, bounding RectF, head angles, and optional eyeball data. The fields are public, and
 * the setters store the given array or RectF reference as-is, so later changes the caller makes
 * through that reference are seen by the next read.
 */
package com.dallevex.beautykit;

import android.graphics.RectF;

public class HBKFace {

    public int faceId;
    /**
     * When non-null, setFaces reads 212 floats from it: x and y interleaved for 106 points.
     */
    public float[] points106;
    public RectF rect;
    public float yaw;
    public float pitch;
    public float roll;
    /**
     * setFaces reads four floats from it: two x,y centres.
     */
    public float[] eyeballCenterPoints2;
    /**
     * setFaces reads 76 floats from it: 38 x,y points.
     */
    public float[] eyeballContourPoints38;

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public float[] getPoints106() {
        return points106;
    }

    public void setPoints106(float[] points106) {
        this.points106 = points106;
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float[] getEyeballCenterPoints2() {
        return eyeballCenterPoints2;
    }

    public void setEyeballCenterPoints2(float[] eyeballCenterPoints2) {
        this.eyeballCenterPoints2 = eyeballCenterPoints2;
    }

    public float[] getEyeballContourPoints38() {
        return eyeballContourPoints38;
    }

    public void setEyeballContourPoints38(float[] eyeballContourPoints38) {
        this.eyeballContourPoints38 = eyeballContourPoints38;
    }
}

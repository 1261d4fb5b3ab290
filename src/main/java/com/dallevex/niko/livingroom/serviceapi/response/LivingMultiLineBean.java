/*
 * Mutable holder for a layout type code, a multi code and a selected flag, each read and written
 * through its own getter and setter with no checks or defaults beyond zero and false.
 */
package com.dallevex.niko.livingroom.serviceapi.response;

public class LivingMultiLineBean {

    private int mLayoutType;
    private int mMultiCode;
    private boolean mSelected;
    public int getLayoutType() {
        return mLayoutType;
    }

    public void setLayoutType(int layoutType) {
        this.mLayoutType = layoutType;
    }

    public int getMultiCode() {
        return mMultiCode;
    }

    public void setMultiCode(int multiCode) {
        this.mMultiCode = multiCode;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }
}

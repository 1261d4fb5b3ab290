/*
 * Pairs an effect from IBeautyHelper.BeautyIndex with its value; both fields are public and final,
 * so changing a setting needs a new instance.
 */
package com.dallevex.niko.broadcast.beautysdk;

/**
 * One beauty setting: which effect, at 0 to 100.
 */
public class BeautyParam {
    public final IBeautyHelper.BeautyIndex beautyIndex;
    public final int beautyValue;

    public BeautyParam(IBeautyHelper.BeautyIndex beautyIndex, int beautyValue) {
        this.beautyIndex = beautyIndex;
        this.beautyValue = beautyValue;
    }
}

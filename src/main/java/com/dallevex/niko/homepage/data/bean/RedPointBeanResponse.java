/*
 * Carries the red dot count read from the follow count answer.
 */
package com.dallevex.niko.homepage.data.bean;

public class RedPointBeanResponse {

    private int redPointCount;

    public int getRedPointCount() {
        return redPointCount;
    }
}

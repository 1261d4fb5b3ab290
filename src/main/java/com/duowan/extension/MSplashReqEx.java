/*
 * Two splash request source codes, 1 for launch and 2 for twice.
 */
package com.duowan.extension;

public class MSplashReqEx {
    public final static int SOURCE_LAUNCH = 1;
    public final static int SOURCE_TWICE = 2;
}

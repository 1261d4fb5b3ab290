package com.dallevex.niko.dailytask;

/**
 * The kind of live room the daily task entry sits in.
 */
public enum LiveType {
    Video, Audio
}

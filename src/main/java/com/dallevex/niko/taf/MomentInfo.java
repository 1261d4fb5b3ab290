package com.dallevex.niko.taf;

/** The same struct as {@link com.duowan.Show.MomentInfo}, under the name this package's callers use. */
public class MomentInfo extends com.duowan.Show.MomentInfo {
}

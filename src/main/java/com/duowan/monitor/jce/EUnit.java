package com.duowan.monitor.jce;

/** Units of a metric's value. */
public final class EUnit {
    public static final int EUnit_Count = 0;
    public static final int EUnit_Milliseconds = 1;
    public static final int EUnit_Bytes = 2;
    public static final int EUnit_Percent = 3;

    private EUnit() {
    }
}

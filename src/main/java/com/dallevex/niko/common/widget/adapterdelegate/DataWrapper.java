package com.dallevex.niko.common.widget.adapterdelegate;

/** One row of a mixed list: its view type, its data and an optional extra (e.g. the tab type). */
public class DataWrapper {
    public int type;
    public Object data;
    public String extra;

    public DataWrapper(int type, Object data) {
        this(type, data, null);
    }

    public DataWrapper(int type, Object data, String extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }
}

/*
 * Parcelable pair of a numeric id and a display string, so a report reason can travel inside a
 * Bundle or Intent.
 */
package com.dallevex.niko.livingroom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reason a user or room can be reported for: its id and the text shown.
 */
public class ReportReasonBean implements Parcelable {
    private int id;
    private String name;

    public ReportReasonBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the name, and createFromParcel must read them back in that same
        // order.
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<ReportReasonBean> CREATOR = new Creator<ReportReasonBean>() {
        @Override
        public ReportReasonBean createFromParcel(Parcel in) {
            // Reads the fields in the order writeToParcel wrote them, first the int and then the
            // string.
            return new ReportReasonBean(in.readInt(), in.readString());
        }

        @Override
        public ReportReasonBean[] newArray(int size) {
            return new ReportReasonBean[size];
        }
    };
}

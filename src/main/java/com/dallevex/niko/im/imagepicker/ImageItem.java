/*
 * Wraps one image path and makes it Parcelable. Only the path is written, and the item is rebuilt
 * from it, so it can travel in a Bundle or Intent.
 */
package com.dallevex.niko.im.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the device's gallery.
 */
public class ImageItem implements Parcelable {

    public final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    /**
     * createFromParcel must read back what writeToParcel wrote, in the same order, which here is
     * just the path.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in.readString());
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}

package com.dallevex.niko.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a downloaded nine-patch picture. The stretch data is only kept when the file was
 * compiled (has its chunk); a raw PNG is returned as a plain bitmap.
 */
public class NinePatchUtils {

    public static Bitmap decodeFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

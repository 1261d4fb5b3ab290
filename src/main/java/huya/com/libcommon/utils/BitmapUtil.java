/*
 * Scales and mirrors bitmaps, optionally recycling the source once a separate result exists, and
 * inserts a bitmap into the device's image store.
 */
package huya.com.libcommon.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

import huya.com.libcommon.CommonApplication;

/**
 * Bitmap scaling and flipping, and saving pictures to the gallery.
 */
public class BitmapUtil {

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height, boolean recycleSource) {
        Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the same bitmap when the size is unchanged, and recycling
        // it then would destroy the result; the identity check prevents that.
        if (recycleSource && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical, boolean recycleSource) {
        Matrix matrix = new Matrix();
        // Scale -1 on an axis mirrors it; for example, horizontal alone gives (-1, 1), a
        // left-right flip.
        matrix.postScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        // Filtering is off because a pure flip maps pixels one to one.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        if (recycleSource && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /** Adds the picture to the gallery; false when it cannot be saved. */
    public static boolean saveImageToGallery(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String uri = MediaStore.Images.Media.insertImage(CommonApplication.getContext().getContentResolver(),
                bitmap, "IMG_" + System.currentTimeMillis(), null);
        // insertImage returns the new content URI, or null when the insert fails.
        return uri != null;
    }
}

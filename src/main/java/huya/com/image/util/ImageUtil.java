/*
 * Rewrites camera JPEGs upright in place. The EXIF orientation tag gives a turn of 90, 180 or 270
 * degrees; the file is then decoded, turned by a matrix and saved over itself as a JPEG at quality
 * 95.
 */
package huya.com.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.duowan.ark.util.KLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fixes the orientation of camera pictures.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /** Rotates the JPEG at path as its EXIF orientation says and rewrites it upright. */
    public static void correctImage(Context context, String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations, and a missing tag (read as
            // ORIENTATION_NORMAL), all map to 0 and leave the file untouched.
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A file that cannot be decoded gives null and is left as it is.
            if (bitmap == null) {
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The stream truncates the file before compress writes. The new JPEG carries no EXIF
            // orientation, so a second call finds none and returns early.
            try (OutputStream out = new FileOutputStream(path)) {
                rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (IOException e) {
            // Only IOException is caught here, from reading the tag or writing the file; it is
            // logged, and the method returns normally.
            KLog.error(TAG, "correctImage failed: " + e);
        }
    }
}

package huya.com.libcommon.beautysdk.inter;

import android.graphics.Bitmap;

/**
 * Receives a captured frame.
 */
public interface OnCaptureListener {
    void onCapture(Bitmap bitmap);
}

/*
 * Callback receiving a captured video frame as a Bitmap.
 */
package huya.com.nimoplayer.mediacodec.decode;

import android.graphics.Bitmap;

public interface NiMoCaptureFrameCallback {
    public void onCaptureFrame(Bitmap finalBitmap);
}

// Stand-in for the stream SDK's native media player (com.dallevex.sdk.live.video.harddecode.HYMediaPlayer);
// the app only uses its screenshot callback type.
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.Bitmap;

public class HYMediaPlayer {

    public interface OnScreenshotListener {
        /** The current frame, or null when nothing is shown. */
        void onScreenshot(Bitmap bitmap);
    }
}

/*
 * Computes where a video of a given size is drawn inside a container for a scale mode: a width and
 * height plus a top-left offset that centres it. Fit modes leave bars with positive offsets, while
 * crop modes overflow the container with negative offsets on the cut axis.
 */
package huya.com.nimoplayer.utils;

import huya.com.libcommon.log.LogManager;

public class NiMoVideoSizeUtils {
    private static final String TAG = "NiMoVideoSizeUtils";

    public static class Size {
        public int width;
        public int height;
        /**
         * Offset of the video rectangle inside the container; negative on the axis that is
         * cropped, and 0 unless a mode sets it.
         */
        public int x;
        public int y;

        public Size() {
            width = 0;
            height = 0;
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    //计算VideoSize，满足fitMode
    //videoWidth： 视频真实的尺寸width(不会改变)
    //videoHeight： 视频真实的尺寸height(不会改变)
    //containerWidth: 视频容器的width(会变化)
    //containerHeight: 视频容器的height(会变化)
    //fitMode: 缩放模式
    public static Size CalcFitSize(int videoWidth, int videoHeight, int containerWidth, int containerHeight, NiMoScaleMode fitMode) {
        // fitMode must not be null, since it is dereferenced here for logging.
        LogManager.i(TAG, "CalcFitSize(%d, %d, %d, %d, %s)",
                videoWidth, videoHeight, containerWidth, containerHeight, fitMode.toString());
        // Starts from the video's own size, which is returned unchanged only if no branch matches.
        Size videoSize = new Size(videoWidth, videoHeight);
        if (NiMoScaleMode.AspectFit == fitMode) {
            // Compares aspect ratios by integer cross-multiplication without dividing; true when
            // the container is relatively wider than the video, so height limits the fit.
            if(containerHeight * videoWidth < containerWidth * videoHeight){
                double scale_temp = 1.0 * containerHeight / videoHeight;
                videoSize.width = (int) (scale_temp * videoWidth + 0.5);
                videoSize.height= containerHeight;
                videoSize.x = (containerWidth - videoSize.width) / 2;
                videoSize.y = 0;
            }else {
                // Example: a 1280x720 video in a 1080x1920 container lands here; scale 0.84375
                // gives height 607.5 + 0.5 = 608, and y = (1920 - 608) / 2 = 656.
                double scale_temp = 1.0 * containerWidth / videoWidth;
                videoSize.width = containerWidth;
                videoSize.height= (int) (scale_temp * videoHeight + 0.5);
                videoSize.x = 0;
                videoSize.y = (containerHeight - videoSize.height) / 2;
            }
        } else if ( NiMoScaleMode.ClipToBounds == fitMode){
            // Covers the container by scaling on the axis opposite to AspectFit, so the other axis
            // overflows and its offset goes negative.
            if(containerHeight * videoWidth < containerWidth * videoHeight){
                double scale_temp = 1.0 * containerWidth / videoWidth;
                videoSize.width = containerWidth;
                videoSize.height= (int) (scale_temp * videoHeight + 0.5);
                videoSize.x = 0;
                videoSize.y = (containerHeight - videoSize.height) / 2;
            }else {
                // Example: a 1280x720 video in a 1080x1920 container uses scale 1920 / 720 ≈
                // 2.667, giving width 3413 and x = (1080 - 3413) / 2 = -1166 after truncation
                // toward zero.
                double scale_temp = 1.0 * containerHeight / videoHeight;
                videoSize.width = (int) (scale_temp * videoWidth + 0.5);
                videoSize.height= containerHeight;
                videoSize.x = (containerWidth - videoSize.width) / 2;
                videoSize.y = 0;
            }
        }else if ( NiMoScaleMode.ClipToBounds2 == fitMode){
            // Same arithmetic as ClipToBounds, branch for branch.
            if(containerHeight * videoWidth < containerWidth * videoHeight){
                double scale_temp = 1.0 * containerWidth / videoWidth;
                videoSize.width = containerWidth;
                videoSize.height= (int) (scale_temp * videoHeight + 0.5);
                videoSize.x = 0;
                videoSize.y = (containerHeight - videoSize.height) / 2;
            }else {
                double scale_temp = 1.0 * containerHeight / videoHeight;
                videoSize.width = (int) (scale_temp * videoWidth + 0.5);
                videoSize.height= containerHeight;
                videoSize.x = (containerWidth - videoSize.width) / 2;
                videoSize.y = 0;
            }
        }else if ( NiMoScaleMode.FillParent == fitMode){
            // Stretches to the container exactly and ignores the video's aspect ratio.
            videoSize.height = containerHeight;
            videoSize.width = containerWidth;
            videoSize.x = 0;
            videoSize.y = 0;
        }

        return videoSize;
    }
}

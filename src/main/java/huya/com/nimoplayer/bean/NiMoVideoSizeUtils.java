/*
 * Computes where and how large a video should be drawn inside a view for a given scale mode. The
 * result is a Size whose x and y are the offset inside the view and whose width and height are the
 * drawn size. Aspect ratios are compared by cross-multiplying, which avoids dividing. A mode that
 * matches no branch returns the raw video size at offset 0,0, and a null mode fails in the logging
 * call.
 */
package huya.com.nimoplayer.bean;

import huya.com.libcommon.log.LogManager;

public class NiMoVideoSizeUtils {

    private static final String TAG = "NiMoVideoSizeUtils";

    /**
     * x and y may be negative when a clip mode makes the drawn video larger than the view.
     */
    public static class Size {
        public int x;
        public int y;
        public int width;
        public int height;

        /**
         * Leaves width and height at 0.
         */
        public Size() {
            x = 0;
            y = 0;
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Size CalcFitSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight, huya.com.nimoplayer.utils.NiMoScaleMode fillScaleMode) {
        LogManager.i(TAG, "CalcFitSize(%d, %d, %d, %d, %s)", videoWidth, videoHeight, viewWidth, viewHeight, fillScaleMode.toString());
        // Starts from the video size; x and y default to 0.
        Size fitSize = new Size(videoWidth, videoHeight);
        if (huya.com.nimoplayer.utils.NiMoScaleMode.AspectFit == fillScaleMode) {
            //按视频比例，显示完整视频
            if (viewHeight * videoWidth < viewWidth * videoHeight) {

                // True branch means the video is taller relative to the view, so height is matched
                // and width scaled. Video 1080x1920 in view 1920x1080: 1080*1080 < 1920*1920,
                // width = 1080/1920*1080 + 0.5 = 608, x = (1920-608)/2 = 656. Adding 0.5 before
                // the cast rounds positive values to nearest.
                fitSize.width = (int) (viewHeight * 1.0 / videoHeight * videoWidth + 0.5);
                fitSize.height = viewHeight;
                fitSize.x = (viewWidth - fitSize.width) / 2;
                fitSize.y = 0;

            } else {

                // Width is matched instead. Video 1920x1080 in view 1080x1920: height =
                // 1080/1920*1080 + 0.5 = 608, y = (1920-608)/2 = 656.
                fitSize.width = viewWidth;
                fitSize.height = (int) (viewWidth * 1.0 / videoWidth * videoHeight + 0.5);
                fitSize.x = 0;
                fitSize.y = (viewHeight - fitSize.height) / 2;

            }
        } else if (huya.com.nimoplayer.utils.NiMoScaleMode.ClipToBounds == fillScaleMode) {
            //按视频比例，显示完全填满这个view的视频
            if (viewHeight * videoWidth < viewWidth * videoHeight) {

                // Reverses AspectFit so the video covers the view and overflows. Video 1080x1920
                // in view 1920x1080: height = 1920/1080*1920 + 0.5 = 3413, y = (1080-3413)/2 =
                // -1166, since Java integer division truncates toward zero.
                fitSize.width = viewWidth;
                fitSize.height = (int) (viewWidth * 1.0 / videoWidth * videoHeight + 0.5);
                fitSize.x = 0;
                fitSize.y = (viewHeight - fitSize.height) / 2;

            } else {

                fitSize.width = (int) (viewHeight * 1.0 / videoHeight * videoWidth + 0.5);
                fitSize.height = viewHeight;
                fitSize.x = (viewWidth - fitSize.width) / 2;
                fitSize.y = 0;

            }
        } else if (huya.com.nimoplayer.utils.NiMoScaleMode.ClipToBounds2 == fillScaleMode) {
            //按视频比例，填充view
            if (viewHeight * videoWidth < viewWidth * videoHeight) {

                // Produces exactly the same numbers as the ClipToBounds branch.
                fitSize.width = viewWidth;
                fitSize.height = (int) (viewWidth * 1.0 / videoWidth * videoHeight + 0.5);
                fitSize.x = 0;
                fitSize.y = (viewHeight - fitSize.height) / 2;

            } else {

                fitSize.width = (int) (viewHeight * 1.0 / videoHeight * videoWidth + 0.5);
                fitSize.height = viewHeight;
                fitSize.x = (viewWidth - fitSize.width) / 2;
                fitSize.y = 0;

            }
        } else if (huya.com.nimoplayer.utils.NiMoScaleMode.FillParent == fillScaleMode) {
            //填满父view
            fitSize.height = viewHeight;
            // Ignores aspect ratio and stretches the video to the view size.
            fitSize.width = viewWidth;
            fitSize.x = 0;
            fitSize.y = 0;
        }
        return fitSize;
    }
}

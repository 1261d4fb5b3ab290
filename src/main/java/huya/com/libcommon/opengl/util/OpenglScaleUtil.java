package huya.com.libcommon.opengl.util;

/**
 * Where a picture of one size is drawn in a surface of another, keeping its aspect ratio.
 */
public class OpenglScaleUtil {

    public enum ScaleMode {
        /** Fills the surface; the parts beyond it are cut off. */
        ClipBounds,
        /** Fits inside the surface; the rest stays empty. */
        FitInside
    }

    /** The drawn rectangle in surface pixels (x, y may be negative when clipping). */
    public static class Size {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public static Size calcFitSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleMode mode) {
        Size size = new Size();
        if (srcWidth <= 0 || srcHeight <= 0) {
            size.width = dstWidth;
            size.height = dstHeight;
            return size;
        }
        float scaleX = dstWidth / (float) srcWidth;
        float scaleY = dstHeight / (float) srcHeight;
        float scale = mode == ScaleMode.ClipBounds ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        size.width = Math.round(srcWidth * scale);
        size.height = Math.round(srcHeight * scale);
        size.x = (dstWidth - size.width) / 2;
        size.y = (dstHeight - size.height) / 2;
        return size;
    }
}

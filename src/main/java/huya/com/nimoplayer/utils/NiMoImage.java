package huya.com.nimoplayer.utils;

/**
 * Sizing of a video view inside its container for each scale type.
 */
public class NiMoImage {

    public enum ScaleType {
        Fit,            //保持宽高比完整显示
        Overspread,     //拉伸填满容器
        Original,       //视频原始尺寸
        ClipOverspread  //保持宽高比填满容器，超出部分裁剪
    }

    /**
     * Writes into out the width and height the view takes for a video of videoWidth x videoHeight
     * in a container of width x height.
     */
    public static void scaleToW2H2(ScaleType scaleType, int videoWidth, int videoHeight, int width, int height, float[] out) {
        if (videoWidth <= 0 || videoHeight <= 0 || scaleType == ScaleType.Overspread) {
            out[0] = width;
            out[1] = height;
            return;
        }
        if (scaleType == ScaleType.Original) {
            out[0] = videoWidth;
            out[1] = videoHeight;
            return;
        }
        float scaleW = width / (float) videoWidth;
        float scaleH = height / (float) videoHeight;
        float scale = scaleType == ScaleType.Fit ? Math.min(scaleW, scaleH) : Math.max(scaleW, scaleH);
        out[0] = videoWidth * scale;
        out[1] = videoHeight * scale;
    }
}

/*
 * Bit flags describing player features, with checks for whether a feature mask supports a decoder
 * type or frame capture.
 */
package huya.com.nimoplayer.bean;

public class NiMoFeatureUtil {

    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_CPU_DECODE = 1;
    public static final int FEATURE_GPU_DECODE = 2;
    public static final int FEATURE_CAPTURE_FRAME = 4;

    /**
     * type must be exactly one flag. With features 3, type 2 returns true; type 3 or 4 matches no
     * case and returns false.
     */
    public static boolean supportDecoderType(int features, int type) {
        switch(type) {
            case FEATURE_CPU_DECODE: {
                return ((features & FEATURE_CPU_DECODE) == FEATURE_CPU_DECODE);
            }
            case FEATURE_GPU_DECODE: {
                return ((features & FEATURE_GPU_DECODE) == FEATURE_GPU_DECODE);
            }
        }
        return false;
    }

    public static boolean supportCaptureFrame(int features,boolean isRenderTypeGpu) {
        // Only GPU rendering needs bit 4. With isRenderTypeGpu false the result is true for any
        // features, including 0.
        return isRenderTypeGpu ? (features & FEATURE_CAPTURE_FRAME) == FEATURE_CAPTURE_FRAME  : true;
    }
}

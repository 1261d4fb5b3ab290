/*
 * Bit flags describing what a video view can do, plus checks of a flag set against a requested
 * decode type and frame-capture need; the container and the registry combine these flags with
 * bitwise OR.
 */
package huya.com.nimoplayer.utils;

public class NiMoFeatureUtil {
    public static final int FEATURE_NONE = 0;
    public static final int FEATURE_CPU_DECODE = 1;
    public static final int FEATURE_GPU_DECODE = 1 << 1;
    public static final int FEATURE_CAPTURE_FRAME = 1 << 2;

    public static boolean supportCaptureFrame(int availableFeature, boolean needCaptureFrame){
        // When no capture is requested, any flag set passes this check.
        if (needCaptureFrame) {
            return (availableFeature & FEATURE_CAPTURE_FRAME) == FEATURE_CAPTURE_FRAME;
        } else {
            return true;
        }
    }

    public static boolean supportDecoderType(int availableFeature,int decodeType) {
        // Decode type 1 needs the CPU bit and type 2 the GPU bit; any other type is unsupported,
        // so type 0 returns false even for flags 7.
        switch (decodeType) {
            case 1:
                return (availableFeature & FEATURE_CPU_DECODE) == FEATURE_CPU_DECODE;
            case 2:
                return (availableFeature & FEATURE_GPU_DECODE) == FEATURE_GPU_DECODE;
            default:
                return false;
        }
    }
}

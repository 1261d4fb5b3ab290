/*
 * Holds a static table that maps each video view class to the feature bits it offers; the
 * container scans it both to choose a view and to look up the bits of its current view.
 */
package huya.com.nimoplayer.mediacodec.ui;

import huya.com.nimoplayer.utils.NiMoFeatureUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NiMoViewRegister {

    private static Map<Class, Integer> mRegisterView = new ConcurrentHashMap<Class, Integer>();

    static {
        // Bits 1 | 4 = 5: CPU decoding plus frame capture.
        mRegisterView.put(NiMoSurfaceView.class, NiMoFeatureUtil.FEATURE_CPU_DECODE | NiMoFeatureUtil.FEATURE_CAPTURE_FRAME);  //soft decode port 输屏
        // Bits 2 | 4 = 6: GPU decoding plus frame capture.
        mRegisterView.put(NiMoGLSurfaceVideoView.class, NiMoFeatureUtil.FEATURE_GPU_DECODE | NiMoFeatureUtil.FEATURE_CAPTURE_FRAME);   //surface texture port 输屏
    }

    public static Map<Class, Integer> getRegisterView() {
        return mRegisterView;
    }
}

package com.dallevex.niko.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Lottie sizes a composition by the system density when it loads it. setLottieScale scales that
 * density for the compositions loaded until resetLottieScale puts the original back.
 */
public class LottieScaleUtil {
    private static float sOriginalDensity = -1;

    public static synchronized void setLottieScale(float scale) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (sOriginalDensity < 0) {
            sOriginalDensity = metrics.density;
        }
        metrics.density = sOriginalDensity * scale;
    }

    public static synchronized void resetLottieScale() {
        if (sOriginalDensity >= 0) {
            Resources.getSystem().getDisplayMetrics().density = sOriginalDensity;
            sOriginalDensity = -1;
        }
    }
}

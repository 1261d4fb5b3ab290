package com.duowan.ark.util;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Keeps the application's density in line with the system's when the app starts, so dimensions
 * are computed from the system's current density.
 */
public class ResolutionCompatUtils {
    public static void initCompatDensity(Application application) {
        DisplayMetrics system = android.content.res.Resources.getSystem().getDisplayMetrics();
        DisplayMetrics app = application.getResources().getDisplayMetrics();
        if (app.densityDpi != system.densityDpi) {
            app.density = system.density;
            app.densityDpi = system.densityDpi;
            app.scaledDensity = system.scaledDensity;
        }
    }
}

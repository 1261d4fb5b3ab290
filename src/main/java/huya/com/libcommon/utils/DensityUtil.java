/*
 * Converts dp and sp to pixels using the display's density and scaledDensity, adding 0.5 before
 * truncating to round.
 */
package huya.com.libcommon.utils;

import android.content.Context;

/**
 * dp / sp to pixels, and the display's height.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also follows the user's font-size setting, so sp sizes grow with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

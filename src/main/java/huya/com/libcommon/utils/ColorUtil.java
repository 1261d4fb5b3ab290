/*
 * Blends two ARGB colors linearly, channel by channel, by a factor in [0,1]. The int overload
 * clamps the factor and formats both colors as "#AARRGGBB". The String overload parses each pair
 * of hex digits, interpolates them and rebuilds a string with getHexString. The int overload then
 * parses that string back with Color.parseColor. toHexEncoding separately turns an int with no
 * alpha byte into an opaque color.
 */
package huya.com.libcommon.utils;

import android.graphics.Color;

import huya.com.libcommon.log.LogManager;

public class ColorUtil {
    private final static String TAG = "ColorUtil";

    /**
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @param factor     融合率 [0,1]
     * @return 融合颜色
     */
    public static int calculateColor(int startColor, int endColor, float factor) {
        if (factor < 0) {
            LogManager.d(TAG, "[calculateColor] factor=%f, return startColor", factor);
            return startColor;
        }
        if (factor > 1) {
            LogManager.d(TAG, "[calculateColor] factor=%f, return endColor", factor);
            return endColor;
        }
        // 固定8位 ARGB，避免透明度小于 0x10 时位数不足
        String strStartColor = "#" + String.format("%08x", startColor);
        String strEndColor = "#" + String.format("%08x", endColor);
        // Starts as the end color so the failure log below still has a value if the String
        // overload throws before returning.
        String colorString = strEndColor;
        try {
            // Example: start 0xFF000000, end 0xFFFFFFFF and factor 0.5 give "#ff7f7f7f", since
            // each color channel is 0 + 255 * 0.5 = 127.5, truncated to 127.
            colorString = calculateColor(strStartColor, strEndColor, factor);
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            // Integer.parseInt throws NumberFormatException, a subclass of
            // IllegalArgumentException, so bad hex digits are caught here as well as parseColor
            // errors; both fall through to return endColor.
            CrashUtil.crashIfDebug(e, "[calculateColor] startColor=%d, strStartColor=%s, " +
                            "endColor=%d, strEndColor=%s, colorString=%s, factor=%f",
                    startColor, strStartColor, endColor, strEndColor, colorString, factor);
        }
        return endColor;
    }

    public static String calculateColor(String startColor, String endColor, float factor) {
        if (factor < 0) {
            return startColor;
        }
        if (factor > 1) {
            return endColor;
        }
        // Expects exactly "#AARRGGBB": alpha, red and green are fixed two-character slices, and
        // blue is whatever follows index 7.
        int sA = Integer.parseInt(startColor.substring(1, 3), 16);
        int sR = Integer.parseInt(startColor.substring(3, 5), 16);
        int sG = Integer.parseInt(startColor.substring(5, 7), 16);
        int sB = Integer.parseInt(startColor.substring(7), 16);

        int dA = Integer.parseInt(endColor.substring(1, 3), 16);
        int dR = Integer.parseInt(endColor.substring(3, 5), 16);
        int dG = Integer.parseInt(endColor.substring(5, 7), 16);
        int dB = Integer.parseInt(endColor.substring(7), 16);

        // With factor in [0,1] each result lies between its two endpoints, so it stays in 0..255
        // and fits two hex digits; the cast truncates toward zero.
        int newA = (int) (sA + (dA - sA) * factor);
        int newR = (int) (sR + (dR - sR) * factor);
        int newG = (int) (sG + (dG - sG) * factor);
        int newB = (int) (sB + (dB - sB) * factor);

        String sNewA = getHexString(newA);
        String sNewR = getHexString(newR);
        String sNewG = getHexString(newG);
        String sNewB = getHexString(newB);

        return "#" + sNewA + sNewR + sNewG + sNewB;
    }

    public static String getHexString(int number) {
        String sNumber = Integer.toHexString(number);
        // Pads single-digit values so every channel takes two characters, e.g. 5 becomes "05"
        // while 171 stays "ab".
        sNumber = sNumber.length() == 1 ? "0" + sNumber : sNumber;
        return sNumber;
    }

    /**
     * 色值转换
     * @param originColor 原始色值
     * @return android色值，解析失败时为 0
     */
    public static int toHexEncoding(int originColor){
        int color = 0;
        try{
            // A value with no alpha byte is written as six digits, which parseColor reads as opaque RGB.
            color=Color.parseColor("#"+String.format(originColor >>> 24 == 0 ? "%06x" : "%08x", originColor));
        }catch (Exception e){

        }
        return color;
    }
}

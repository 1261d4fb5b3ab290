/*
 * Provides lookups of strings, colors, color lists and drawables. The overloads without a Context
 * resolve through the application context from CommonApplication, so they work without any
 * activity. The drawable helpers also set bounds, which a drawable needs before it is drawn
 * outside a view that sizes it.
 */
package huya.com.libcommon.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import huya.com.libcommon.CommonApplication;

/**
 * The app's resources from anywhere.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return CommonApplication.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        // formatArgs fill the string's format placeholders as String.format does; e.g. "%1$d
        // items" with 3 gives "3 items".
        return CommonApplication.getContext().getString(resId, formatArgs);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(CommonApplication.getContext(), resId);
    }

    public static ColorStateList getColoStateList(int resId) {
        return ContextCompat.getColorStateList(CommonApplication.getContext(), resId);
    }

    public static Drawable getDrawableWithIntrinsic(int resId) {
        return getDrawableWithIntrinsic(CommonApplication.getContext(), resId);
    }

    /** The drawable with its bounds set: its own size, or a square of the given size. */
    public static Drawable getDrawableWithIntrinsic(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // ContextCompat.getDrawable may return null, and the caller then receives null.
        if (drawable != null) {
            // Bounds matter where a drawable is used as set, e.g. TextView.setCompoundDrawables. A
            // drawable with no intrinsic size reports -1 and so gets empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public static Drawable getDrawableWithIntrinsic(Context context, int resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // Width and height both take size, so a non-square drawable is stretched to a square.
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}

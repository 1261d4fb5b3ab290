package huya.com.libcommon.utils;

import android.widget.Toast;

import huya.com.libcommon.CommonApplication;

/**
 * Toasts from any thread (shown on the main thread); a new toast replaces the one showing.
 */
public class ToastUtil {
    private static Toast sToast;

    public static void showShort(int resId) {
        show(CommonApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resId) {
        show(CommonApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** A toast whose length sits between short and long: shown as long. */
    public static void showMedium(int resId) {
        showLong(resId);
    }

    public static void showMedium(CharSequence text) {
        showLong(text);
    }

    public static void show(int resId, int duration) {
        show(CommonApplication.getContext().getString(resId), duration);
    }

    /** A server notice: its duration is Toast.LENGTH_* when given as such, else long above 2 s. */
    public static void show2(CharSequence text, int duration) {
        show(text, duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG ? duration
                : duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void show(final CharSequence text, final int duration) {
        if (text == null || text.length() == 0) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(CommonApplication.getContext(), text, duration);
                sToast.show();
            }
        });
    }
}

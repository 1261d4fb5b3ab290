/*
 * Groups static display, window, keyboard and fragment helpers. The size getters without a Context
 * read the application context's display metrics. The status and navigation bar heights come from
 * framework dimension resources, looked up by name in the system resources. switchFragment keeps
 * the fragments of one container alive by hiding and showing them rather than replacing them.
 */
package huya.com.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import huya.com.libcommon.CommonApplication;

/**
 * Display sizes, system bars, the soft keyboard and fragment switching.
 */
public class SystemUI {

    private static DisplayMetrics metrics() {
        return CommonApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    public static float getDisplayDensity() {
        return metrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The longer side of the whole screen, system bars included. */
    public static int getScreenMaxSize(Activity activity) {
        Point size = new Point();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        // Taking the larger side makes the result independent of orientation; e.g. 1080x2400 and
        // 2400x1080 both give 2400.
        return Math.max(size.x, size.y);
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getRealNavigationBarHeight(Activity activity) {
        Point real = new Point();
        Point usable = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        activity.getWindowManager().getDefaultDisplay().getSize(usable);
        // A real display taller than the usable area is taken as a bottom navigation bar, whose
        // height then comes from the system dimension. A bar at the side in landscape changes only
        // the width, so it gives 0.
        return real.y > usable.y ? dimen("navigation_bar_height") : 0;
    }

    private static int dimen(String name) {
        Resources res = Resources.getSystem();
        // getIdentifier returns 0 for an unknown name, so the result is 0 rather than an
        // exception.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view the decor view's token is used, since hideSoftInputFromWindow needs
        // a window token.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows target in the container (adding it the first time) and hides from; returns target. */
    public static Fragment switchFragment(int containerId, FragmentManager manager, Fragment from, Fragment to, boolean allowStateLoss) {
        // Switching to the fragment already shown opens no transaction.
        if (from == to) {
            return to;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        // An added fragment is only shown again, which keeps its view and state; a new one is
        // added to containerId.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        // commitAllowingStateLoss lets the switch run after the activity has saved its state,
        // where commit would throw, but the change can then be lost on restore.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        return to;
    }
}

package com.dallevex.niko.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.RxClickUtils;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does: taps a view where the window shows it, and looks at the screen the app opened. */
final class AsUser {

    private AsUser() {
    }

    /**
     * A new process: the last tap that the app's tap filter remembers belongs to an earlier test (whose clock
     * started anew), not to this run.
     */
    static void freshProcess() {
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
    }

    /** The app's start, then a tap on the mine tab; the home screen. */
    static Activity mineTab() throws Exception {
        Activity home = AppStart.launch(5000);
        tap(home.findViewById(R.id.iv_bottom_tab_mine));
        return home;
    }

    /** A finger's tap at the centre of the view, scrolled into sight first. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(down);
        view.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app opens, waited for (system requests, such as for permissions, skipped). */
    static Intent nextIntent() throws InterruptedException {
        for (int wait = 0; wait < 250; wait++) {
            for (Intent next; (next = AppStart.nextActivity()) != null; ) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            AppStart.run(100);
        }
        throw new AssertionError("the app opened no screen");
    }

    /** Lets the app run until {@code shown} holds (at most some seconds of waiting); whether it holds. */
    static boolean waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int wait = 0; wait < 250 && !shown.getAsBoolean(); wait++) {
            AppStart.run(100);
        }
        return shown.getAsBoolean();
    }

    static Activity nextScreen() throws Exception {
        return AppStart.start(nextIntent());
    }
}

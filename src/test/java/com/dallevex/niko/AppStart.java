package com.dallevex.niko;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dallevex.niko.agelimit.AgeLimitManager;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.Cookie;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.subjects.ReplaySubject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: Robolectric has built the manifest's Application; this launches the
 * manifest's MAIN/LAUNCHER activity and then each activity that the app itself starts, while the main
 * looper's clock runs on.
 */
public final class AppStart {
    /** The app (the process) that {@link #newProcess()} last saw. */
    private static Application sProcess;
    /** The activities started here that no {@link #finishAll()} has ended yet. */
    private static final List<ActivityController<? extends Activity>> sStarted = new ArrayList<>();

    private AppStart() {
    }

    /**
     * Installs the manifest's content providers as the phone does at a process start (Robolectric does not),
     * launches the launcher activity and follows the app's own navigation for {@code millis} of app time.
     */
    public static Activity launch(long millis) throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), millis);
    }

    /** As {@link #launch(long)}, starting the activity whose manifest filter takes {@code main} (a link, for one). */
    public static Activity launch(Intent main, long millis) throws Exception {
        // The user answered the age check on an earlier start.
        AgeLimitManager.getInstance().setAgeLimitCheckPass();
        return launchFirstTime(main, millis);
    }

    /** As {@link #launch(long)}, on the first start after install: the age check is still to answer. */
    public static Activity launchFirstTime(long millis) throws Exception {
        return launchFirstTime(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), millis);
    }

    private static Activity launchFirstTime(Intent main, long millis) throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        main.setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, launchers.get(0).activityInfo.name);
        Activity current = start(main);
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // A single-task screen already shown takes the intent as a new one, as on a phone.
                boolean shown = current.getComponentName().equals(next.getComponent())
                        && app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
                if (shown) {
                    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(current, next);
                } else {
                    current = start(next);
                }
            }
        }
        return current;
    }

    /** Signs a user in as a finished login does: the login data is kept, then the user's info. */
    public static void signIn(long uid, String nickName) {
        newProcess();
        AppLoginData login = new AppLoginData();
        login.uid = uid;
        login.cookie = new Cookie();
        UserMgr.getInstance().saveLoginInfo(login);
        UserInfoBean user = new UserInfoBean();
        user.udbUserId = uid;
        user.nickName = nickName;
        UserMgr.getInstance().saveUserInfo(user);
        UserMgr.getInstance().setLoginFinished();
    }

    /** Lets the main looper and the app's other threads (network, render) run for {@code millis} of app time. */
    public static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The activity that the app asked to start last and that no test has taken yet. */
    public static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
        sStarted.add(started);
        return started.get();
    }

    /** Leaves each activity started here, the newest first, as the back key does: finished and destroyed, its timers and subscriptions end. */
    public static void finishAll() {
        for (int i = sStarted.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> started = sStarted.remove(i);
            if (!started.get().isDestroyed()) {
                started.get().finish();
                started.close();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each test's app is a new process, but the app's statics outlive it in this JVM: the first call of a test
     * empties what a new process starts without. The last tap that the app's tap filter remembers belongs to an
     * earlier test (whose clock started anew), and UserMgr's replaying login state would replay every earlier
     * test's sign-ins and sign-outs to each new screen, one refresh each.
     */
    private static void newProcess() {
        if (sProcess != RuntimeEnvironment.getApplication()) {
            ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
            ReflectionHelpers.setField(UserMgr.getInstance(), "mLoginStateSubjectNoDefault", ReplaySubject.create());
            sProcess = RuntimeEnvironment.getApplication();
        }
    }

    /**
     * A finger's tap at the centre of the view, scrolled into sight first, sent to its window as touch events
     * once the window has drawn a frame (a pager ends its scroll); the main looper then runs what the tap posted.
     */
    public static void tap(View view) {
        newProcess();
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request of the last WUP call of {@code function} that the server received, read into {@code into}; the app runs on until one came. */
    @SuppressWarnings("unchecked")
    public static <T extends JceStruct> T wupRequest(LocalServer server, String function, T into) throws InterruptedException {
        for (int wait = 0; wait < 250 && server.wupRequests(function).isEmpty(); wait++) {
            run(100);
        }
        List<byte[]> requests = server.wupRequests(function);
        if (requests.isEmpty()) {
            throw new AssertionError("no WUP call of " + function + " reached the server");
        }
        return (T) new JceInputStream(requests.get(requests.size() - 1)).read(into, 0, true);
    }

    /** The texts that the screen shows, one a line. */
    static String shownTexts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

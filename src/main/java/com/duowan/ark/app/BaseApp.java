/*
 * Serves as the Tinker application delegate: it sets up shared globals, starts framework modules
 * and tracks activities and foreground state. Loading the class starts a startup HandlerThread and
 * registers the debug and log APIs on API_HOLDER before anything else runs. onCreate prepares
 * density, the launch proxy, gContext and the HTTP client, then posts module startup and the
 * AppLaunched event through the launch proxy. A service process stops there. Any other process
 * also registers a connectivity receiver and the activity lifecycle callbacks, which keep gStack
 * current and send AppForeGround events when the count of started activities moves between zero
 * and one.
 */
package com.duowan.ark.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.api.ApiHolder;
import com.duowan.ark.api.DebugApi;
import com.duowan.ark.api.LogApi;
import com.duowan.ark.bind.Entry;
import com.duowan.ark.def.ArkEvent;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.IHTTPDModule;
import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.module.NetworkModule;
import com.duowan.ark.module.NetworkReceiver;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ResolutionCompatUtils;
import com.duowan.ark.util.Utils;
import com.duowan.ark.util.VersionUtil;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class BaseApp extends DefaultApplicationLike implements Application.ActivityLifecycleCallbacks {
    private final static String TAG = "BaseApp";
    //全局上下文
    public static Application gContext;
    //全局主线程句柄
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());
    //Activity栈
    public static ActivityStack gStack = new ActivityStack();

    //已启动的Activity数，大于0表示在前台
    private static int sAppResumeStatus = 0;

    /**
     * sAppResumeStatus is raised in onActivityStarted and lowered in onActivityStopped, so this is
     * true while at least one activity is started. Those callbacks are registered only outside the
     * service process, so there it stays false.
     */
    public static boolean isForeGround() {
        return sAppResumeStatus > 0;
    }


    /**
     * Event sent through ArkUtils.send, with true when the first activity starts and false when
     * the last one stops.
     */
    public static class AppForeGround {

        public AppForeGround(boolean isForeGround) {
            mIsForeGround = isForeGround;
        }

        public boolean mIsForeGround;
    }

    public static final LogApi LOG_API = new ArkLogImpl();
    public static final DebugApi DEBUG_API = new ArkDebugImpl();
    public static final ApiHolder API_HOLDER = new ApiHolder();
    /**
     * The thread is started in the static block below; the handler must be built after start(),
     * because HandlerThread.getLooper() returns null for a thread that is not alive.
     */
    public static HandlerThread gStartupThread = new HandlerThread("GlobalStartupThread");
    public static Handler gStartupHandler;

    //这个静态块放在这里，为了保证这个类一旦被加载，API_HOLDER就已经注册好了
    static {
        gStartupThread.start();
        gStartupHandler = new Handler(gStartupThread.getLooper());

        //注册debug和log的api，第一时间保证debug和log的可用
        API_HOLDER.setDebugApi(DEBUG_API);
        API_HOLDER.setLogApi(LOG_API);

        // Runs after both setters, so the holder passed to Entry already carries the debug and log
        // APIs.
        Entry.init(API_HOLDER);
    }

    /**
     * Passes Tinker's launch parameters unchanged to DefaultApplicationLike.
     */
    public BaseApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ResolutionCompatUtils.initCompatDensity(getApplication());

        LaunchProxy proxy = LaunchProxyFactory.create();

        // The proxy is initialised before any work is posted to it below.
        proxy.init();

        gContext = getApplication();

        // The second argument is true only when the build is not debuggable.
        HttpClient.init(getApplication(), !ArkValue.debuggable());

        //通过LaunchProxy开启各个模块
        proxy.postRunnable(new Runnable() {
            @Override
            public void run() {
                startModules();

                ArkUtils.send(new ArkEvent.AppLaunched());
            }
        }, LaunchType.Normal);

        // processType 2 is treated as the service process: it returns before the network receiver
        // and lifecycle callbacks are registered, so gStack and the foreground counters are never
        // updated there.
        if (isServiceProcess()) {
            KLog.info(TAG, "service init, v%s", VersionUtil.getLocalName(getApplication()));
            return;
        }

        gContext.registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        KLog.info(TAG, "app init, v%s-%d", VersionUtil.getLocalName(getApplication()), ArkValue.versionCode());
        // Asserts that processType has been set to something other than zero by this point.
        Utils.dwAssert(Constant.processType != 0);

        registerActivityLifecycleCallback();
    }

    private boolean isServiceProcess() {
        return Constant.processType == 2;
    }

    /**
     * Per-instance counter of started activities that tracks sAppResumeStatus; the foreground and
     * background events key off this one.
     */
    private int count = 0;

    private void registerActivityLifecycleCallback() {

        //设置生命周期的响应
        getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedState) {
        gStack.add(activity);
        KLog.info(TAG, "created: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        KLog.info(TAG, "started: %s", activity.getLocalClassName());
        sAppResumeStatus++;
        // Example: A starts (0 to 1, event true), B starts (1 to 2, no event), A stops (2 to 1), B
        // stops (1 to 0, event false).
        if (count == 0) {
            KLog.info(TAG, ">>>>>>>>>>>>>>>>>>>切到前台" + "  lifecycle in front");
            ArkUtils.send(new AppForeGround(true));
        }
        count++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        KLog.info(TAG, "resumed: %s", activity.getLocalClassName());
        // Network state is checked again on every resume, not once at startup.
        NetworkModule.checkAndSetNetworkState();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //finishing状态下在pause执行周期中移除，防止内存泄漏
        if (activity.isFinishing()) {
            gStack.remove(activity);
        }
        KLog.info(TAG, "paused: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        KLog.info(TAG, "stopped: %s", activity.getLocalClassName());
        count--;
        if (count == 0) {
            KLog.info(TAG, ">>>>>>>>>>>>>>>>>>>切到后台" + "  lifecycle end");
            ArkUtils.send(new AppForeGround(false));
        }
        sAppResumeStatus--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedState) {
        KLog.info(TAG, "saved state: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        gStack.remove(activity);
        KLog.info(TAG, "destroyed: %s", activity.getLocalClassName());

    }

    @Override
    public void onTerminate() {
        KLog.warn(TAG, "onTerminate");
        // Listeners get AppTerminate before the superclass handles termination.
        ArkUtils.send(new ArkEvent.AppTerminate());
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (!isServiceProcess()) {
            // TRIM_MEMORY_RUNNING_CRITICAL is 15, so levels such as 20 (UI hidden) or 80
            // (complete) are logged, while 5 or 10 are not.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
                KLog.warn(TAG, "onTrimMemory [%d]", level);
        }
    }

    @Override
    public void onLowMemory() {
        KLog.warn(TAG, "onLowMemory!");
        // AppLowMemory is sent before the superclass callback runs.
        ArkUtils.send(new ArkEvent.AppLowMemory());
        super.onLowMemory();
    }


    /**
     * 投递一个任务到主线程
     *
     * @param runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // Always queued on the main looper, so even a call made from the main thread runs later,
        // not inline.
        gMainHandler.post(runnable);
    }

    /**
     * 投递一个延迟的任务到主线程
     *
     * @param runnable
     * @param delayMillis
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        gMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 从主线程取消一个任务
     *
     * @param runnable
     */
    public static void removeRunOnMainThread(Runnable runnable) {
        // Drops only pending posts of this same Runnable instance, immediate or delayed; a run
        // already in progress is not stopped.
        gMainHandler.removeCallbacks(runnable);
    }

    protected void startModules() {
        // NetworkModule is set up before the optional HTTPD service, which starts only when
        // HTTPDModule.isNeedStart() is true.
        NetworkModule.init();

        //按需启动HTTPD服务
        if (HTTPDModule.isNeedStart()) {
            ServiceCenter.startService(IHTTPDModule.class);
        }
    }

}

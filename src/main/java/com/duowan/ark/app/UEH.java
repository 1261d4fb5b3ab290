/*
 * Installs a process-wide handler for uncaught exceptions that records crash details and then
 * hands the exception to the handler that was installed before it. On each crash it notifies
 * CrashGuard, logs running process names, stores the stack trace in Config, marks the app as not
 * in the foreground, and flushes logs. Config reads BaseApp.gContext, so init is meant to run
 * after that field is set.
 */
package com.duowan.ark.app;

import android.app.ActivityManager;
import android.content.Context;

import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class UEH {
    public static void init() {
        // The MyUEH constructor runs before setDefaultUncaughtExceptionHandler, so it captures the
        // previous default handler rather than itself.
        Thread.setDefaultUncaughtExceptionHandler(new MyUEH());
    }

    private static class MyUEH implements Thread.UncaughtExceptionHandler {

        private final String TAG = "UEH";
        //之前的默认未捕获异常处理器
        private Thread.UncaughtExceptionHandler mHandler;

        public MyUEH() {
            //获取系统默认的UncaughtException处理器
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // CrashGuard is notified first, even when the throwable is null.
            CrashGuard.notifyJavaCrash();
            if (e != null) {
                //记录当前运行的进程
                dumpCurrentProcess();
                //转储throwable的堆栈追踪到打印流
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                // commit() writes synchronously, so the trace is stored before the process goes
                // down.
                Config.getInstance(BaseApp.gContext).edit().putString("UncaughtException", sw.toString()).commit();
                KLog.uncaughtException(e);
            }
            // Written whether or not a throwable was given.
            Config.getInstance(BaseApp.gContext).edit().putBoolean("foreGround", false).commit();
            LogProxy.flushToDisk();
            //交给之前的处理器继续处理
            mHandler.uncaughtException(t, e);
        }

        private void dumpCurrentProcess() {
            ActivityManager am = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                // Guards against a null or empty process list before logging each process name.
                if (!FP.empty(list)) {
                    for (ActivityManager.RunningAppProcessInfo process : list) {
                        KLog.info(TAG, process.processName);
                    }
                }
            }
        }
    }
}

package huya.com.libcommon.datastats;

import android.content.Context;

import com.duowan.ark.util.KLog;

import huya.com.report.uploadLog.LogHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Test builds' crash handler: writes the stack trace to crash-<time>.txt in the crash folder that
 * the log upload collects (LogHelper.getDumpDirectory), then hands the crash on to the handler
 * that was set before.
 */
public class Crash implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Crash";
    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mPrevious;

    public Crash(Context context, Thread.UncaughtExceptionHandler previous) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPrevious = previous;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        File dir = new File(LogHelper.getDumpDirectory(mContext));
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
            writer.println("thread: " + t.getName());
            e.printStackTrace(writer);
        } catch (Exception io) {
            KLog.error(TAG, "cannot write crash: " + io);
        }
        if (mPrevious != null) {
            mPrevious.uncaughtException(t, e);
        }
    }
}

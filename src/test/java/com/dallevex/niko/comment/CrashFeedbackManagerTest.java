/*
 * Checks CrashFeedbackManager's crash flow under Robolectric in three tests. One calls
 * CrashHandler directly with a recording default handler installed, then adds an observed fragment
 * and expects the feedback dialog and a consumed crash. Another launches the full application
 * through AppStart and asserts that no crash time is stored and that no shown dialog carries the
 * crash tip. The third feeds an exception to the test environment's Crash handler and reads the
 * crash entries back out of the zip that LogHelper returns.
 */
package com.dallevex.niko.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;

import huya.com.libcommon.datastats.Crash;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.report.uploadLog.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A crash is recorded and still reaches the previous handler; the next home page offers feedback once, and a clean
 * start offers none. The test environment's crash trace goes into the log upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashFeedbackManagerTest {

    @Test
    @Config(application = NiMoApplication.class)
    public void aCleanStartOffersNoCrashFeedback() throws Exception {
        Activity home = AppStart.launch(5000);
        AppStart.run(2000);
        // With no crash recorded, the stored crash time stays at the 0L fallback, which is also
        // what an absent key reads as.
        assertEquals(0L, SharedPreferenceManager.ReadLongPreferences(CrashFeedbackManager.SP_FILE, CrashFeedbackManager.KEY_CRASH_TIME, 0L));
        // Every dialog shown so far is checked; one without the common message view is passed over
        // by the null check, and only a message equal to the crash tip fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tv_common_dialog_message);
            assertFalse(message != null && home.getString(R.string.niko_crash_feedback_tip).contentEquals(message.getText()));
        }
    }

    @Test
    @Config(application = NiMoApplication.class)
    public void aCrashTraceGoesIntoTheLogUpload() throws Exception {
        // Makes Environment report mounted external storage for the code that writes and collects
        // the logs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The test environment's handler, as NiMoApplication installs it there.
        new Crash(RuntimeEnvironment.getApplication(), null).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // Asks for the logs from time 0 to now, and the result is then opened as a zip.
        File upload = LogHelper.getLogByTime(false, null, 0, System.currentTimeMillis(), null);
        String traces = "";
        try (ZipFile zip = new ZipFile(upload)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                // Only entries whose names start with "crash-" add their UTF-8 text; the rest add
                // an empty string, so traces ends up as all crash texts joined.
                traces += entry.getName().startsWith("crash-") ? new String(readAll(zip.getInputStream(entry)), StandardCharsets.UTF_8) : "";
            }
        }
        // The joined traces are the failure message, so a miss shows what was found;
        // Throwable.toString writes the class name followed by ": boom".
        assertTrue(traces, traces.contains("IllegalStateException: boom"));
    }

    @Test
    public void crashIsPassedOnAndOfferedOnceOnTheNextResume() {
        final List<Throwable> passedOn = new ArrayList<>();
        // The recording lambda stands in as the previous handler that CrashHandler passes the
        // crash on to; the finally block puts the saved one back even if the call throws.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        RuntimeException crash = new RuntimeException("boom");
        try {
            new CrashFeedbackManager.CrashHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        // Exactly one pass-on, of the very same throwable object.
        assertEquals(1, passedOn.size());
        assertEquals(crash, passedOn.get(0));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new Fragment();
        // Observing before the add lets the manager see the fragment come up with the resumed
        // activity, which is when the dialog shows.
        CrashFeedbackManager.getInstance().observe(home);
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the offer, consumeCrash returns false, so the crash is not offered a second time.
        assertFalse(CrashFeedbackManager.getInstance().consumeCrash());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies up to 4096 bytes per read and stops when read returns -1 at the end of the entry.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

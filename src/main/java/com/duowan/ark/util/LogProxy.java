/*
 * KLog's write hands each line to write here, which stamps it with time, pid, thread name and
 * level and appends it to one shared buffer bound to the hour file of that moment. write and
 * flushToDisk synchronize on the class, so the buffer and its file name always change together.
 * getFullLogNamesByTime flushes first, so the files it lists hold every line written so far.
 */
package com.duowan.ark.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Writes KLog's lines to hourly files "logs-MM-dd-HH.txt" under root + logPath. Lines are buffered
 * and written when the buffer fills, on an error, or on flushToDisk; in snapshot (non-release)
 * builds every line is written at once.
 */
public class LogProxy {
    private static final int BUFFER_SIZE = 8 * 1024;
    private static final long HOUR = 60 * 60 * 1000L;

    public static volatile boolean sIsSnapshot = false;
    private static File sRoot;
    private static String sLogPath = "/ark/logs";
    private static final StringBuilder sBuffer = new StringBuilder();
    private static String sBufferFile;

    public static void resetRoot(File root) {
        sRoot = root;
    }

    public static File getRoot() {
        return sRoot;
    }

    public static void resetLogPath(String logPath) {
        sLogPath = logPath;
    }

    public static String getLogPath() {
        return sLogPath;
    }

    public static File getFullLogDir() {
        // With no root set, the folder is the external storage path plus the log path; the two are
        // joined as strings, so logPath must begin with a separator.
        return new File((sRoot != null ? sRoot : Environment.getExternalStorageDirectory()).getPath() + sLogPath);
    }

    static String logName(long millis) {
        // Formats in the default time zone, so file names follow the device's local hour.
        return new SimpleDateFormat("'logs-'MM-dd-HH'.txt'", Locale.US).format(new Date(millis));
    }

    /** Names (inside the log folder) of the hourly files covering fromMillis..toMillis that exist. */
    public static String[] getFullLogNamesByTime(long fromMillis, long toMillis) {
        flushToDisk();
        List<String> names = new ArrayList<>();
        File dir = getFullLogDir();
        // Steps an hour at a time and clamps the last step to toMillis: from 10:30 to 12:10 it
        // checks 10:30, 11:30 and 12:10, covering hours 10, 11 and 12, then stops at 13:30.
        for (long t = fromMillis; t < toMillis + HOUR; t += HOUR) {
            String name = logName(Math.min(t, toMillis));
            if (!names.contains(name) && new File(dir, name).exists()) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    static synchronized void write(int level, String tag, String text) {
        long now = System.currentTimeMillis();
        String file = logName(now);
        // When the hour changes, the old lines go to the old hour's file before the name moves on.
        if (sBufferFile != null && !file.equals(sBufferFile)) {
            flushToDisk();
        }
        sBufferFile = file;
        sBuffer.append(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(now)))
                .append(' ').append(android.os.Process.myPid()).append(' ').append(Thread.currentThread().getName())
                .append(' ').append(level).append(' ').append(text).append('\n');
        if (sIsSnapshot || level >= KLog.LEVEL_ERROR || sBuffer.length() >= BUFFER_SIZE) {
            flushToDisk();
        }
    }

    public static synchronized void flushToDisk() {
        if (sBuffer.length() == 0 || sBufferFile == null) {
            return;
        }
        File dir = getFullLogDir();
        if (!dir.exists() && !dir.mkdirs()) {
            // Without a folder, the buffered lines are discarded rather than kept.
            sBuffer.setLength(0);
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, sBufferFile), true)) {
            writer.write(sBuffer.toString());
        } catch (IOException e) {
            android.util.Log.e("LogProxy", "write log failed", e);
        }
        // The buffer is cleared even after a write error, so those lines are not retried.
        sBuffer.setLength(0);
    }
}

/*
 * Collects log files for upload and writes crash logs. getLogByTime gathers the log files that
 * LogProxy names for a time range, today's archives and .dmp files from getDir, the system
 * build.prop, crash files, SDK logs and an optional extra file, and zips them into getDir. A zip
 * already made for the same crash id is returned instead. generateCrashLog dumps recent logcat
 * output line by line through writeLog into the directory from getDumpDirectory. The static
 * sContext must be set before getLogByTime runs, since the crash and SDK paths read the package
 * name and external files directory from it.
 */
package huya.com.report.uploadLog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.FileUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ZipUtils;

import huya.com.libcommon.CommonApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class LogHelper {
    private final static String TAG = LogHelper.class.getName();
    private static final String LOG_ZIP_FILE_NAME = "logsZip.zip";
    public static final int DEFAULT_BUFF_SIZE = 64 * 1024;


    public static Context sContext;

    /**
     * Returns null when anything outside the SDK-log step throws, including a null sContext, so
     * callers must handle a missing zip.
     */
    public static File getLogByTime(boolean saveLast, String crashId, long fromMillis, long toMillis, String specifiedUploadFilePath){
        try {
            //是否已有该ID的日志，无需重新打包
            if (!TextUtils.isEmpty(crashId)) {
                // For crashId "abc" this checks <log dir>/abc_logsZip.zip; an empty id skips the
                // reuse check and the zip is written as plain logsZip.zip.
                String crashFile = getDir() + File.separator + crashId + "_" + LOG_ZIP_FILE_NAME;
                File crashFileObj = new File(crashFile);
                if (crashFileObj.exists()) {
                    return crashFileObj;
                }
            }

            String[] logNames = LogProxy.getFullLogNamesByTime(fromMillis, toMillis);

            List<File> fileList = getUploadLogFiles(saveLast, logNames);

            //添加其他
            String FILE_PATH_BUILD_PROP = Environment.getRootDirectory() + "/build.prop";
            File phoneConfigFile = new File(FILE_PATH_BUILD_PROP);
            // Added without checking that the file exists.
            fileList.add(phoneConfigFile);

            if (FileUtils.externalStorageExist()) {
                String crashDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+sContext.getPackageName()+"/crash/";
                File crashDir = new File(crashDirPath);
                File[] crashFiles = crashDir.listFiles();
                if (crashFiles != null) {
                    List<File> crashfileList = Arrays.asList(crashFiles);
                    KLog.info(TAG, "crashfileList = %s", crashfileList);
                    fileList.addAll(crashfileList);
                }
            }

            // Has its own catch, so a missing external files dir or an unreadable SDK directory
            // only leaves out these logs instead of failing the whole zip.
            try {
                File externalPath = sContext.getExternalFilesDir("log");
                File hysdkLogDir = new File(externalPath.getAbsolutePath() + "/hysdk");
                if (hysdkLogDir.exists()) {
                    List<File> hysdkLogs = Arrays.asList(hysdkLogDir.listFiles());
                    KLog.info(TAG, "hysdkLogs = %s", hysdkLogs);
                    fileList.addAll(hysdkLogs);
                }
            } catch (Exception e) {
                KLog.error(TAG, e);
            }

            if (!FP.empty(specifiedUploadFilePath)) {
                File uploadFile = new File(specifiedUploadFilePath);
                fileList.add(uploadFile);
            }

            String prefix = "";
            if (!TextUtils.isEmpty(crashId)) {
                prefix = crashId + "_";
            }
            // The prefix matches the name checked at the top, so a later call with the same crash
            // id returns this file without zipping again.
            File zipFile = ZipUtils.zipFiles(fileList, getDir() + File.separator + prefix + LOG_ZIP_FILE_NAME);
            return zipFile;
        } catch (Exception e) {
            String err = "compress logs file error = " + e;
            KLog.error("feedback", err);
            return null;
        }
    }


    public static boolean isFeedBackLogFileExists(String crashId) {
        //是否已有该ID的日志，无需重新打包
        if (!TextUtils.isEmpty(crashId)) {
            String crashFile = getDir() + File.separator + crashId + "_" + LOG_ZIP_FILE_NAME;
            File crashFileObj = new File(crashFile);
            KLog.debug("feedback", "isFeedBackLogFileExists " + crashFileObj.exists());
            return crashFileObj.exists();
        }
        return false;
    }

    /**
     * Names from LogProxy are resolved against getDir and kept only if the file exists; the
     * directory is then scanned for extra files.
     */
    private static List<File> getUploadLogFiles(boolean saveLast, String[] logNames) {
        String dir = getDir();
        List<File> uploadLogFiles = new ArrayList<>();
        for (String logName : logNames) {
            String fullName = dir + File.separator + logName;
            if (!FP.empty(fullName)) {
                File logFile = new File(fullName);
                if (logFile.exists()) {
                    uploadLogFiles.add(logFile);
                }
            }
        }

        Pattern pattern = null;
        if (saveLast) {
            SimpleDateFormat sfd = new SimpleDateFormat("MM-dd");
            String today = sfd.format(new Date());
            // On 03-07 this matches names like logs-03-07_1.bak or app.txt-03-07.xlog: "logs" or a
            // word-and-dash name ending in .txt, a dash, today's month and day, anything, then
            // .bak or .xlog.
            pattern = Pattern.compile(String.format("((logs)|([\\w-]*\\.txt))-%s.*((\\.bak)|(\\.xlog))$", today));
        }
        File[] files = new File(dir).listFiles();

        if (files != null) {
            for (File file : files) {
                if (pattern != null && pattern.matcher(file.getName()).matches()) {
                    uploadLogFiles.add(file); // 添加归档文件
                }
                // .dmp files are taken whatever saveLast is and wherever .dmp appears in the name;
                // only this test skips directories.
                if (file.isFile() && file.getName().contains(".dmp")) {
                    uploadLogFiles.add(file);
                }

            }
        }


        return uploadLogFiles;
    }


    private static String getDir() {
        // The log path is appended with no separator added, and external storage stands in when
        // LogProxy has no root.
        return (LogProxy.getRoot() != null ? LogProxy.getRoot() : Environment.getExternalStorageDirectory()).getPath() + LogProxy.getLogPath();
    }

    /**
     * Returns the target path even when logcat could not be run, so the file may not exist.
     */
    public static String generateCrashLog(String crashId, final String tag) {
        String path = getDumpDirectory(CommonApplication.getContext());
        path = path + File.separator + crashId + ".syslog";

        try {
            List<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-v");
            commandLine.add("threadtime");
            commandLine.add("-t");
            // -t 1000 takes the last 1000 lines, -d dumps them and exits instead of streaming, and
            // *:D keeps debug level and above; because the dump ends, the read loop terminates.
            commandLine.add("1000");
            commandLine.add("-d");
            commandLine.add("*:D");
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader, 1024);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line reopens the file in append mode, so lines already written survive if
                // the loop fails partway.
                writeLog(tag, line, false, path);
            }
            bufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return path;
    }



    public static String getDumpDirectory(Context context) {
        String dump = "";
        try {
            // Any exception while building the path falls back to the app's cache directory.
            dump = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "crash";
            if (dump == null || dump.length() <= 0)
                dump = context.getExternalFilesDir("").getAbsolutePath();
            if (dump == null || dump.length() <= 0)
                dump = context.getFilesDir().getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
            dump = context.getCacheDir().getAbsolutePath();
        }

        return dump;
    }


    /**
     * Appends one line made of the current time as yyyy-MM-dd HH:mm:ss, a space, tag, a colon and
     * text; debug also sends it to logcat at info level. Write errors are printed and swallowed,
     * so the caller never sees a failure.
     */
    public static void writeLog(String tag, String text, boolean debug, String filenameS) {
        if (debug) {
            Log.i(tag, text);
        }

        FileWriter fstream = null;
        BufferedWriter out = null;
        try {
            fstream = new FileWriter(filenameS, true);
            out = new BufferedWriter(fstream, DEFAULT_BUFF_SIZE);
            long now = System.currentTimeMillis();
            String log = String.format("%s %s:%s\n", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)), tag, text);
            out.write(log);
            out.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // Closing the buffered writer also closes the FileWriter beneath it.
                    out.close();
                    fstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

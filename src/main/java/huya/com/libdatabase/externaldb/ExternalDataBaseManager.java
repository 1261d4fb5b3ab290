/*
 * Process-wide singleton that hands out one session on the region database under the app's files
 * directory. The first call opens the helper, which sets hasNewVersion, and builds a master and a
 * session. If a newer version is flagged and no replacement has run yet in this process, it clears
 * the old caches, replaces the file from assets, and builds a new helper, master and session.
 * Synchronisation keeps two callers from replacing the file at once.
 */
package huya.com.libdatabase.externaldb;

import android.content.Context;

import java.io.File;

/**
 * 外插表数据库管理类
 **/

public class ExternalDataBaseManager {

    //外插数据库版本号
    private static final int EXTERNAL_DB_VERSION = 5;

    private static final String DB_NAME = "region.db";

    private ExternalDaoSession mExternalDaoSession;

    private ExternalDataBaseHelper dbHelper;

    private boolean isUpdated;//是否已经更新过数据库

    /**
     * volatile lets the double-checked locking publish a fully built instance.
     */
    private static volatile ExternalDataBaseManager mInstance;

    private ExternalDataBaseManager() {

    }

    public static ExternalDataBaseManager getInstance() {
        if (mInstance == null) {
            synchronized (ExternalDataBaseManager.class) {
                if (mInstance == null) {
                    mInstance = new ExternalDataBaseManager();
                }
            }
        }
        return mInstance;
    }

    public synchronized ExternalDaoSession getExternalDaoSession(Context context) {
        String sdTempFile = context.getFilesDir().getAbsolutePath() + File.separator + DB_NAME;
        if (dbHelper == null) {
            dbHelper = new ExternalDataBaseHelper(context.getApplicationContext(), sdTempFile, EXTERNAL_DB_VERSION);
        }
        if (mExternalDaoSession == null) {
            // Opening the database here runs onConfigure, so hasNewVersion is already set when it
            // is checked below.
            ExternalDaoMaster mExternalDaoMaster = new ExternalDaoMaster(dbHelper.getWritableDatabase(), EXTERNAL_DB_VERSION);
            mExternalDaoSession = mExternalDaoMaster.newSession();
        }
        if (dbHelper.hasNewVersion() && !isUpdated) {
            mExternalDaoSession.clear();
            dbHelper.updateDB();
            dbHelper = new ExternalDataBaseHelper(context.getApplicationContext(), sdTempFile, EXTERNAL_DB_VERSION);
            ExternalDaoMaster mExternalDaoMaster = new ExternalDaoMaster(dbHelper.getWritableDatabase(), EXTERNAL_DB_VERSION);
            mExternalDaoSession = mExternalDaoMaster.newSession();
            // Set whether or not updateDB succeeded, so the replacement runs at most once per
            // process.
            isUpdated = true;
        }
        return mExternalDaoSession;
    }
}

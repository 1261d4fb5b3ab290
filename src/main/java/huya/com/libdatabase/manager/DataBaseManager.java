package huya.com.libdatabase.manager;

import android.content.Context;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the app database once at start-up and holds its session.
 */
public class DataBaseManager {
    private static final String DB_NAME = "niko.db";

    private static DaoSession sDaoSession;

    /**
     * @param devMode true opens it with DaoMaster.DevOpenHelper, which drops every table on an
     *                upgrade; false with DataBaseHelper, which keeps the rows.
     */
    public static synchronized void init(Context context, boolean devMode) {
        DatabaseOpenHelper helper = devMode ? new DaoMaster.DevOpenHelper(context, DB_NAME)
                : new DataBaseHelper(context, DB_NAME, null);
        sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}

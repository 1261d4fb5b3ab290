/*
 * Opens the bundled database and, in onConfigure, records whether the version it was built with
 * exceeds the version stored in the file; onUpgrade only logs. A caller opens the database, checks
 * hasNewVersion, and if it is set calls updateDB. updateDB closes this helper, deletes the file
 * and copies a fresh one from the app assets, after which a new helper is needed to read it.
 */
package huya.com.libdatabase.externaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.ark.util.KLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.greendao.database.Database;

/**
 * 外插数据库帮助类：有新版本时删除旧库，直接用Assets中的数据库替换
 */
public class ExternalDataBaseHelper extends ExternalDaoMaster.OpenHelper {

    private int newVersion;
    private Context mContext;
    private boolean hasNewVersion;
    private String dbPath;

    ExternalDataBaseHelper(Context context, String name, int newVersion) {
        super(context, name, newVersion);
        this.mContext = context;
        this.newVersion = newVersion;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        /** 新版本号大于老版本号 **/
        dbPath = db.getPath();
        // onConfigure runs before the framework compares and writes the version, so getVersion
        // still gives the stored value. A stored 4 against 5 sets the flag, and a new file reads
        // 0, so it is flagged too.
        hasNewVersion = newVersion > db.getVersion();

    }

    @Override
    public void onCreate(Database db) {
        KLog.debug("ExternalDB", "onCreate");
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        KLog.debug("ExternalDB", "onUpgrade->oldVersion=" + oldVersion + "<===>newVersion=" + newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    /**
     * 更新Assets中外插数据库
     *
     * @return 更新是否成功
     */
    public boolean updateDB() {
        // dbPath is set only by onConfigure, so the database must have been opened before this is
        // called.
        File dbFile = new File(dbPath);
        String dbName = getDatabaseName();
        KLog.debug("ExternalDB", "delete old external database");
        close();
        // Closing first releases the open handle. deleteDatabase also removes the SQLite journal
        // and WAL side files, and when it reports that nothing was deleted, no copy is attempted.
        if (!SQLiteDatabase.deleteDatabase(dbFile)) {
            KLog.debug("ExternalDB", "Unable to delete external database");
            return false;
        } else {
            KLog.debug("ExternalDB", "update external database");
            return copyDBFromAsset(dbName);
        }
    }

    /**
     * 从Assets中拷贝数据库
     */
    private boolean copyDBFromAsset(String dbName) {
        InputStream inputStream;
        FileOutputStream outStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // The copy must land on the file deleted above, which getDatabasePath resolves from
            // the helper's name.
            File dbf = mContext.getDatabasePath(dbName);
            inputStream = mContext.getAssets().open("region.db");
            outStream = new FileOutputStream(dbf);
            bufferedInputStream = new BufferedInputStream(inputStream);

            byte[] buf = new byte[4 * 1024];
            int count;
            // Only count bytes are written, because the last read can fill less than the 4 KB
            // buffer.
            while ((count = bufferedInputStream.read(buf)) != -1) {
                outStream.write(buf, 0, count);
            }
            KLog.debug("ExternalDB", "copy db from asset success");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            KLog.debug("ExternalDB", "copy db from asset failed");
            return false;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

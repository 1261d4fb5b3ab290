/*
 * Open helper whose upgrade path hands the schema change to DataBaseUpdateManager instead of
 * dropping tables. It passes callbacks that run DaoMaster's create and drop helpers, along with
 * the DAO classes to carry through.
 */
package huya.com.libdatabase.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class DataBaseHelper extends DaoMaster.OpenHelper {
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database database,int oldVersion,int newVersion){
        // A fresh database still gets its tables from the inherited onCreate; only a version
        // change comes through here.
        DataBaseUpdateManager.upgrade(database, new DataBaseUpdateManager.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db,ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db,ifExists);
            }
        }, NoteDao.class,WatchHistoryBeanDao.class,NikoSearchHistoryBeanDao.class,
                MsgSessionBeanDao.class,MsgMarkReadDao.class,MsgRedHotBeanDao.class);
    }
}

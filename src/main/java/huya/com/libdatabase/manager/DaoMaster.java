/*
 * Sets up the greenDAO schema at version 4 for eight entity tables. The static create and drop
 * helpers issue the DDL for each DAO. The constructor registers each DAO class so its
 * configuration lands in the inherited config map, and newSession hands that map to a DaoSession.
 * The nested open helpers decide when the DDL runs: OpenHelper creates every table on first open,
 * and DevOpenHelper rebuilds them all whenever the stored version differs. Any DAO added to the
 * schema has to appear in the create list, the drop list and the constructor together.
 */
package huya.com.libdatabase.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers; when the version stored in the database file
     * is lower, the open helper calls onUpgrade with the old number and this one.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE statement fail, so
        // pass true when the tables may already be present.
        NoteDao.createTable(db, ifNotExists);
        MsgSessionBeanDao.createTable(db, ifNotExists);
        WatchLivingTimeBeanDao.createTable(db, ifNotExists);
        MsgMarkReadDao.createTable(db, ifNotExists);
        MsgRedHotBeanDao.createTable(db, ifNotExists);
        WatchHistoryBeanDao.createTable(db,ifNotExists);
        SearchHistoryBeanDao.createTable(db,ifNotExists);
        NikoSearchHistoryBeanDao.createTable(db,ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        NoteDao.dropTable(db, ifExists);
        MsgSessionBeanDao.dropTable(db, ifExists);
        WatchLivingTimeBeanDao.dropTable(db, ifExists);
        MsgMarkReadDao.dropTable(db, ifExists);
        MsgRedHotBeanDao.dropTable(db, ifExists);
        WatchHistoryBeanDao.dropTable(db,ifExists);
        SearchHistoryBeanDao.dropTable(db,ifExists);
        NikoSearchHistoryBeanDao.dropTable(db,ifExists);
    }

    /**
     * Creates a new {@link Database} for development time and creates a DaoSession instance
     * for it. Do not use in production!
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database is what runs onCreate or onUpgrade, so a version change
        // here wipes existing rows.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds that DAO's config (table, columns, statements) into
        // daoConfigMap, which every session created later reads.
        registerDaoClass(NoteDao.class);
        registerDaoClass(MsgSessionBeanDao.class);
        registerDaoClass(WatchLivingTimeBeanDao.class);
        registerDaoClass(MsgMarkReadDao.class);
        registerDaoClass(MsgRedHotBeanDao.class);
        registerDaoClass(WatchHistoryBeanDao.class);
        registerDaoClass(SearchHistoryBeanDao.class);
        registerDaoClass(NikoSearchHistoryBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches each loaded entity by key, so repeated loads of the same row in one
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is fine here because onCreate only runs on a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates tables that the old version never had; the
            // following onCreate then recreates every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

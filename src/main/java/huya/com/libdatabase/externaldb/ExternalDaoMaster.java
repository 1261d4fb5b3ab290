/*
 * greenDAO master for a database holding the region and language tables. The constructor registers
 * both DAO classes so that their configurations enter daoConfigMap, and newSession passes that map
 * to an ExternalDaoSession, which looks both of them up. The static helpers create or drop both
 * tables, and OpenHelper uses the create helper when a database file is first made.
 */
package huya.com.libdatabase.externaldb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 *
 * greenDao 外插表支持包装
 **/
public class ExternalDaoMaster extends AbstractDaoMaster {
    /**
     * With ifNotExists set to false, SQLite raises an error if a table already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RegionDao.createTable(db, ifNotExists);
        LanguageDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        RegionDao.dropTable(db, ifExists);
        LanguageDao.dropTable(db, ifExists);
    }

    /**
     * Package-private, so masters are built only within this package; the raw database is wrapped
     * in greenDAO's StandardDatabase.
     */
    ExternalDaoMaster(SQLiteDatabase db, int version) {
        this(new StandardDatabase(db), version);
    }

    /**
     * Each DAO that the session constructor looks up must be registered here, or its config lookup
     * returns null.
     */
    private ExternalDaoMaster(Database db, int version) {
        super(db, version);
        registerDaoClass(RegionDao.class);
        registerDaoClass(LanguageDao.class);
    }

    @Override
    public ExternalDaoSession newSession() {
        return new ExternalDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ExternalDaoSession newSession(IdentityScopeType type) {
        return new ExternalDaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, int version) {
            this(context, name, null, version);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false works here because onCreate runs only for a newly created file.
            ExternalDaoMaster.createAllTables(db, false);
        }
    }
}

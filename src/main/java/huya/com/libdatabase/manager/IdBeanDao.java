/*
 * Shared greenDAO plumbing for tables keyed by an auto-increment "_id". It builds the CREATE and
 * DROP SQL, binds and reads the key, and writes the row id that SQLite assigns back into the
 * entity after an insert. Subclasses supply a fresh entity and the columns after the key.
 * AbstractDao calls bindValues before each insert or update and readEntity for each cursor row, so
 * the key always sits at statement index 1 and at the cursor offset.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import huya.com.libdatabase.bean.IdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of a table whose first column "_id" is the auto-increment key; subclasses bind and read the
 * columns after it, in the order of their Properties.
 */
public abstract class IdBeanDao<T extends IdBean> extends AbstractDao<T, Long> {

    IdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    static void create(Database db, boolean ifNotExists, String table, String columns) {
        // The caller's column list is spliced in after the key column and its comma, so it must
        // start with a column definition and carry no trailing comma.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table
                + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + columns + ");");
    }

    static void drop(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    static String getString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    protected abstract T newEntity();

    /** Binds the columns after the key, from index 2. */
    protected abstract void bindFields(DatabaseStatement stmt, T entity);

    /** Reads the columns after the key, from offset + 1. */
    protected abstract void readFields(Cursor cursor, T entity, int offset);

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first leaves every parameter this call does not bind as NULL, so a reused
        // statement never keeps values from the previous entity. A null id therefore inserts NULL,
        // which SQLite turns into a fresh row id for this key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindFields(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        entity.setId(readKey(cursor, offset));
        readFields(cursor, entity, offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        // AbstractDao calls this after an insert; storing rowId makes hasKey true and lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

/*
 * Stores Note entities as a nullable TEXT column and a required DATE integer after the inherited
 * _id key.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;

import huya.com.libdatabase.bean.Note;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTE".
 */
public class NoteDao extends IdBeanDao<Note> {

    public static final String TABLENAME = "NOTE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * TEXT is both the column name and its SQLite type, and it is quoted in createTable.
         */
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Date = new Property(2, long.class, "date", false, "DATE");
    }

    public NoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // DATE is NOT NULL because the entity keeps it as a primitive long that is always bound.
        create(db, ifNotExists, TABLENAME, "\"TEXT\" TEXT,\"DATE\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected Note newEntity() {
        return new Note();
    }

    @Override
    protected void bindFields(DatabaseStatement stmt, Note entity) {
        // A null text stays NULL in the row because bindString skips it after clearBindings.
        bindString(stmt, 2, entity.getText());
        stmt.bindLong(3, entity.getDate());
    }

    @Override
    protected void readFields(Cursor cursor, Note entity, int offset) {
        // getString returns null for a NULL cell, so a note saved without text reads back with
        // null text.
        entity.setText(getString(cursor, offset + 1));
        entity.setDate(cursor.getLong(offset + 2));
    }
}

/*
 * Stores MsgRedHotBean entities as a required SESSION_ID and a required COUNT after the inherited
 * _id key.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;

import huya.com.libdatabase.bean.MsgRedHotBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_RED_HOT_BEAN".
 */
public class MsgRedHotBeanDao extends IdBeanDao<MsgRedHotBean> {

    public static final String TABLENAME = "MSG_RED_HOT_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, long.class, "sessionId", false, "SESSION_ID");
        /**
         * COUNT is an int property: bindLong widens it when writing, and readFields reads it back
         * with getInt.
         */
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
    }

    public MsgRedHotBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Both columns are NOT NULL, matching the primitive getters that bindFields always binds,
        // so every row has both values.
        create(db, ifNotExists, TABLENAME, "\"SESSION_ID\" INTEGER NOT NULL,\"COUNT\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected MsgRedHotBean newEntity() {
        return new MsgRedHotBean();
    }

    @Override
    protected void bindFields(DatabaseStatement stmt, MsgRedHotBean entity) {
        stmt.bindLong(2, entity.getSessionId());
        stmt.bindLong(3, entity.getCount());
    }

    @Override
    protected void readFields(Cursor cursor, MsgRedHotBean entity, int offset) {
        entity.setSessionId(cursor.getLong(offset + 1));
        // With offset 0, SESSION_ID is read at index 1 and COUNT at index 2, one past each
        // ordinal's bind index minus one.
        entity.setCount(cursor.getInt(offset + 2));
    }
}

/*
 * Stores MsgMarkRead entities as rows of two required integers, SESSION_ID and LATEST_MSG_ID,
 * after the inherited _id key.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;

import huya.com.libdatabase.bean.MsgMarkRead;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_MARK_READ".
 */
public class MsgMarkReadDao extends IdBeanDao<MsgMarkRead> {

    public static final String TABLENAME = "MSG_MARK_READ";

    /**
     * Ordinals give column positions: the bind index is ordinal + 1 and the cursor index is offset
     * + ordinal. The order here, in createTable, and in bindFields and readFields must stay the
     * same.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, long.class, "sessionId", false, "SESSION_ID");
        public final static Property LatestMsgId = new Property(2, long.class, "latestMsgId", false, "LATEST_MSG_ID");
    }

    public MsgMarkReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Both columns are NOT NULL because the entity holds them as primitive longs, which
        // bindFields always binds, so no row can leave them empty.
        create(db, ifNotExists, TABLENAME, "\"SESSION_ID\" INTEGER NOT NULL,\"LATEST_MSG_ID\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected MsgMarkRead newEntity() {
        return new MsgMarkRead();
    }

    @Override
    protected void bindFields(DatabaseStatement stmt, MsgMarkRead entity) {
        stmt.bindLong(2, entity.getSessionId());
        stmt.bindLong(3, entity.getLatestMsgId());
    }

    @Override
    protected void readFields(Cursor cursor, MsgMarkRead entity, int offset) {
        entity.setSessionId(cursor.getLong(offset + 1));
        entity.setLatestMsgId(cursor.getLong(offset + 2));
    }
}

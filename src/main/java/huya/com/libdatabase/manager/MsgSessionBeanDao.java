/*
 * Stores MsgSessionBean entities as SESSION_ID, a nullable LAST_MSG text, UPDATE_TIME and
 * UNREAD_COUNT after the inherited _id key. Null text round-trips through the base class's
 * bindString and getString helpers.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;

import huya.com.libdatabase.bean.MsgSessionBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_SESSION_BEAN".
 */
public class MsgSessionBeanDao extends IdBeanDao<MsgSessionBean> {

    public static final String TABLENAME = "MSG_SESSION_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, long.class, "sessionId", false, "SESSION_ID");
        /**
         * LAST_MSG is the only column without NOT NULL, because it is the only object-typed
         * property.
         */
        public final static Property LastMsg = new Property(2, String.class, "lastMsg", false, "LAST_MSG");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UnreadCount = new Property(4, int.class, "unreadCount", false, "UNREAD_COUNT");
    }

    public MsgSessionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        create(db, ifNotExists, TABLENAME, "\"SESSION_ID\" INTEGER NOT NULL,\"LAST_MSG\" TEXT,\"UPDATE_TIME\" INTEGER NOT NULL,\"UNREAD_COUNT\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected MsgSessionBean newEntity() {
        return new MsgSessionBean();
    }

    @Override
    protected void bindFields(DatabaseStatement stmt, MsgSessionBean entity) {
        stmt.bindLong(2, entity.getSessionId());
        // bindString skips a null message, so parameter 3 stays NULL from clearBindings instead of
        // failing the bind.
        bindString(stmt, 3, entity.getLastMsg());
        stmt.bindLong(4, entity.getUpdateTime());
        stmt.bindLong(5, entity.getUnreadCount());
    }

    @Override
    protected void readFields(Cursor cursor, MsgSessionBean entity, int offset) {
        entity.setSessionId(cursor.getLong(offset + 1));
        // getString turns a NULL cell back into null, so an entity saved without a message reads
        // back the same way.
        entity.setLastMsg(getString(cursor, offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        // Cursor positions follow the ordinals: with offset 0, UNREAD_COUNT is at index 4, the
        // last of the five columns.
        entity.setUnreadCount(cursor.getInt(offset + 4));
    }
}

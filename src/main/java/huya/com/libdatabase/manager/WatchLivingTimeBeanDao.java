/*
 * Stores WatchLivingTimeBean entities as two required integers, ROOM_ID and WATCH_TIME, after the
 * inherited _id key.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;

import huya.com.libdatabase.bean.WatchLivingTimeBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_LIVING_TIME_BEAN".
 */
public class WatchLivingTimeBeanDao extends IdBeanDao<WatchLivingTimeBean> {

    public static final String TABLENAME = "WATCH_LIVING_TIME_BEAN";

    public static class Properties {
        /**
         * The ordinals set positions: ROOM_ID binds at index 2 and reads at offset + 1, and
         * WATCH_TIME binds at index 3 and reads at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomId = new Property(1, long.class, "roomId", false, "ROOM_ID");
        public final static Property WatchTime = new Property(2, long.class, "watchTime", false, "WATCH_TIME");
    }

    public WatchLivingTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Both columns are NOT NULL because both properties are primitive longs that bindFields
        // always binds.
        create(db, ifNotExists, TABLENAME, "\"ROOM_ID\" INTEGER NOT NULL,\"WATCH_TIME\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected WatchLivingTimeBean newEntity() {
        return new WatchLivingTimeBean();
    }

    @Override
    protected void bindFields(DatabaseStatement stmt, WatchLivingTimeBean entity) {
        // Each write binds both longs, so no row ever has these columns NULL.
        stmt.bindLong(2, entity.getRoomId());
        stmt.bindLong(3, entity.getWatchTime());
    }

    @Override
    protected void readFields(Cursor cursor, WatchLivingTimeBean entity, int offset) {
        entity.setRoomId(cursor.getLong(offset + 1));
        entity.setWatchTime(cursor.getLong(offset + 2));
    }
}

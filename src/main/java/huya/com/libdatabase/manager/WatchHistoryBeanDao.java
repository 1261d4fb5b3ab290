/*
 * Stores WatchHistoryBean entities as ROOM_ID, a nullable ANCHOR_NAME and WATCH_TIME after the
 * inherited _id key.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;

import huya.com.libdatabase.bean.WatchHistoryBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_HISTORY_BEAN".
 */
public class WatchHistoryBeanDao extends IdBeanDao<WatchHistoryBean> {

    public static final String TABLENAME = "WATCH_HISTORY_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomId = new Property(1, long.class, "roomId", false, "ROOM_ID");
        /**
         * ANCHOR_NAME is the only nullable column, sitting between the two required integers at
         * ordinal 2.
         */
        public final static Property AnchorName = new Property(2, String.class, "anchorName", false, "ANCHOR_NAME");
        public final static Property WatchTime = new Property(3, long.class, "watchTime", false, "WATCH_TIME");
    }

    public WatchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The column order here must match the ordinals: ROOM_ID, then ANCHOR_NAME, then
        // WATCH_TIME.
        create(db, ifNotExists, TABLENAME, "\"ROOM_ID\" INTEGER NOT NULL,\"ANCHOR_NAME\" TEXT,\"WATCH_TIME\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected WatchHistoryBean newEntity() {
        return new WatchHistoryBean();
    }

    @Override
    protected void bindFields(DatabaseStatement stmt, WatchHistoryBean entity) {
        stmt.bindLong(2, entity.getRoomId());
        // A null name is skipped, leaving parameter 3 NULL from clearBindings.
        bindString(stmt, 3, entity.getAnchorName());
        stmt.bindLong(4, entity.getWatchTime());
    }

    @Override
    protected void readFields(Cursor cursor, WatchHistoryBean entity, int offset) {
        entity.setRoomId(cursor.getLong(offset + 1));
        // A NULL name cell reads back as null through getString, so a null name survives a save
        // and load.
        entity.setAnchorName(getString(cursor, offset + 2));
        // With offset 0, WATCH_TIME is at cursor index 3, its ordinal.
        entity.setWatchTime(cursor.getLong(offset + 3));
    }
}

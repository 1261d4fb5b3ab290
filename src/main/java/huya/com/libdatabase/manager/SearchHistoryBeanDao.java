/*
 * Stores SearchHistoryBean entities as a nullable KEYWORD and a required SEARCH_TIME after the
 * inherited _id key. It has the same layout as NIKO_SEARCH_HISTORY_BEAN but keeps its own table.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;

import huya.com.libdatabase.bean.SearchHistoryBean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY_BEAN".
 */
public class SearchHistoryBeanDao extends IdBeanDao<SearchHistoryBean> {

    public static final String TABLENAME = "SEARCH_HISTORY_BEAN";

    /**
     * The ordinals 0 to 2 map to statement indexes 1 to 3 and to cursor positions offset to offset
     * + 2.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property SearchTime = new Property(2, long.class, "searchTime", false, "SEARCH_TIME");
    }

    public SearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only SEARCH_TIME is NOT NULL, matching its primitive long type.
        create(db, ifNotExists, TABLENAME, "\"KEYWORD\" TEXT,\"SEARCH_TIME\" INTEGER NOT NULL");
    }

    public static void dropTable(Database db, boolean ifExists) {
        drop(db, ifExists, TABLENAME);
    }

    @Override
    protected SearchHistoryBean newEntity() {
        return new SearchHistoryBean();
    }

    @Override
    protected void bindFields(DatabaseStatement stmt, SearchHistoryBean entity) {
        // A null keyword is not bound, so the row stores NULL.
        bindString(stmt, 2, entity.getKeyword());
        stmt.bindLong(3, entity.getSearchTime());
    }

    @Override
    protected void readFields(Cursor cursor, SearchHistoryBean entity, int offset) {
        entity.setKeyword(getString(cursor, offset + 1));
        // The time is read with getLong at offset + 2, its ordinal position after the key.
        entity.setSearchTime(cursor.getLong(offset + 2));
    }
}

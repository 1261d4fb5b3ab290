/*
 * Maps Region entities to rows of the "tb_region" table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes the six string fields into statement slots 1 to 6, and both
 * readEntity overloads read them back from cursor columns offset to offset+5. The same column
 * order is used by Properties, the CREATE TABLE text, the bind indices and the cursor offsets, so
 * any column change must be made in all four places. The table has no key column, so every
 * key-related override reports no key.
 */
package huya.com.libdatabase.externaldb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import huya.com.libdatabase.bean.Region;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "tb_region".
*/
public class RegionDao extends AbstractDao<Region, Void> {

    /**
     * Same table name that createTable and dropTable write out literally in their SQL.
     */
    public static final String TABLENAME = "tb_region";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal (0 to 5) equals the cursor offset used in readEntity and is one less than
         * the bind index used in bindValues; the false argument means no property is a primary
         * key.
         */
        public final static Property RegionCode = new Property(0, String.class, "regionCode", false, "region_code");
        public final static Property FirstLan = new Property(1, String.class, "firstLan", false, "first_lan");
        public final static Property SecondLan = new Property(2, String.class, "secondLan", false, "second_lan");
        public final static Property ThirdLan = new Property(3, String.class, "thirdLan", false, "third_lan");
        public final static Property BdRegionName = new Property(4, String.class, "bdRegionName", false, "bd_region_name");
        public final static Property MobileCode = new Property(5, String.class, "mobileCode", false, "mobile_code");
    }


    public RegionDao(DaoConfig config) {
        super(config);
    }
    
    public RegionDao(DaoConfig config, ExternalDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table leaves it
        // alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is plain TEXT, with no PRIMARY KEY, UNIQUE or NOT NULL, so duplicate rows
        // and null values in any column are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"tb_region\" (" +
                "\"region_code\" TEXT," + // 0: regionCode
                "\"first_lan\" TEXT," + // 1: firstLan
                "\"second_lan\" TEXT," + // 2: secondLan
                "\"third_lan\" TEXT," + // 3: thirdLan
                "\"bd_region_name\" TEXT," + // 4: bdRegionName
                "\"mobile_code\" TEXT);"); // 5: mobileCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_region\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // Clearing first matters when the statement is reused: a field that is null on this entity
        // is skipped below, and without the clear its slot would keep the previous entity's value
        // instead of binding NULL.
        stmt.clearBindings();
 
        String regionCode = entity.getRegionCode();
        if (regionCode != null) {
            // Bind indices are 1-based, so regionCode goes to 1 and mobileCode to 6, one above the
            // Property ordinals.
            stmt.bindString(1, regionCode);
        }
 
        String firstLan = entity.getFirstLan();
        if (firstLan != null) {
            stmt.bindString(2, firstLan);
        }
 
        String secondLan = entity.getSecondLan();
        if (secondLan != null) {
            stmt.bindString(3, secondLan);
        }
 
        String thirdLan = entity.getThirdLan();
        if (thirdLan != null) {
            stmt.bindString(4, thirdLan);
        }
 
        String bdRegionName = entity.getBdRegionName();
        if (bdRegionName != null) {
            stmt.bindString(5, bdRegionName);
        }
 
        String mobileCode = entity.getMobileCode();
        if (mobileCode != null) {
            stmt.bindString(6, mobileCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        // Same binding steps for the Android SQLiteStatement overload; keep both overloads
        // identical when columns change.
        stmt.clearBindings();
 
        String regionCode = entity.getRegionCode();
        if (regionCode != null) {
            stmt.bindString(1, regionCode);
        }
 
        String firstLan = entity.getFirstLan();
        if (firstLan != null) {
            stmt.bindString(2, firstLan);
        }
 
        String secondLan = entity.getSecondLan();
        if (secondLan != null) {
            stmt.bindString(3, secondLan);
        }
 
        String thirdLan = entity.getThirdLan();
        if (thirdLan != null) {
            stmt.bindString(4, thirdLan);
        }
 
        String bdRegionName = entity.getBdRegionName();
        if (bdRegionName != null) {
            stmt.bindString(5, bdRegionName);
        }
 
        String mobileCode = entity.getMobileCode();
        if (mobileCode != null) {
            stmt.bindString(6, mobileCode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column serves as a key, so there is nothing to read.
        return null;
    }    

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // offset lets the entity columns start partway into a row; with offset 3, regionCode is
        // read from column 3 and mobileCode from column 8. SQL NULL columns become null fields
        // rather than empty strings.
        Region entity = new Region(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // regionCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstLan
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // secondLan
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thirdLan
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bdRegionName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // mobileCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Refills an existing entity in place with the same column order and null handling as the
        // constructor form above.
        entity.setRegionCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstLan(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSecondLan(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThirdLan(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBdRegionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobileCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The rowId from the insert is discarded because Region has no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(Region entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Region entity) {
        // Always null, matching readKey, since the table has no key.
        return null;
    }

    @Override
    public boolean hasKey(Region entity) {
        // Returning false tells the base class that no Region carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

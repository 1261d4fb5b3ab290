/*
 * greenDAO mapping between Language objects and the keyless tb_lcid table. The static helpers
 * create and drop the table. bindValues writes the four fields into statement slots 1 to 4, and
 * the readEntity overloads read four cursor columns starting at a given offset. The key methods
 * return null or false, so rows are handled without a primary key.
 */
package huya.com.libdatabase.externaldb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import huya.com.libdatabase.bean.Language;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDao 外插表包装
 **/
public class LanguageDao extends AbstractDao<Language, Void> {

    public static final String TABLENAME = "tb_lcid";

    /**
     * Properties of entity Language.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that sets column order in the statements greenDAO
         * generates. false marks the property as not a primary key, and the last argument is the
         * column name.
         */
        public final static Property LanguageCode = new Property(0, String.class, "languageCode", false, "language_code");
        public final static Property Lcid = new Property(1, Integer.TYPE, "lcid", false, "lcid");
        public final static Property CountryCode = new Property(2, Integer.TYPE, "countryCode", false, "country_code");
        public final static Property LanguageName = new Property(3, String.class, "languageName", false, "language_name");
    }


    /**
     * Builds the DAO without a session; ExternalDaoSession uses the two-argument constructor
     * below.
     */
    public LanguageDao(DaoConfig config) {
        super(config);
    }

    public LanguageDao(DaoConfig config, ExternalDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Builds the optional IF NOT EXISTS clause, so creation can be repeated without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint +
                "\"tb_lcid\" (" +
                "\"language_code\" TEXT," +
                "\"lcid\" TEXT ," +
                "\"language_name\" TEXT ," +
                "\"country_code\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional IF EXISTS lets the drop run when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tb_lcid\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Language entity) {
        // Statements are reused, so the bindings are cleared first; a null field then leaves its
        // slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String languageCode = entity.getLanguageCode();
        if (languageCode != null) {
            stmt.bindString(1, languageCode);
        }

        if (entity.getLcid() != null) {
            stmt.bindString(2, entity.getLcid());
        }

        // Slot numbers follow the Properties ordinals, so country code is slot 3 and name is slot
        // 4, whatever the column order in CREATE TABLE.
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }

        String languageName = entity.getLanguageName();
        if (languageName != null) {
            stmt.bindString(4, languageName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Language entity) {
        // Same mapping as the DatabaseStatement overload; the two must be kept in step.
        stmt.clearBindings();

        String languageCode = entity.getLanguageCode();
        if (languageCode != null) {
            stmt.bindString(1, languageCode);
        }

        if (entity.getLcid() != null) {
            stmt.bindString(2, entity.getLcid());
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }

        String languageName = entity.getLanguageName();
        if (languageName != null) {
            stmt.bindString(4, languageName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, and a null key keeps loaded and inserted entities out of the
        // identity scope cache.
        return null;
    }

    @Override
    public Language readEntity(Cursor cursor, int offset) {
        // isNull maps SQL NULL to Java null, and offset lets these columns follow others in a
        // wider cursor.
        Language entity = new Language(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Language entity, int offset) {
        // Refreshes an existing object in place, reading the same offsets as the overload above.
        entity.setLanguageCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLcid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguageName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(Language entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(Language entity) {
        return null;
    }

    @Override
    public boolean hasKey(Language entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO refresh an existing object through the three-argument readEntity.
        return true;
    }

}

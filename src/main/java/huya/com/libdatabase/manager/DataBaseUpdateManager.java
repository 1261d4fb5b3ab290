/*
 * Runs a greenDAO schema migration that keeps data. upgrade turns each DAO class into its table
 * name and copies each existing table into a _TEMP copy. It then has the listener drop and
 * recreate all tables. For each copy it inserts back the columns that the old and new tables
 * share, then drops the copy. New NOT NULL columns with no default get 0 or an empty string so the
 * insert does not fail. Any table the listener drops that is not passed in loses its rows.
 */
package huya.com.libdatabase.manager;

import android.database.Cursor;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Schema upgrade that keeps the rows of the given tables: they are copied aside, all tables are
 * dropped and created anew, and the columns that both schemas have are copied back.
 */
public class DataBaseUpdateManager {
    private static final String TAG = "DataBaseUpdateManager";
    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        /**
         * Called with false here because the drop just before it removed the tables.
         */
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void upgrade(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name from the DAO class, so each class maps to exactly one
            // table.
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        for (String table : tables) {
            // Removes a copy left from an earlier run, so the CREATE TABLE AS below does not fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            // A table that is new in this schema has no data to keep. It gets no copy and is
            // skipped when restoring.
            if (tableExists(db, table)) {
                // CREATE TABLE AS keeps the rows and column names but not constraints or keys,
                // which is enough for a temporary holding table.
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> columns = columns(db, table);
            // Example: old columns (_id, NAME, AGE) and new columns (_id, NAME, CITY) leave _id
            // and NAME. AGE is lost, and CITY is filled below if it is NOT NULL with no default.
            columns.retainAll(columns(db, temp));
            // With no shared columns nothing is inserted, but the copy is still dropped.
            if (!columns.isEmpty()) {
                String names = "\"" + TextUtils.join("\",\"", columns) + "\"";
                String values = names;
                Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
                try {
                    while (info.moveToNext()) {
                        String name = info.getString(info.getColumnIndex("name"));
                        // A new column that is NOT NULL, has no default and is not the primary key
                        // would make the INSERT fail, so it gets a constant. Example: CITY TEXT
                        // NOT NULL adds "CITY" to names and '' to values.
                        if (!columns.contains(name) && info.getInt(info.getColumnIndex("notnull")) != 0
                                && info.isNull(info.getColumnIndex("dflt_value")) && info.getInt(info.getColumnIndex("pk")) == 0) {
                            String type = info.getString(info.getColumnIndex("type"));
                            names += ",\"" + name + "\"";
                            // Only declared types exactly INTEGER or REAL get 0; any other type,
                            // such as TEXT or BOOLEAN, gets an empty string.
                            values += "INTEGER".equalsIgnoreCase(type) || "REAL".equalsIgnoreCase(type) ? ",0" : ",''";
                        }
                    }
                } finally {
                    info.close();
                }
                // names and values list their columns in the same order. Shared columns are
                // selected by name from the copy, and the added columns take the constants.
                db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + values + " FROM \"" + temp + "\"");
            }
            // The copy is dropped even when nothing was inserted.
            db.execSQL("DROP TABLE \"" + temp + "\"");
            KLog.info(TAG, "restored " + table + " columns " + columns);
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The name is bound as a parameter, and only entries of type 'table' count.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 reads no rows, but the cursor still reports the column names in table order.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}

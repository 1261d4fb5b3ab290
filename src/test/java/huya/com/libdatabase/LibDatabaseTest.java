/*
 * Runs the database module on Robolectric. It reads the prebuilt external database through
 * ExternalDataBaseManager, and calls DataBaseHelper.onUpgrade from version 3 to 4 on the live
 * session's database to see which tables keep their rows. Each upgrade test initialises
 * DataBaseManager and writes through its DaoSession before upgrading.
 */
package huya.com.libdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import huya.com.libdatabase.bean.Language;
import huya.com.libdatabase.bean.Note;
import huya.com.libdatabase.bean.SearchHistoryBean;
import huya.com.libdatabase.bean.Region;
import huya.com.libdatabase.externaldb.ExternalDaoSession;
import huya.com.libdatabase.externaldb.ExternalDataBaseManager;
import huya.com.libdatabase.externaldb.LanguageDao;
import huya.com.libdatabase.externaldb.RegionDao;
import huya.com.libdatabase.manager.DaoSession;
import huya.com.libdatabase.manager.DataBaseHelper;
import huya.com.libdatabase.manager.DataBaseManager;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibDatabaseTest {

    @Test
    public void readsRegionAndLanguageFromShippedDatabase() {
        ExternalDaoSession session = ExternalDataBaseManager.getInstance().getExternalDaoSession(RuntimeEnvironment.getApplication());
        // greenDAO's unique() gives null when nothing matches, so a missing row fails on the next
        // line with a NullPointerException.
        Region region = session.getRegionDao().queryBuilder().where(RegionDao.Properties.RegionCode.eq("ID")).unique();
        assertEquals("Indonesia", region.getFirstLan());
        assertEquals("62", region.getMobileCode());
        Language language = session.getLanguageDao().queryBuilder().where(LanguageDao.Properties.Lcid.eq("1057")).unique();
        assertEquals("id", language.getLanguageCode());
        assertEquals("Bahasa Indonesia", language.getLanguageName());
        assertEquals("62", language.getCountryCode());
    }

    @Test
    public void upgradeKeepsRowsOfListedTablesOnly() {
        Application app = RuntimeEnvironment.getApplication();
        DataBaseManager.init(app, false);
        DaoSession session = DataBaseManager.getDaoSession();
        Note note = new Note();
        note.setText("kept");
        session.getNoteDao().insert(note);
        SearchHistoryBean search = new SearchHistoryBean();
        // This table's row is expected to be gone after the upgrade, unlike Note's.
        search.setKeyword("dropped");
        session.getSearchHistoryBeanDao().insert(search);

        Database db = session.getDatabase();
        // A separate helper is used only for its onUpgrade, run on the session's own database.
        new DataBaseHelper(app, "unused.db", null).onUpgrade(db, 3, 4);

        // Clearing the session empties its entity caches, so the load calls below read the
        // upgraded tables and not cached objects.
        session.clear();
        assertEquals("kept", session.getNoteDao().load(note.getId()).getText());
        assertNull(session.getSearchHistoryBeanDao().load(search.getId()));
    }

    @Test
    public void upgradeKeepsRowsOfATableThatGainsAPrimitiveColumn() {
        Application app = RuntimeEnvironment.getApplication();
        DataBaseManager.init(app, false);
        DaoSession session = DataBaseManager.getDaoSession();
        Database db = session.getDatabase();
        // The older schema's NOTE had no DATE column.
        db.execSQL("DROP TABLE \"NOTE\"");
        db.execSQL("CREATE TABLE \"NOTE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"TEXT\" TEXT)");
        // The row goes in by SQL, not through the DAO, so no session cache holds it and loadAll
        // must read the table.
        db.execSQL("INSERT INTO \"NOTE\" (\"TEXT\") VALUES ('kept')");

        // The rows copied across must get a value for the new DATE column.
        new DataBaseHelper(app, "unused.db", null).onUpgrade(db, 3, 4);

        assertEquals("kept", session.getNoteDao().loadAll().get(0).getText());
    }
}

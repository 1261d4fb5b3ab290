/*
 * Checks four utilities under Robolectric. FileUtil unzips into a folder named after the archive
 * and refuses an entry whose path leaves that folder. DependencyProperty notifies its subscribers.
 * JsonPreference stores an object under a key. LanguageUtil reports the chosen language with its
 * country and RTL flag, and falls back to the device locale when none is chosen. The zip helper
 * writes each entry's own name as its contents.
 */
package huya.com.libcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.property.JsonPreference;
import huya.com.libcommon.utils.FileUtil;
import huya.com.libcommon.utils.LanguageUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Resource unzipping, observed values, stored JSON values and the app language. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    public static class Login {
        long uid;
    }

    /**
     * Every call writes gift.zip in dir, replacing the previous archive.
     */
    private static File zip(File dir, String... entries) throws Exception {
        File zip = new File(dir, "gift.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void zipUnpacksBesideItselfAndNoEntryLeavesItsFolder() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File zip = zip(dir, "images/a.png", "data.json");
        // Unzipping gift.zip must succeed and report dir/gift as the target folder.
        Pair<Boolean, String> result = FileUtil.unZipFile2(zip.getPath());
        assertTrue(result.first);
        assertEquals(new File(dir, "gift").getPath(), result.second);
        assertTrue(new File(dir, "gift/images/a.png").isFile());

        // "../escape.txt" would resolve to dir/escape.txt, outside gift. The unzip must return
        // false and write nothing there.
        zip = zip(dir, "../escape.txt");
        assertFalse(FileUtil.unZipFile(zip.getPath()));
        assertFalse(new File(dir, "escape.txt").exists());
    }

    @Test
    public void propertyTellsChangesOnlyUnlessForced() {
        DependencyProperty<Integer> tab = DependencyProperty.create();
        List<Integer> seen = new ArrayList<>();
        tab.subscribe(seen::add);
        tab.setPropertiesValue(1);
        // Setting the same value again is not reported. The forced set is, which gives [1, 1, 2].
        tab.setPropertiesValue(1);
        tab.setPropertiesValue(1, true);
        tab.setPropertiesValue(2);
        assertEquals("[1, 1, 2]", seen.toString());
        assertEquals(Integer.valueOf(2), tab.getPropertiesValue());
    }

    @Test
    public void jsonPreferenceKeepsTheValueAcrossInstancesAndNullClearsIt() {
        Login login = new Login();
        login.uid = 42;
        // Every step uses a new instance, so each read has to come from storage and not from a
        // field.
        new JsonPreference<>(null, "login", Login.class).set(login, true);
        assertEquals(42, new JsonPreference<>(null, "login", Login.class).get().uid);
        // Setting null must clear the stored value, so the next read gives null.
        new JsonPreference<>(null, "login", Login.class).set(null, true);
        assertNull(new JsonPreference<>(null, "login", Login.class).get());
    }

    @Test
    public void chosenLanguageIsTheAppsLanguage() {
        // The asserts pair "1057" with country ID and left to right, and "1025" with right to left
        // and the long value 1025.
        LanguageUtil.changeLanguage("1057");
        assertEquals("1057", LanguageUtil.getAppLanguageId());
        assertEquals("ID", LanguageUtil.getAppCurrentCountry());
        assertFalse(LanguageUtil.isRTL());
        LanguageUtil.changeLanguage("1025");
        assertTrue(LanguageUtil.isRTL());
        assertEquals(1025L, LanguageUtil.getAppLanguageId2Long());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void withNoChoiceAPhoneInChineseOfChinaRunsInItsOwnChinese() {
        // No language is chosen here, so the zh-rCN device locale decides the result.
        assertEquals("2052", LanguageUtil.getAppLanguageId());
    }
}

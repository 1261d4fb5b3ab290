/*
 * Robolectric tests that fix two home-page rules. The cache replaces the config's content language
 * with the data bean's lCID, and it keeps the earlier bean when it is given null. Count formatting
 * shortens thousands and millions to one cut decimal, and parsing falls back to the given default
 * when the text is not a whole number.
 */
package com.dallevex.niko.homepage.data;

import android.app.Application;

import com.dallevex.niko.homepage.data.bean.HomeConfig;
import com.dallevex.niko.homepage.data.bean.HomeDataBean;
import com.dallevex.niko.homepage.util.NumberConvertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Rules of the home data cache and the home list's counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeRulesTest {

    @Test
    public void cachedHomeDataTakesTheLanguageOfItsDataAndIgnoresNull() {
        HomeDataCache cache = new HomeDataCache();
        HomeConfig config = new HomeConfig();
        config.contentLan = "1033";
        HomeDataBean data = new HomeDataBean();
        data.setlCID("1046");
        // The config says 1033 and the data says 1046, and the assertion expects the data's value
        // to replace the config's.
        cache.updateCache(config, data);
        assertEquals("1046", cache.getCachedData().getHomeConfig().contentLan);
        assertSame(data, cache.getCachedData().getHomeDataBean());

        // A null bean must not overwrite the stored one, even though a fresh config is passed in
        // the same call.
        cache.updateCache(new HomeConfig(), null);
        assertSame(data, cache.getCachedData().getHomeDataBean());
    }

    @Test
    public void countsAreShortenedAndBadNumbersFallBack() {
        assertEquals("999", NumberConvertUtil.formatNumberText(999));
        assertEquals("1K", NumberConvertUtil.formatNumberText(1000));
        // The fraction is cut, not rounded: 1590 gives 1.5K rather than 1.6K, and 2,345,678 gives
        // 2.3M. For 1000 the zero decimal is dropped, giving plain 1K.
        assertEquals("1.5K", NumberConvertUtil.formatNumberText(1590));
        assertEquals("2.3M", NumberConvertUtil.formatNumberText(2_345_678L));
        assertEquals(-1, NumberConvertUtil.parseInt("12.5", -1));
        // Surrounding spaces are trimmed before parsing, while "12.5" is not an int and yields the
        // default -1.
        assertEquals(7L, NumberConvertUtil.parseLong(" 7 ", 0));
    }
}

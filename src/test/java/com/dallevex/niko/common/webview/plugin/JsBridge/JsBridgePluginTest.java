/*
 * Drives JsBridgePlugin directly with a stub page that records the scripts it is asked to run.
 * After onCreate and onWebViewCreate, https URLs are left to load, including one on the bridge
 * host, while yomelive URLs are taken. A known API answers through its callback, an unknown one is
 * consumed without any script, and close_window finishes the activity.
 */
package com.dallevex.niko.common.webview.plugin.JsBridge;

import android.app.Activity;
import android.app.Application;

import com.dallevex.niko.common.webview.plugin.BaseWebViewPlugin;
import com.dallevex.niko.common.webview.plugin.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An H5 page calls the app through bridge URLs; other URLs load as pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgePluginTest {

    @Test
    public void bridgeUrlRunsItsApiWithTheQueryParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> scripts = new ArrayList<>();
        // Only callJavaScript does anything, so scripts holds every callback the plugin sends.
        WebPage page = new WebPage() {
            @Override
            public void addPlugin(BaseWebViewPlugin plugin) {
            }

            @Override
            public void onShareMessage(String title, String content, String url, String icon) {
            }

            @Override
            public void callJavaScript(String js) {
                scripts.add(js);
            }

            @Override
            public String getCurrentUrl() {
                return null;
            }
        };
        JsBridgePlugin plugin = new JsBridgePlugin();
        // onCreate comes before onWebViewCreate, in the order a page sets up its plugins.
        plugin.onCreate(activity, page);
        plugin.onWebViewCreate();

        assertFalse(plugin.shouldOverrideUrlLoading("https://m.app.example/wallet"));
        // A web page on the bridge's host loads as a page too.
        assertFalse(plugin.shouldOverrideUrlLoading("https://huya.yome.com/event/rules"));
        // true means the URL was handled; the answer is a call to onUser.
        assertTrue(plugin.shouldOverrideUrlLoading("yomelive://huya.yome.com/get_user_info?callback=onUser"));
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0).startsWith("onUser("));
        assertTrue(plugin.shouldOverrideUrlLoading("yomelive://huya.yome.com/no_such_api"));
        // The unknown API sent no script.
        assertEquals(1, scripts.size());
        assertTrue(plugin.shouldOverrideUrlLoading("yomelive://huya.yome.com/close_window"));
        assertTrue(activity.isFinishing());
        // Released after the checks are done.
        plugin.onWebViewDestroy();
    }
}

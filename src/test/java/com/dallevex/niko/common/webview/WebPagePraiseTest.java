/*
 * Opens web pages from the launched home screen and plays the page's part by calling the
 * WebViewClient's shouldOverrideUrlLoading with bridge URLs. The praise test follows the five_star
 * URL to NikoFiveStarDialogActivity and checks its text. The wallet test opens and fully closes
 * the native wallet before the store calls, then reads each JavaScript answer from the WebView's
 * last loaded URL.
 */
package com.dallevex.niko.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.NikoFiveStarDialogActivity;
import com.dallevex.niko.payment.charge.ui.activity.UserAccountActivity;

import huya.com.libcommon.env.NikoEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An H5 page asks for the praise dialog through the bridge; home's presenter opens it with the page's text. The web
 * wallet's three store calls are answered after the native wallet closed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagePraiseTest {

    @Test
    public void pageOpensThePraiseDialogWithItsText() throws Exception {
        Activity home = AppStart.launch(5000);
        WebBrowserActivity.launch(home, "https://m.app.example/event", "Event");
        // Starts the browser activity from the intent that launch recorded.
        Activity page = AppStart.start(next());
        // The WebView is the first child of the container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        // content=Enjoying%3F is URL-decoded, so the dialog shows "Enjoying?".
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yomelive://huya.yome.com/five_star?content=Enjoying%3F&from=h5");
        // Runs the work the bridge posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Intent praise = next();
        assertEquals(NikoFiveStarDialogActivity.class.getName(), praise.getComponent().getClassName());
        Activity dialog = AppStart.start(praise);
        assertEquals("Enjoying?", ((TextView) dialog.findViewById(R.id.tv_five_star_content)).getText().toString());
    }

    @Test
    public void theWebWalletsStoreCallsAreAnsweredAfterTheNativeWalletCloses() throws Exception {
        // The server closes when the block ends.
        try (LocalServer server = LocalServer.start()) {
            // Signs in as user 1001, "viewer", before the launch.
            AppStart.signIn(1001, "viewer");
            Activity home = AppStart.launch(5000);
            WebBrowserActivity.launch(home, NikoEnv.walletUrl(), "");
            Activity page = AppStart.start(next());
            WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
            // The page opens the native wallet, and the user comes back.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yomelive://huya.yome.com/wallet");
            // The wallet goes through setup and then on to destroy, as if the user had closed it.
            Robolectric.buildActivity(UserAccountActivity.class, next()).setup().pause().stop().destroy();
            // The callback name in the URL is the JavaScript function that gets called with the
            // result.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "yomelive://huya.yome.com/get_googleplay_data?callback=onSkus&skusList=gold_100&type=inapp");
            AppStart.run(1000);
            // The answer comes back as a loaded javascript: URL that calls onSkus.
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:onSkus("));
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "yomelive://huya.yome.com/link_googleplay?callback=onPaid&productId=gold_100&orderId=o1&type=inapp");
            AppStart.run(1000);
            // The payment answer carries code 3 in its data.
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPaid({\"data\":{\"code\":3}"));
            // A second wallet round trip comes before the consume call, so that call also runs
            // after the wallet has closed.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yomelive://huya.yome.com/wallet");
            Robolectric.buildActivity(UserAccountActivity.class, next()).setup().pause().stop().destroy();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "yomelive://huya.yome.com/link_get_googleplay_result?callback=onConsumed&purchaseToken=t1");
            AppStart.run(1000);
            // The consume answer carries code 8 in its data.
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:onConsumed({\"data\":{\"code\":8}"));
        }
    }

    /**
     * Takes the next activity intent the app started, or null if there is none.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

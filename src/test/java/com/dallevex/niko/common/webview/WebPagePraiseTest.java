package com.dallevex.niko.common.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.NikoFiveStarDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An H5 page asks for the praise dialog through the bridge; home's presenter opens it with the page's text. */
@RunWith(RobolectricTestRunner.class)
public class WebPagePraiseTest {

    @Test
    public void pageOpensThePraiseDialogWithItsText() throws Exception {
        Activity home = AppStart.launch(5000);
        WebBrowserActivity.launch(home, "https://m.app.example/event", "Event");
        Activity page = AppStart.start(next());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yomelive://huya.yome.com/five_star?content=Enjoying%3F&from=h5");
        shadowOf(Looper.getMainLooper()).idle();

        Intent praise = next();
        assertEquals(NikoFiveStarDialogActivity.class.getName(), praise.getComponent().getClassName());
        Activity dialog = AppStart.start(praise);
        assertEquals("Enjoying?", ((TextView) dialog.findViewById(R.id.tv_five_star_content)).getText().toString());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

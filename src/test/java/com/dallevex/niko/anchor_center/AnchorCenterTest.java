/*
 * Serves a one-entry account journal from a LocalServer and signs in uid 1001 as an anchor. It
 * then walks from home's mine tab, through the stream-centre item and the account button, to the
 * journal activity. There it checks the first row's description and amount. Try-with-resources
 * closes the server even when an assertion fails.
 */
package com.dallevex.niko.anchor_center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in anchor opens the anchor centre from the mine tab and reads the gold coin journal that the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class AnchorCenterTest {

    @Test
    public void mineTabLeadsToTheAccountJournal() throws Exception {
        // The single entry consumes 50 credits with description Gem2Diamond. The assertions expect
        // that description shown as the gold-coin-to-diamonds string, and the consume shown as -50
        // with the gems label.
        try (LocalServer server = LocalServer.start().json("/account/journal", "{\"code\":200,\"data\":{\"journalList\":[{\"dealTime\":\"20260101120000\","
                + "\"changeType\":\"consume\",\"credit\":50,\"description\":\"Gem2Diamond\"}]}}")) {
            AppStart.signIn(1001, "anchor");
            Activity home = AppStart.launch(5000);
            home.findViewById(R.id.iv_bottom_tab_mine).performClick();
            AppStart.run(500);
            home.findViewById(R.id.layout_item_stream_center).performClick();
            // The tap only queues an intent; AppStart.start is given that intent to bring the
            // anchor centre up.
            Activity center = AppStart.start(AppStart.nextActivity());
            assertEquals(NikoAnchorCenterActivity.class, center.getClass());
            center.findViewById(R.id.btn_anchor_center_account).performClick();
            Activity journal = AppStart.start(AppStart.nextActivity());
            AppStart.run(1000);

            RecyclerView list = journal.findViewById(R.id.details_list);
            // findViewById on the RecyclerView returns the first matching descendant, which here
            // is the only row.
            TextView description = list.findViewById(R.id.txt_detail_description);
            assertEquals(journal.getString(R.string.gold_coin_exchange_diamonds), description.getText().toString());
            assertEquals("-50 " + journal.getString(R.string.commission_gems_text),
                    ((TextView) list.findViewById(R.id.txt_detail_amount)).getText().toString());
        }
    }
}


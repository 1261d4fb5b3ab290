/*
 * Dialog shown when the user lacks the balance to send a gift, offering cancel or recharge. The
 * constructor inflates the layout and wires one shared listener to both buttons. Recharge opens
 * the wallet web page, tagged with the "giftsend" source, and records a charge-click tracking
 * event; both buttons then close the dialog.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.CommonDialog;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class GiftLackMoneyTipsDialog extends CommonDialog{

    private Context mContext;
    private TextView mBtnCancel;
    private TextView mBtnCharge;

    public GiftLackMoneyTipsDialog(Activity context) {
        super(context);
        this.mContext = context;
        initView();
        setListener();
    }

    private void setListener() {
        MyListener listener = new MyListener();
        mBtnCancel.setOnClickListener(listener);
        mBtnCharge.setOnClickListener(listener);
    }

    private void initView() {
        setCancelable(true);
        setShowType(7);
        View view = View.inflate(mContext, R.layout.niko_gift_lack_money_tips_dialog, null);
        setContentView(view);
        mBtnCancel = view.findViewById(R.id.tv_cancel);
        mBtnCharge = view.findViewById(R.id.tv_recharge);
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == mBtnCharge) {
                // Opens the environment's wallet URL in the in-app browser, titled with the wallet
                // string and tagged "giftsend" so the page knows where the user came from.
                WebBrowserActivity.launch(mContext, NikoEnv.walletUrl(), ResourceUtils.getString(R.string.mine_center_wallet), "giftsend");
                Map<String, String> map = new HashMap<>();
                // The same "giftsend" source is sent with the tracking event so charge clicks from
                // this dialog can be counted apart from other entry points.
                map.put("from", "giftsend");
                map.put("click", "click");
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_LIVINGROOM_ROOM_CHARGE_CLICK, map);
            }
            // Cancel and recharge both end here, so the dialog closes even when the browser opens.
            dismissDialog();
        }
    }
}

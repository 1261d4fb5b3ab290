/*
 * Dialog telling the user they lack diamonds for a paid barrage, with cancel and recharge buttons;
 * recharge opens the wallet web page.
 */
package com.dallevex.niko.payment_barrage;

import android.app.Activity;
import android.view.View;

import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.CommonDialog;

import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.utils.ResourceUtils;

/**
 * Too few diamonds for a paid barrage: offers a recharge through the wallet page.
 */
public class NikoPaymentBarrageLackMoneyTipsDialog extends CommonDialog {

    public NikoPaymentBarrageLackMoneyTipsDialog(Activity context) {
        super(context);
        // The back key can dismiss it as well as the cancel button.
        setCancelable(true);
        setShowType(7);
        View view = View.inflate(context, R.layout.niko_gift_lack_money_tips_dialog, null);
        setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            WebBrowserActivity.launch(context, NikoEnv.walletUrl(), ResourceUtils.getString(R.string.mine_center_wallet), "barrage");
            // The dialog closes only after the wallet page has been started.
            dismissDialog();
        });
    }
}

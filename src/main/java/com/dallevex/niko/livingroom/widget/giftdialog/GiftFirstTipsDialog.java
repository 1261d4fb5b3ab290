/*
 * Deprecated confirmation dialog shown before a gift is sent, giving the gift's gold cost and
 * offering cancel, confirm, and confirm without asking again. The constructor inflates the
 * content, fills the message from the item's price and wires one shared click listener to all
 * three buttons. Only the "no again" choice writes a shared preference flag, and every button
 * click closes the dialog.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.Show.PropsItem;
import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.CommonDialog;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

@Deprecated
public class GiftFirstTipsDialog extends CommonDialog {

    private Context mContext;
    private TextView mBtnCancel;
    private TextView mBtnConfirmNoAgain;
    private TextView mBtnConfirmAgain;
    private PropsItem mItem;

    public GiftFirstTipsDialog(final Activity context, PropsItem item) {
        super(context);
        this.mContext = context;
        this.mItem = item;
        initView();
        setListener();
    }

    private void setListener() {
        MyListener listener = new MyListener();
        mBtnCancel.setOnClickListener(listener);
        mBtnConfirmNoAgain.setOnClickListener(listener);
        mBtnConfirmAgain.setOnClickListener(listener);
    }

    private void initView() {
        setCancelable(true);
        // The value 7 is passed to CommonDialog unchanged.
        setShowType(7);
        View view = View.inflate(mContext, R.layout.niko_gift_first_tips_dialog, null);
        setContentView(view);
        mBtnCancel = view.findViewById(R.id.tv_cancel);
        mBtnConfirmNoAgain = view.findViewById(R.id.tv_confirm_no_again);
        mBtnConfirmAgain = view.findViewById(R.id.tv_confirm_again);
        TextView textView = view.findViewById(R.id.tv_message);
        // fCostGold is cast to int before formatting, so any fractional part is dropped; a cost of
        // 99.9 shows as 99.
        textView.setText(String.format(mContext.getResources().getString(R.string.send_gift_prompt), String.valueOf((int) mItem.fCostGold)));
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == mBtnConfirmNoAgain) {
                // Stores true under the "fastGiftAgainKey" key in the "isFastGiftPromptNoAgain"
                // preferences; other code can read this flag to skip the prompt, and nothing here
                // resets it to false.
                SharedPreferenceManager.WriteBooleanPreferences(
                        "isFastGiftPromptNoAgain",
                        "fastGiftAgainKey",
                        true);
            }
            // Runs for all three buttons, so cancel and plain confirm close the dialog without
            // saving anything.
            dismissDialog();
        }
    }
}

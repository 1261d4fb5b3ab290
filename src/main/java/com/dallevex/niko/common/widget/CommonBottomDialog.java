/*
 * Builds and shows a bottom choice sheet from values set through chained setters. Each show()
 * inflates a new Dialog, adds one row per string of the item list and records the dialog so
 * dismiss() can close it. A tap on a row reports the row's index to the listener, and the sheet
 * stays open. Cancel goes to the listener when one is set and otherwise closes the sheet itself,
 * so a listener is the one that must call dismiss().
 */
package com.dallevex.niko.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;

import java.util.ArrayList;
import java.util.List;

/** A choice sheet at the bottom of the screen: optional title, the items, and cancel. */
public class CommonBottomDialog {

    public interface BottomDialogClickListener {
        void onItemClick(int index);

        void onCancelClick();
    }

    private final Context mContext;
    private String mTitle;
    /**
     * Starts empty, so show() without setItemList() gives a sheet with only the title and cancel
     * rows. setItemList keeps the caller's list reference, so later changes to that list show up
     * in the next show().
     */
    private List<String> mItems = new ArrayList<>();
    private BottomDialogClickListener mListener;
    private Dialog mDialog;

    public CommonBottomDialog(Context context) {
        mContext = context;
    }

    public CommonBottomDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CommonBottomDialog setItemList(List<String> items) {
        mItems = items;
        return this;
    }

    public CommonBottomDialog setListener(BottomDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        Dialog dialog = new Dialog(mContext, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.niko_common_bottom_dialog);
        TextView title = dialog.findViewById(R.id.tv_bottom_dialog_title);
        title.setText(mTitle);
        // A null or empty title hides the title row instead of leaving a blank line.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        LinearLayout items = dialog.findViewById(R.id.layout_bottom_dialog_items);
        for (int i = 0; i < mItems.size(); i++) {
            // The loop counter is copied to a final local because the lambda needs an effectively
            // final value; the first row reports 0.
            final int index = i;
            TextView item = (TextView) View.inflate(mContext, R.layout.niko_common_bottom_dialog_item, null);
            item.setText(mItems.get(i));
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(index);
                }
            });
            items.addView(item);
        }
        dialog.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancelClick();
            } else {
                // With no listener, the cancel row closes the sheet itself; with one, closing is
                // left to the listener.
                dismiss();
            }
        });
        // getWindow() can return null, so the bottom gravity and the full-width, content-height
        // layout are set only when a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog = dialog;
        dialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

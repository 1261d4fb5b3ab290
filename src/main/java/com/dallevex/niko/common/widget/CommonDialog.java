/*
 * Holds dialog options set by chained setters and builds the real Dialog lazily on the first
 * show(), reusing it afterwards. Setters called after that first show() therefore no longer change
 * what appears. The message layout wires both buttons to tell the listener first and then close
 * the dialog. Whatever closes it, the dismiss listener then calls onDismiss with the show type as
 * its argument.
 */
package com.dallevex.niko.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * Plain app dialog. Show type 7 shows the view given to setContentView; any other type shows the
 * message with a positive button, and a negative button when type 1 or a negative text is set.
 */
public class CommonDialog {

    public interface NormalDialogListener {
        void onPositiveButtonClick(View view);

        void onNegativeButtonClick(View view);

        void onDismiss(int dialogId);
    }

    public static final int SHOW_TYPE_TWO_BUTTONS = 1;
    public static final int SHOW_TYPE_CUSTOM = 7;

    protected final Activity mActivity;
    private Dialog mDialog;
    /**
     * Defaults to 0; with no negative text set, this gives the single-button message layout.
     */
    private int mShowType;
    /**
     * Both flags default to true, so the back key and outside touches close the dialog unless they
     * are turned off before the first show().
     */
    private boolean mCancelable = true;
    private boolean mOutsideCancelable = true;
    private View mContentView;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;
    private NormalDialogListener mListener;

    public CommonDialog(Activity activity) {
        mActivity = activity;
    }

    public CommonDialog setShowType(int showType) {
        mShowType = showType;
        return this;
    }

    public CommonDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public CommonDialog setOutsideCancelable(boolean outsideCancelable) {
        mOutsideCancelable = outsideCancelable;
        return this;
    }

    public CommonDialog setContentView(View view) {
        mContentView = view;
        return this;
    }

    public CommonDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public CommonDialog setPositiveButtonText(String text) {
        mPositiveText = text;
        return this;
    }

    public CommonDialog setNegativeButtonText(String text) {
        mNegativeText = text;
        return this;
    }

    public CommonDialog setDialogListener(NormalDialogListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // For a missing or finishing activity, nothing is built or shown and the call simply
        // returns.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Built once; later show() calls reopen the same Dialog with the options it was built
        // with.
        if (mDialog == null) {
            mDialog = create();
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private Dialog create() {
        Dialog dialog = new Dialog(mActivity, R.style.CommonDialogStyle);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mOutsideCancelable);
        // The custom type with no view set falls back to the message layout.
        if (mShowType == SHOW_TYPE_CUSTOM && mContentView != null) {
            dialog.setContentView(mContentView);
        } else {
            dialog.setContentView(R.layout.niko_common_dialog);
            ((TextView) dialog.findViewById(R.id.tv_common_dialog_message)).setText(mMessage);
            TextView positive = dialog.findViewById(R.id.tv_common_dialog_positive);
            TextView negative = dialog.findViewById(R.id.tv_common_dialog_negative);
            // Empty texts keep the layout's own button labels.
            if (!TextUtils.isEmpty(mPositiveText)) {
                positive.setText(mPositiveText);
            }
            if (!TextUtils.isEmpty(mNegativeText)) {
                negative.setText(mNegativeText);
            }
            // For example, type 0 with negative text "No" shows two buttons, and type 1 with no
            // negative text shows the negative button with its layout label.
            boolean twoButtons = mShowType == SHOW_TYPE_TWO_BUTTONS || !TextUtils.isEmpty(mNegativeText);
            negative.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
            positive.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPositiveButtonClick(v);
                }
                // The listener runs before the dismiss, so it sees the dialog still showing;
                // onDismiss follows from the dismiss listener.
                dismissDialog();
            });
            negative.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNegativeButtonClick(v);
                }
                dismissDialog();
            });
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mListener != null) {
                    // The show type, not a separate id, is what onDismiss receives.
                    mListener.onDismiss(mShowType);
                }
            }
        });
        return dialog;
    }
}

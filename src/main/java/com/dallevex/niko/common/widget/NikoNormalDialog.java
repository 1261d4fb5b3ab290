/*
 * Builds and shows a two-button confirm dialog from values collected by chained setters on an
 * Activity. show reads all of them at once, so setters called after show do not change the dialog
 * on screen. Positive and negative taps call the listener's button method and then dismiss; the
 * close button, back key and outside tap only dismiss. Every dismissal goes through the dialog's
 * dismiss listener, which calls onDismiss, so that callback fires once per closed dialog whatever
 * closed it.
 */
package com.dallevex.niko.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * Confirm dialog: optional title, a message, a positive and a negative button and an optional
 * close button. Every button closes it; the listener hears the button, then onDismiss.
 */
public class NikoNormalDialog {

    public interface Listener {
        void onPositiveButtonClick(View view);

        void onNegativeButtonClick(View view);

        void onDismiss();
    }

    private final Activity mActivity;
    private String mTitle;
    /**
     * CharSequence so a SpannableStringBuilder from setSSBMessage keeps its styling.
     */
    private CharSequence mMessage;
    private String mPositiveText;
    private String mNegativeText;
    /**
     * Both default to true: back key and outside tap close the dialog unless turned off.
     */
    private boolean mCancelable = true;
    private boolean mOutsideCancelable = true;
    private boolean mShowClose;
    private boolean mNegativeVisible = true;
    private Listener mListener;
    private Dialog mDialog;

    public NikoNormalDialog(Activity activity) {
        mActivity = activity;
    }

    public NikoNormalDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public NikoNormalDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public NikoNormalDialog setSSBMessage(SpannableStringBuilder message) {
        mMessage = message;
        return this;
    }

    public NikoNormalDialog setPositiveButtonText(String text) {
        mPositiveText = text;
        return this;
    }

    public NikoNormalDialog setNegativeButtonText(String text) {
        mNegativeText = text;
        return this;
    }

    public NikoNormalDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public NikoNormalDialog setOutsideCancelable(boolean cancelable) {
        mOutsideCancelable = cancelable;
        return this;
    }

    public NikoNormalDialog showCloseButton(boolean show) {
        mShowClose = show;
        return this;
    }

    public NikoNormalDialog setNegativeButtonVisible(boolean visible) {
        mNegativeVisible = visible;
        return this;
    }

    public NikoNormalDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // Nothing is shown, and no listener method runs, when there is no activity or it is
        // finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Every show builds a new Dialog from the current settings and stores it in mDialog for
        // dismiss.
        Dialog dialog = new Dialog(mActivity, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.niko_normal_dialog);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mOutsideCancelable);
        TextView title = dialog.findViewById(R.id.tv_normal_dialog_title);
        // An empty or null title hides the title row rather than leaving an empty line.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        title.setText(mTitle);
        ((TextView) dialog.findViewById(R.id.tv_normal_dialog_message)).setText(mMessage);
        TextView positive = dialog.findViewById(R.id.tv_normal_dialog_positive);
        TextView negative = dialog.findViewById(R.id.tv_normal_dialog_negative);
        View close = dialog.findViewById(R.id.tv_normal_dialog_close);
        // Empty button texts keep whatever text the layout gives the buttons.
        if (!TextUtils.isEmpty(mPositiveText)) {
            positive.setText(mPositiveText);
        }
        if (!TextUtils.isEmpty(mNegativeText)) {
            negative.setText(mNegativeText);
        }
        negative.setVisibility(mNegativeVisible ? View.VISIBLE : View.GONE);
        close.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
        // The button callback runs before dismiss, so onPositiveButtonClick always comes before
        // onDismiss.
        positive.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPositiveButtonClick(v);
            }
            dismiss();
        });
        negative.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNegativeButtonClick(v);
            }
            dismiss();
        });
        // The close button reports no button click; the listener only hears onDismiss.
        close.setOnClickListener(v -> dismiss());
        // Dialog also calls this after a cancel by back key or outside tap, so it is the one place
        // every way of closing passes through.
        dialog.setOnDismissListener(d -> {
            if (mListener != null) {
                mListener.onDismiss();
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    public void dismiss() {
        // Safe to call before show or twice: it does nothing unless a dialog is on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

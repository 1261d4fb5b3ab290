package com.dallevex.niko.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dallevex.niko.R;

/**
 * One app-wide loading spinner: show() opens it over the given activity (replacing one still
 * open), hide() closes it.
 */
public class LoadingDialog {

    private static Dialog sDialog;

    public static synchronized void show(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        hide();
        Dialog dialog = new Dialog(context, R.style.CommonDialogStyle);
        dialog.setContentView(R.layout.niko_loading_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        sDialog = dialog;
        dialog.show();
    }

    public static synchronized void hide() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (IllegalArgumentException ignore) {
                // The window's activity is already gone.
            }
            sDialog = null;
        }
    }
}

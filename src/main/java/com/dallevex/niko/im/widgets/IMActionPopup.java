/*
 * Builds a popup whose only content is a text button made in code; setOnButtonClickListener wraps
 * the given listener so the popup closes after it runs.
 */
package com.dallevex.niko.im.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * The long-press action on a conversation: one delete button.
 */
public class IMActionPopup extends PopupWindow {

    private final TextView mButton;

    public IMActionPopup(Context context) {
        // Sized to its content.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mButton = new TextView(context);
        mButton.setText(R.string.niko_im_delete_session);
        mButton.setBackgroundResource(R.drawable.niko_bg_search);
        // Padding values are raw pixels, not density-independent units.
        mButton.setPadding(48, 24, 48, 24);
        setContentView(mButton);
        setOutsideTouchable(true);
        // Focusable with outside touches allowed, so a tap outside or the back key closes the
        // popup.
        setFocusable(true);
    }

    public void setOnButtonClickListener(android.view.View.OnClickListener listener) {
        mButton.setOnClickListener(v -> {
            listener.onClick(v);
            // Dismissed after the listener returns, so the listener still runs while the popup is
            // shown.
            dismiss();
        });
    }
}

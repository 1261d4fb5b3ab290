package com.dallevex.niko.im.biz.ui;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dallevex.niko.R;

/**
 * The message input: a text field, the other menu's button where a page has that menu, and a send
 * button; a sent text clears the field when the listener takes it.
 */
public class IMEmojiInputBar extends LinearLayout {

    private final EditText mInput;
    private OnSendClickListener mListener;
    private final Button mMore;

    public IMEmojiInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        Button send = new Button(context);
        send.setText(R.string.niko_select_send_image);
        send.setOnClickListener(v -> {
            if (mListener != null && mListener.onSendClick(mInput.getText().toString())) {
                mInput.setText("");
            }
        });
        mMore = new Button(context);
        mMore.setText("+");
        mMore.setVisibility(GONE);
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mMore);
        addView(send);
    }

    /** Shows the button that opens the other input menu (album, camera, call). */
    public void setOnMoreClickListener(OnClickListener listener) {
        mMore.setVisibility(VISIBLE);
        mMore.setOnClickListener(listener);
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        mListener = listener;
    }

    public String getInputString() {
        return mInput.getText().toString();
    }

    public void setInputString(String text) {
        mInput.setText(text);
    }

    public void setInputSpanString(SpannableString text) {
        mInput.setText(text);
    }

    public interface OnSendClickListener {
        boolean onSendClick(String msgStr);

        void gotoCameraPage();

        void gotoAblumPage();
    }
}

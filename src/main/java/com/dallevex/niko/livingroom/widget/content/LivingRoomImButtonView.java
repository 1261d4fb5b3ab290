package com.dallevex.niko.livingroom.widget.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * The room's private-message button with its unread badge.
 */
public class LivingRoomImButtonView extends FrameLayout {
    private final TextView mTvCount;

    public LivingRoomImButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.niko_living_room_im_button, this, true);
        mTvCount = findViewById(R.id.tv_im_msg_count);
    }

    /**
     * The unread count shown, empty when there is none.
     */
    public String getImMsgCountText() {
        return mTvCount.getVisibility() == VISIBLE ? mTvCount.getText().toString() : "";
    }
}

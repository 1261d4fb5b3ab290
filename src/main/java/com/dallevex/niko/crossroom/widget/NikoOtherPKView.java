/*
 * Builds the other anchor's half of the link from three children: a full-size RemoteLinkerView, a
 * name label at the top start and a close "X" at the top end, whose taps go to the
 * OtherPKViewListener. A content pager lies over the view, so touches arrive as
 * NikoCrossRoomPKContentFragmentClickEvent on the event bus, received only while the view is
 * attached. onContentClick turns each event into a click on the children under that point.
 */
package com.dallevex.niko.crossroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomPKContentFragmentClickEvent;
import com.dallevex.niko.linkmic.RemoteLinkerView;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The other anchor's half of a room link on the anchor's screen: their video and name (tap for
 * their card) and the button that ends the link.
 */
public class NikoOtherPKView extends FrameLayout {

    public interface OtherPKViewListener {
        void onCloseClick();

        void showOtherAnchorDataCard();
    }

    public NikoOtherPKView(Context context) {
        super(context);
    }

    /**
     * For the other room of the current link.
     */
    public void init(int agoraUid, long uid, String name, OtherPKViewListener listener) {
        // With no cross-room info the room id passed on is 0.
        NikoCrossRoomInfo info = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
        init(agoraUid, uid, info == null ? 0 : info.getOtherRoomCrossPkUser().lRoomId, name, listener);
    }

    public void init(int agoraUid, long uid, long roomId, String name, OtherPKViewListener listener) {
        // Old children are removed first, so calling init again replaces the three views.
        removeAllViews();
        RemoteLinkerView video = new RemoteLinkerView(getContext());
        video.setUid(agoraUid);
        video.setUdbUserId(uid);
        video.setRoomId(roomId);
        video.showNickname(false);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView tvName = new TextView(getContext());
        tvName.setTextColor(Color.WHITE);
        tvName.setText(name);
        // The listener is called at tap time and must not be null.
        tvName.setOnClickListener(v -> listener.showOtherAnchorDataCard());
        addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView close = new TextView(getContext());
        close.setTextColor(Color.WHITE);
        close.setText("X");
        // Padding is in raw pixels, not dp.
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> listener.onCloseClick());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The anchor's content pager lies over this view and hands on each touch-down: the name or the
     * close button under it is clicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentClick(NikoCrossRoomPKContentFragmentClickEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] at = new int[2];
            child.getLocationOnScreen(at);
            // The child's box and the event point are both in screen coordinates, so a point
            // inside the name label clicks it. The video fills the whole view, so any point inside
            // the view also clicks the video.
            if (new Rect(at[0], at[1], at[0] + child.getWidth(), at[1] + child.getHeight()).contains((int) event.rawX, (int) event.rawY)) {
                child.performClick();
            }
        }
    }
}

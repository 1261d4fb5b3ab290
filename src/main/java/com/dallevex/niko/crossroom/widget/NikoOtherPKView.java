package com.dallevex.niko.crossroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.linkmic.RemoteLinkerView;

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
        NikoCrossRoomInfo info = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
        init(agoraUid, uid, info == null ? 0 : info.getOtherRoomCrossPkUser().lRoomId, name, listener);
    }

    public void init(int agoraUid, long uid, long roomId, String name, OtherPKViewListener listener) {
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
        tvName.setOnClickListener(v -> listener.showOtherAnchorDataCard());
        addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView close = new TextView(getContext());
        close.setTextColor(Color.WHITE);
        close.setText("X");
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> listener.onCloseClick());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}

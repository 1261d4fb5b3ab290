/*
 * Splits a linked viewer's picture into two equal halves, each a RemoteLinkerView for one room's
 * anchor; init rebuilds both halves from scratch on every call.
 */
package com.dallevex.niko.crossroom.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.dallevex.niko.linkmic.RemoteLinkerView;

/**
 * A linked viewer's picture during a cross-room link: this room's anchor on the left, the other
 * room's on the right.
 */
public class NikoAgoraPlayerCrossRoomView extends LinearLayout {

    public NikoAgoraPlayerCrossRoomView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void init(int thisStreamKey, int otherStreamKey, long thisUid, long otherUid, long thisRoomId, long otherRoomId) {
        // Clearing first means a repeated init replaces the two halves instead of adding more.
        removeAllViews();
        // Zero width with weight 1 on both children gives each exactly half of the row.
        addView(side(thisStreamKey, thisUid, thisRoomId), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(side(otherStreamKey, otherUid, otherRoomId), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private RemoteLinkerView side(int streamKey, long uid, long roomId) {
        RemoteLinkerView view = new RemoteLinkerView(getContext());
        view.setUid(streamKey);
        view.setUdbUserId(uid);
        view.setRoomId(roomId);
        view.showNickname(false);
        return view;
    }
}

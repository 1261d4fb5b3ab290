/*
 * Shows one remote participant's video in a mic link, with a nickname label along the bottom edge.
 * Callers set the room id, uid and z-order flag first, because attaching the view starts playback
 * into the video layout with those values and detaching stops it by the same pair.
 */
package com.dallevex.niko.linkmic;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

/**
 * A remote user's video in a mic link: plays the user's stream (uid in room roomId) while the view
 * is attached, with the user's name under it.
 */
public class RemoteLinkerView extends FrameLayout {
    private final HYMVideoLayout mVideoLayout;
    private final TextView mTvNickname;
    private long mRoomId;
    private long mUid;
    /**
     * Only stored and read back through its getter; playback never uses it, only mRoomId and mUid.
     */
    private long mUdbUserId;
    /**
     * Read only when the view is attached, so a change made while attached takes effect at the
     * next attach.
     */
    private boolean mZOrderMediaOverlay;

    public RemoteLinkerView(Context context) {
        super(context);
        mVideoLayout = new HYMVideoLayout(context);
        // The video layout is added before the nickname, so the FrameLayout draws the label on top
        // of the video.
        addView(mVideoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvNickname = new TextView(context);
        mTvNickname.setTextColor(Color.WHITE);
        mTvNickname.setSingleLine(true);
        addView(mTvNickname, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setUdbUserId(long udbUserId) {
        mUdbUserId = udbUserId;
    }

    public long getUdbUserId() {
        return mUdbUserId;
    }

    public void setNickname(String nickname) {
        mTvNickname.setText(nickname);
    }

    public void showNickname(boolean show) {
        mTvNickname.setVisibility(show ? VISIBLE : GONE);
    }

    public void setZOrderMediaOverlay(boolean zOrder) {
        mZOrderMediaOverlay = zOrder;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts with the room and uid set at this moment; the z-order flag is then
        // applied to that same pair.
        MediaSDKWrapper.getInstance().startPlayLinkMic(mRoomId, mUid, getContext(), mVideoLayout);
        MediaSDKWrapper.getInstance().setZOrderMediaOverlay(mRoomId, mUid, mZOrderMediaOverlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops by the current room and uid, so these must stay unchanged while attached to match
        // the pair that was started.
        MediaSDKWrapper.getInstance().stopPlayLinkMic(mRoomId, mUid, mVideoLayout);
        super.onDetachedFromWindow();
    }
}

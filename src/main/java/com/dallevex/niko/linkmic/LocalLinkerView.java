/*
 * Builds the tile in code and drives the media SDK and a seconds counter for one mic link. The
 * Builder fixes room and push settings; setMyAgoraId and setZOrderMediaOverlay must come before
 * openCamera, and setMyAgoraId before startPublishing, since those calls read the fields.
 * startCountdown starts a self-reposting tick that stopPublishing and detaching stop, and onResume
 * and onPause only switch the audio.
 */
package com.dallevex.niko.linkmic;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;

import huya.com.image.manager.ImageLoadManager;

import java.util.Locale;

/**
 * This viewer's own tile in a mic link: avatar, name and link time, and the close button that
 * ends the link. Publishing sends the camera and microphone with the push settings it was built
 * with.
 */
public class LocalLinkerView extends FrameLayout {
    private final int mVideoWidth;
    private final int mVideoHeight;
    private final int mFps;
    private final int mBitrate;
    private final long mRoomId;
    private final ImageView mIvAvatar;
    private final TextView mTvNickName;
    private final TextView mTvTime;
    /**
     * Set after building; 0 until setMyAgoraId runs.
     */
    private int mMyAgoraId;
    private boolean mZOrderMediaOverlay;
    /**
     * Seconds shown by the timer, reset by startCountdown.
     */
    private long mLinkSeconds;
    /**
     * May be null; every click checks it, so clicks before setListener do nothing.
     */
    private Listener mListener;

    public interface Listener {
        void stopLinkMic();

        void onClick();

        void requestCameraPermission();
    }

    /**
     * Adds one second, shows it and posts itself again a second later, so it runs until removed.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLinkSeconds++;
            mTvTime.setText(formatTime(mLinkSeconds));
            postDelayed(this, 1000);
        }
    };

    private LocalLinkerView(Builder builder) {
        super(builder.mContext);
        mVideoWidth = builder.mVideoWidth;
        mVideoHeight = builder.mVideoHeight;
        mFps = builder.mFps;
        mBitrate = builder.mBitrate;
        mRoomId = builder.mRoomId;
        // Children are added in this order, so later ones draw on top: the avatar fills the tile,
        // the time sits top start, the name at the bottom on one line, the close button top end.
        mIvAvatar = new ImageView(getContext());
        addView(mIvAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTvTime = new TextView(getContext());
        mTvTime.setTextColor(Color.WHITE);
        addView(mTvTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mTvNickName = new TextView(getContext());
        mTvNickName.setTextColor(Color.WHITE);
        mTvNickName.setSingleLine(true);
        addView(mTvNickName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setPadding(12, 0, 12, 0);
        // The close button has its own click listener, so its tap ends the link and does not reach
        // the tile's onClick.
        close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.stopLinkMic();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
    }

    static String formatTime(long seconds) {
        // Minutes are not capped at an hour: 125 gives 02:05 and 3725 gives 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setMyAgoraId(int id) {
        mMyAgoraId = id;
    }

    public int getMyAgoraId() {
        return mMyAgoraId;
    }

    public void setNickName(String nickName) {
        mTvNickName.setText(nickName);
    }

    public void setAvatar(String url) {
        ImageLoadManager.getInstance().with(getContext()).url(url).into(mIvAvatar);
    }

    public void setZOrderMediaOverlay(boolean zOrder) {
        mZOrderMediaOverlay = zOrder;
    }

    /**
     * Reads mMyAgoraId and mZOrderMediaOverlay at call time, so a later change needs another call.
     */
    public void openCamera() {
        MediaSDKWrapper.getInstance().switchVideo(true);
        MediaSDKWrapper.getInstance().setZOrderMediaOverlay(mRoomId, mMyAgoraId, mZOrderMediaOverlay);
    }

    public void startPublishing() {
        // The Agora id goes in as text with the builder's fps, bitrate and size; any Builder
        // setter never called leaves 0 for its value.
        MediaSDKWrapper.getInstance().setPublishConfig(String.valueOf(mMyAgoraId), "", mFps, mBitrate, mVideoWidth, mVideoHeight);
        MediaSDKWrapper.getInstance().startPublish(null);
    }

    public void stopPublishing() {
        // The tick is removed first so the timer stops with the stream.
        removeCallbacks(mTick);
        MediaSDKWrapper.getInstance().stopPublish();
    }

    public void startCountdown() {
        // Removing a pending tick first keeps a single tick chain, so repeated calls do not make
        // the time advance twice a second.
        removeCallbacks(mTick);
        mLinkSeconds = 0;
        mTvTime.setText(formatTime(0));
        postDelayed(mTick, 1000);
    }

    public void onResume() {
        MediaSDKWrapper.getInstance().switchAudio(true);
    }

    public void onPause() {
        MediaSDKWrapper.getInstance().switchAudio(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick so no updates run once the view has left the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    /**
     * Every setting not given stays 0; build hands the builder to the private constructor, which
     * copies the values once.
     */
    public static class Builder {
        private final Context mContext;
        private int mVideoWidth;
        private int mVideoHeight;
        private int mFps;
        private int mBitrate;
        private long mRoomId;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder videoWidth(int width) {
            mVideoWidth = width;
            return this;
        }

        public Builder videoHeight(int height) {
            mVideoHeight = height;
            return this;
        }

        public Builder fps(int fps) {
            mFps = fps;
            return this;
        }

        public Builder bitrate(int bitrate) {
            mBitrate = bitrate;
            return this;
        }

        public Builder roomId(long roomId) {
            mRoomId = roomId;
            return this;
        }

        public LocalLinkerView build() {
            return new LocalLinkerView(this);
        }
    }
}

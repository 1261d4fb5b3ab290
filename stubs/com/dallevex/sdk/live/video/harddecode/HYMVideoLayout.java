// Stand-in for the stream SDK's video container (com.dallevex.sdk.live.video.harddecode.HYMVideoLayout):
// a FrameLayout holding a TextureView into which a stand-in player's MediaPlayer draws.
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

public class HYMVideoLayout extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mPlayer;

    public HYMVideoLayout(Context context) {
        super(context);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sends the player's video to this layout; null detaches the current one. */
    public void setOutputPlayer(MediaPlayer player) {
        if (mPlayer != null && mPlayer != player) {
            mPlayer.setSurface(null);
        }
        mPlayer = player;
        if (player != null && mSurface != null) {
            player.setSurface(mSurface);
        }
    }

    /** The frame now shown, or null before the first one. */
    public Bitmap getFrame() {
        return mTextureView.isAvailable() ? mTextureView.getBitmap() : null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

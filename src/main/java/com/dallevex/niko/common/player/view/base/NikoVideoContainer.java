/*
 * Hosts a TextureView that starts at full size, passes each Surface it creates to the listener,
 * and releases that Surface when the texture is destroyed. The TextureView is resized to fit or
 * fill this container according to the video's size, its rotation and the player mode. Layout is
 * recomputed when the video info changes, when the mode changes and when the container's own size
 * changes.
 */
package com.dallevex.niko.common.player.view.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dallevex.niko.common.player.bean.NikoPlayerMode;

/**
 * The view the ijk and Android players draw into: a TextureView sized to the video's aspect
 * ratio inside this container, per the player mode.
 */
public class NikoVideoContainer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public interface OnVideoViewListener {
        void onSurfaceCreate(Surface surface);
    }

    private final TextureView mTextureView;
    private Surface mSurface;
    private OnVideoViewListener mListener;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mRotation;
    private NikoPlayerMode mMode = NikoPlayerMode.ALIGN_CENTER;

    public NikoVideoContainer(Context context) {
        super(context);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void setOnVideoViewListener(OnVideoViewListener listener) {
        mListener = listener;
    }

    public void onVideoInfoChanged(int width, int height, int rotation) {
        mVideoWidth = width;
        mVideoHeight = height;
        mRotation = rotation;
        // The view rotates around its own centre, so applyLayout sizes it in unrotated
        // coordinates.
        mTextureView.setRotation(rotation);
        applyLayout();
    }

    public void changePlayerMode(NikoPlayerMode mode) {
        mMode = mode;
        applyLayout();
    }

    private void applyLayout() {
        int width = getWidth();
        int height = getHeight();
        // Does nothing until both the video size is known and the container has been measured; a
        // later size change or info update runs it again.
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // At 90 or 270 degrees the picture's width and height trade places on screen; for example,
        // a 1920x1080 video rotated 90 degrees appears 1080 wide and 1920 high.
        boolean swap = mRotation % 180 != 0;
        float videoW = swap ? mVideoHeight : mVideoWidth;
        float videoH = swap ? mVideoWidth : mVideoHeight;
        // Max covers the container and crops the overflow; min fits inside it. Example: a
        // 1080x1920 container with a 1920x1080 video gives min(0.5625, 1.78) = 0.5625, so the view
        // is 1080x608.
        float scale = mMode == NikoPlayerMode.FULL_SCREEN
                ? Math.max(width / videoW, height / videoH)
                : Math.min(width / videoW, height / videoH);
        LayoutParams lp = (LayoutParams) mTextureView.getLayoutParams();
        // Swapped back to the unrotated size, so the box is correct after rotation. Example: a
        // 1920x1080 video at 90 degrees in a 1080x1920 container has a scale of 1, so the params
        // become 1920x1080 and the view appears as 1080x1920.
        lp.width = Math.round((swap ? videoH : videoW) * scale);
        lp.height = Math.round((swap ? videoW : videoH) * scale);
        lp.gravity = mMode == NikoPlayerMode.ALIGN_TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        mTextureView.setLayoutParams(lp);
        // At top gravity, a view rotated around its centre has its visible top above the
        // container's top. With the params at 1920x1080, the visible top is 420 px too high, and
        // (1920-1080)/2 = 420 moves it back.
        mTextureView.setTranslationY(swap && mMode == NikoPlayerMode.ALIGN_TOP ? (lp.width - lp.height) / 2f : 0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the new layout params are requested after the current layout pass rather than
        // during it.
        post(this::applyLayout);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mListener != null) {
            mListener.onSurfaceCreate(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

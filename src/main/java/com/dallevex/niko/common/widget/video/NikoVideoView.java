/*
 * Hands out a bitmap of what the video area shows. captureScreen posts the work to this view's
 * message queue and gives the result to the listener there. capture() searches the child views
 * depth-first for the first TextureView and copies its frame if its surface is available.
 * Otherwise it draws the whole view into a new bitmap.
 */
package com.dallevex.niko.common.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The room's video area. captureScreen hands over the frame now shown (the video texture's
 * picture when there is one, else the view drawn), e.g. to keep it on screen while switching
 * players.
 */
public class NikoVideoView extends FrameLayout {

    public NikoVideoView(Context context) {
        super(context);
    }

    public NikoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void captureScreen(final INikoPlayer.ICaptureScreenListener listener) {
        // Posting runs the capture on the view's own thread after work already queued, not on the
        // caller's stack.
        post(() -> listener.onCaptureScreen(capture()));
    }

    private Bitmap capture() {
        TextureView texture = findTexture(this);
        if (texture != null && texture.isAvailable()) {
            return texture.getBitmap();
        }
        // An unmeasured view has width or height 0, which createBitmap rejects, so each side is at
        // least 1 pixel.
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The fallback renders this view and all its children into the ARGB bitmap.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private static TextureView findTexture(View view) {
        if (view instanceof TextureView) {
            return (TextureView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order, depth-first, so the first TextureView found
            // wins over any later one.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextureView found = findTexture(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

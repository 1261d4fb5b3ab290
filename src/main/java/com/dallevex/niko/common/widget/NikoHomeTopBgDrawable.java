/*
 * Draws a vertical gradient from a dark or light purple at the top to transparent at the bottom,
 * filling its bounds. The shader is built in onBoundsChange, so the drawable needs bounds before
 * it draws; offsetY is fixed per instance, so a new offset needs a new drawable.
 */
package com.dallevex.niko.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * The home pages' top background: the brand gradient fading down to transparent (dark: a deeper
 * shade), shifted up by offsetY pixels as the list scrolls.
 */
public class NikoHomeTopBgDrawable extends Drawable {
    private static final int LIGHT_TOP = Color.parseColor("#8A5CF5");
    private static final int DARK_TOP = Color.parseColor("#3C1E8C");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean mDark;
    private final int mOffsetY;

    public NikoHomeTopBgDrawable(boolean dark, int offsetY) {
        mDark = dark;
        mOffsetY = offsetY;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The gradient starts offsetY pixels above the top, so part of it is off the drawable:
        // bounds 0..300 with offset 100 span -100..300, and the top edge already shows a quarter
        // of the fade; CLAMP holds the end colours beyond.
        mPaint.setShader(new LinearGradient(0, bounds.top - mOffsetY, 0, bounds.bottom,
                mDark ? DARK_TOP : LIGHT_TOP, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the gradient ends fully transparent.
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Draws a rounded bar of fixed width and height, centered under whichever child of the tab strip
 * is selected, at the bottom of the drawable's bounds. It reads each tab's left and right in the
 * strip's own coordinates, so its bounds must share them, as when it is the strip's background.
 * Alpha and the color filter go to the one Paint.
 */
package com.dallevex.niko.usersystem.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The background of a tab strip: a short rounded bar under the selected tab.
 */
public class CustomTabIndicatorDrawable extends Drawable {
    private final View mTabStrip;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;
    private final int mWidth;
    private final int mRadius;
    private final RectF mRect = new RectF();

    public CustomTabIndicatorDrawable(View tabStrip, int color, int height, int width, int radius) {
        mTabStrip = tabStrip;
        mPaint.setColor(color);
        mHeight = height;
        mWidth = width;
        mRadius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // Any view that is not a ViewGroup has no tabs, so nothing is drawn.
        if (!(mTabStrip instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) mTabStrip;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            if (tab.isSelected()) {
                // E.g. a tab from left 100 to right 300 with width 40 gives a bar from 180 to 220,
                // rising from the bottom of the bounds by the height.
                float center = (tab.getLeft() + tab.getRight()) / 2f;
                float bottom = getBounds().bottom;
                mRect.set(center - mWidth / 2f, bottom - mHeight, center + mWidth / 2f, bottom);
                canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
                // Only the first selected tab gets a bar.
                return;
            }
        }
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
        // TRANSLUCENT because the bar covers only part of the bounds and the rest stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}

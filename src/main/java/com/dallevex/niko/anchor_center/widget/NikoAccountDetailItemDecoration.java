/*
 * Reserves one pixel under every row in getItemOffsets and paints it in onDraw, skipping the row
 * at the adapter's last position.
 */
package com.dallevex.niko.anchor_center.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel divider under each journal entry but the last.
 */
public class NikoAccountDetailItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public NikoAccountDetailItemDecoration() {
        mPaint.setColor(0xFFEFEFEF);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The pixel is reserved for the last row too, so that row is still one pixel taller, just
        // left unpainted.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The adapter position, not the child index, decides which row is last, since only
            // some rows are attached at a time.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}

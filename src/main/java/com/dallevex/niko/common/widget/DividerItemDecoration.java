/*
 * getItemOffsets reserves one pixel below each item, and onDraw paints a grey rectangle into that
 * gap. Both methods skip the adapter's last position, so their checks must agree, or a line would
 * be drawn over content or a gap would stay blank.
 */
package com.dallevex.niko.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel grey line under every item of a vertical list except the last. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public DividerItemDecoration() {
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, position 4 is the last one and gets no bottom offset. With no adapter,
        // nothing counts as last, so every item gets the pixel.
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Lines span the list's width inside its horizontal padding and start at each child's
        // bottom edge, which is the top of its one-pixel gap.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            c.drawRect(left, child.getBottom(), right, child.getBottom() + 1, mPaint);
        }
    }
}

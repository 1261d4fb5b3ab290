/*
 * Draws a one-pixel line under a country row when the next row is also a country, never beside a
 * letter header (isKey) and never under the last row. getItemOffsets reserves the pixel and onDraw
 * paints into it. Both decide through hasDivider over the list given to setDataList, which has to
 * match the adapter's positions.
 */
package com.dallevex.niko.usersystem.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.usersystem.bean.AreaCode;

import java.util.List;

/**
 * Area code list dividers: a thin line between two country rows, none around letter headers.
 */
public class AreaCodeItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    /**
     * Indexed by adapter position; while it is null, before setDataList, no row gets a divider.
     */
    private List<AreaCode.Data> mDataList;

    public AreaCodeItemDecoration() {
        mPaint.setColor(0xFFE5E5E5);
    }

    public void setDataList(List<AreaCode.Data> dataList) {
        mDataList = dataList;
    }

    /**
     * E.g. for [A header, Albania, Algeria, B header, Bahrain] only Albania (position 1) gets a
     * line. Position -1, which RecyclerView gives a view no longer bound, fails the range check.
     */
    private boolean hasDivider(int position) {
        return mDataList != null && position >= 0 && position + 1 < mDataList.size()
                && !mDataList.get(position).isKey && !mDataList.get(position + 1).isKey;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving the bottom pixel keeps onDraw's line from covering the next row.
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view)) ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child))) {
                // The line starts after the child's left padding, so it is indented, and it fills
                // the reserved pixel below the child.
                c.drawRect(child.getLeft() + child.getPaddingLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
            }
        }
    }
}

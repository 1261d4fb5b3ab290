/*
 * Each layout pass detaches all views and places every label again from the first, measuring each
 * with its margins and putting it after the previous one. mRowCount is recounted in the same pass,
 * including rows that single-line mode drops. Auto-measure lets the RecyclerView wrap its height
 * around the rows laid out.
 */
package com.dallevex.niko.usersystem.activity.label;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the labels out left to right, wrapping to a new row when one is full; in single-line mode
 * only the first row is shown. getRowCount tells how many rows all labels need.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private boolean mSingleLine;
    private int mRowCount;

    public void setIsSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        requestLayout();
    }

    public boolean isSingleLine() {
        return mSingleLine;
    }

    public int getRowCount() {
        return mRowCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        // Zero items give zero rows; otherwise counting starts at one.
        mRowCount = getItemCount() > 0 ? 1 : 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // Wraps only when the label would overflow and the row already holds one, so an overly
            // wide label gets a row to itself. With width 300 and no padding, left 250 and w 80
            // give 330 > 300 and wrap; at left 0 a 400 wide label stays.
            if (left + w > getPaddingLeft() + width && left > getPaddingLeft()) {
                mRowCount++;
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            // Items after the first row are still measured so the row count stays right, then
            // recycled instead of added.
            if (mSingleLine && mRowCount > 1) {
                recycler.recycleView(child);
                continue;
            }
            addView(child);
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            left += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}

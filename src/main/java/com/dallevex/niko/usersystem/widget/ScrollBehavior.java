package com.dallevex.niko.usersystem.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The bottom bar of a rank page (the user's own rank): shown when the page has one, and hidden
 * while the page's list is scrolled to its end, where the user's own row shows in the list.
 */
public class ScrollBehavior {
    private final View mBottomLayout;
    private RecyclerView mObserved;
    private boolean mHasBottom;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            update();
        }
    };

    public ScrollBehavior(View bottomLayout) {
        mBottomLayout = bottomLayout;
    }

    /** The page on screen changed (or its bottom data): follow that page's list. */
    public void onScrollerObservableChanged(View page, boolean hasBottom) {
        mHasBottom = hasBottom;
        if (mObserved != null) {
            mObserved.removeOnScrollListener(mScrollListener);
        }
        mObserved = findList(page);
        if (mObserved != null) {
            mObserved.addOnScrollListener(mScrollListener);
        }
        update();
    }

    private void update() {
        boolean atEnd = mObserved != null && mObserved.getChildCount() > 0 && !mObserved.canScrollVertically(1);
        mBottomLayout.setVisibility(mHasBottom && !atEnd ? View.VISIBLE : View.GONE);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}

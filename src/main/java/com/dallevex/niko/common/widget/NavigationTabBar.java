/*
 * Builds one vertical icon-and-title cell per addTab() call, each with weight 1 so all cells share
 * the width equally, and keeps a ViewHolder per cell in the order they were added. Selection goes
 * through select(): a tap selects a tab and tells the listener, while setCurrentSelectedTab()
 * selects without telling it. select() gives each tab that has an icon either its selected or its
 * normal icon, and marks only the chosen title as selected.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom tab bar: tabs of equal width with an icon (its selected form when chosen) and an
 * optional title. A tab without icon (an empty TabParam) only keeps its place.
 */
public class NavigationTabBar extends LinearLayout {

    /**
     * Plain holder filled by chained setters. An iconResId of 0 makes the tab a placeholder, and
     * an iconSelectedResId of 0 keeps the normal icon when the tab is selected.
     */
    public static class TabParam {
        public String title;
        public int iconResId;
        public int iconSelectedResId;
        public String tabTag;

        public TabParam setTitle(String title) {
            this.title = title;
            return this;
        }

        public TabParam setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public TabParam setIconSelectedResId(int iconSelectedResId) {
            this.iconSelectedResId = iconSelectedResId;
            return this;
        }

        public TabParam setTabTag(String tabTag) {
            this.tabTag = tabTag;
            return this;
        }
    }

    public static class ViewHolder {
        public final TabParam pageParam;
        /**
         * Position in add order; it is also the index that select() and setCurrentSelectedTab()
         * use.
         */
        public final int tabIndex;
        final ImageView icon;
        final TextView title;

        ViewHolder(TabParam pageParam, int tabIndex, ImageView icon, TextView title) {
            this.pageParam = pageParam;
            this.tabIndex = tabIndex;
            this.icon = icon;
            this.title = title;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder viewHolder);
    }

    private final List<ViewHolder> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * -1 means nothing has been chosen; no tab is selected until a tap or a
     * setCurrentSelectedTab() call.
     */
    private int mSelected = -1;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(TabParam param) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        tab.addView(icon);
        tab.addView(title);
        // A null or empty title hides the text view, leaving an icon-only tab.
        title.setVisibility(TextUtils.isEmpty(param.title) ? GONE : VISIBLE);
        title.setText(param.title);
        final ViewHolder holder = new ViewHolder(param, mTabs.size(), icon, title);
        mTabs.add(holder);
        // Only tabs with an icon get a click listener, so placeholder cells ignore taps.
        if (param.iconResId != 0) {
            icon.setImageResource(param.iconResId);
            tab.setOnClickListener(v -> select(holder.tabIndex, true));
        }
        // Width 0 with weight 1 splits the bar evenly: with four tabs, each gets a quarter.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentSelectedTab(int index) {
        select(index, false);
    }

    private void select(int index, boolean notify) {
        // Out-of-range indexes and placeholder tabs are ignored, and the current selection stays
        // as it was.
        if (index < 0 || index >= mTabs.size() || mTabs.get(index).pageParam.iconResId == 0) {
            return;
        }
        mSelected = index;
        for (ViewHolder holder : mTabs) {
            boolean selected = holder.tabIndex == mSelected;
            if (holder.pageParam.iconResId != 0) {
                holder.icon.setImageResource(selected && holder.pageParam.iconSelectedResId != 0
                        ? holder.pageParam.iconSelectedResId : holder.pageParam.iconResId);
            }
            holder.title.setSelected(selected);
        }
        // setCurrentSelectedTab() passes false, so only taps reach the listener.
        if (notify && mListener != null) {
            mListener.onTabSelected(mTabs.get(index));
        }
    }
}

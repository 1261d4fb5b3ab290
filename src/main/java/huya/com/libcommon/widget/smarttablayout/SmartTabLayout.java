/*
 * Builds a row of equal-width tabs in a horizontal scroll view, one tab per page of a ViewPager's
 * adapter, each showing getPageTitle. A tap on a tab sets the pager's current item. A page-change
 * listener marks the matching tab selected, so selection always follows the pager. Tabs are built
 * only in setViewPager, so setCustomTabView must be called first to take effect. The adapter's
 * count is read once then, so pages added later get no tab until setViewPager runs again.
 */
package huya.com.libcommon.widget.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tabs of a ViewPager, one per page with the page's title; the current page's tab is
 * selected and a tap on a tab shows its page. setCustomTabView gives the tab layout and the id
 * of its title text.
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout mTabStrip;
    /**
     * 0 means no custom layout, and each tab is then a plain TextView.
     */
    private int mTabLayoutId;
    private int mTabTextViewId;
    private ViewPager mViewPager;
    /**
     * Kept so the listener can be removed from the old pager when setViewPager is called again,
     * which stops two pagers from driving the same tabs.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, so the weighted tabs fill it.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabLayoutId = layoutResId;
        mTabTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A null adapter gives no tabs, but the page listener is still registered below.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (mTabLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(mTabLayoutId, mTabStrip, false);
                // If the layout has no view with this id, title is null and the tab shows no text.
                title = tab.findViewById(mTabTextViewId);
            } else {
                title = new TextView(getContext());
                tab = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Marks the starting page's tab, because onPageSelected fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // One tab is selected when position is in range, and none when it is out of range.
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * ViewGroup.getChildAt returns null for an out-of-range position.
     */
    public View getTabAt(int position) {
        return mTabStrip.getChildAt(position);
    }
}

/*
 * When mScanScroll is false both touch hooks return false without calling ViewPager, so swipes
 * pass through to the parent and never turn the page; setCurrentItem is untouched.
 */
package huya.com.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be turned off (setScanScroll(false)); pages still change by code. */
public class ScrollableViewPager extends ViewPager {
    /**
     * true by default, so it swipes like a plain ViewPager until turned off.
     */
    private boolean mScanScroll = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onTouchEvent(ev);
    }
}

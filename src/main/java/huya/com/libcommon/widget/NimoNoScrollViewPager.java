package huya.com.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A pager of the living-room dialogs: like ScrollableViewPager, and page changes by code jump without sliding. */
public class NimoNoScrollViewPager extends ScrollableViewPager {

    public NimoNoScrollViewPager(Context context) {
        super(context);
    }

    public NimoNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}

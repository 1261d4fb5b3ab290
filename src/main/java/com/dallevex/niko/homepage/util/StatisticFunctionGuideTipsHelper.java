package com.dallevex.niko.homepage.util;

import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * The statistic function guide tip above the bottom tabs. Its status subject tells whether the
 * tip has gone (true) or not (false); other dialogs wait for it.
 */
public class StatisticFunctionGuideTipsHelper {

    private static final Subject<Boolean> sTipsStatusSubject = BehaviorSubject.createDefault(false);
    private final FrameLayout mContainer;
    private View mTipView;
    private int mShowingType = -1;

    public StatisticFunctionGuideTipsHelper(FrameLayout container) {
        mContainer = container;
    }

    public static Subject<Boolean> getTipsStatusSubject() {
        return sTipsStatusSubject;
    }

    public boolean isShowing() {
        return mTipView != null;
    }

    public int getShowingType() {
        return mShowingType;
    }

    public void dismiss() {
        if (mTipView != null) {
            mContainer.removeView(mTipView);
            mTipView = null;
            mShowingType = -1;
            sTipsStatusSubject.onNext(true);
        }
    }
}

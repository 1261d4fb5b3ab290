package com.dallevex.niko.homepage.util;

import android.widget.FrameLayout;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * The statistic function guide over the bottom tabs. Its status subject starts with false (the
 * guide is not in the way), which the sign-contract dialog and the nearby guide wait for; this
 * version shows no guide of its own, so there is nothing to dismiss.
 */
public class StatisticFunctionGuideTipsHelper {

    private static final Subject<Boolean> sTipsStatusSubject = BehaviorSubject.createDefault(false);

    public StatisticFunctionGuideTipsHelper(FrameLayout container) {
    }

    public static Subject<Boolean> getTipsStatusSubject() {
        return sTipsStatusSubject;
    }

    public boolean isShowing() {
        return false;
    }

    public int getShowingType() {
        return -1;
    }

    public void dismiss() {
    }
}

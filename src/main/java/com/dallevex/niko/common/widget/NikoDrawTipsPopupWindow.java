/*
 * Shows a short text bubble centred just above an anchor view and removes it again after
 * SHOW_SECONDS seconds. showDrawTipText is the only way to get one: it closes the window passed
 * in, inflates the tip layout, places it over the anchor and starts an RxJava timer whose
 * disposable is stored on the new window. close cancels that timer and dismisses, so a caller
 * keeps at most one bubble on screen by handing the last returned window back in as previous.
 */
package com.dallevex.niko.common.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallevex.niko.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The bubble over the share-draw button: shows a text above the anchor view and hides itself after
 * SHOW_SECONDS (getDrawTipTextDisposable cancels that).
 */
public class NikoDrawTipsPopupWindow extends PopupWindow {
    static final int SHOW_SECONDS = 5;
    private Disposable mDrawTipTextDisposable;

    private NikoDrawTipsPopupWindow(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
    }

    /** Closes the previous bubble, shows the text in a new one and returns it. */
    public static NikoDrawTipsPopupWindow showDrawTipText(NikoDrawTipsPopupWindow previous, Activity activity, View anchor, String text) {
        if (previous != null) {
            previous.close();
        }
        View content = activity == null ? null : LayoutInflater.from(activity).inflate(R.layout.niko_tips_popup_window, null);
        if (content != null) {
            ((TextView) content.findViewById(R.id.tv_tips_popup_text)).setText(text);
        }
        final NikoDrawTipsPopupWindow window = new NikoDrawTipsPopupWindow(content);
        // When any of these checks fails the window is still built and its timer still started, so
        // a window is returned either way; the token check skips anchors not yet attached to a
        // window.
        if (activity != null && !activity.isFinishing() && anchor != null && anchor.getWindowToken() != null) {
            // Spec 0 is MeasureSpec.UNSPECIFIED, so the content reports its natural size, which
            // the offsets below need before the window is shown.
            content.measure(0, 0);
            // showAsDropDown puts the window under the anchor's bottom edge, so the y offset lifts
            // it by the anchor's height plus its own; e.g. anchor 100x40 and bubble 60x30 give
            // offsets (20, -70): centred, sitting right on top.
            window.showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2,
                    -anchor.getHeight() - content.getMeasuredHeight());
        }
        // Observable.timer emits on a background scheduler, hence observeOn the main thread before
        // close touches the window.
        window.mDrawTipTextDisposable = Observable.timer(SHOW_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> window.close());
        return window;
    }

    public Disposable getDrawTipTextDisposable() {
        return mDrawTipTextDisposable;
    }

    /**
     * Disposing first stops a pending timer from firing on a window already closed by the caller;
     * dismiss only runs if the window was actually shown.
     */
    private void close() {
        if (mDrawTipTextDisposable != null) {
            mDrawTipTextDisposable.dispose();
        }
        if (isShowing()) {
            dismiss();
        }
    }
}

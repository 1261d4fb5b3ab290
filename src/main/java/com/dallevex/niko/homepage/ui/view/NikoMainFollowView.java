/*
 * Compound view that inflates its own layout and keeps handles to a Lottie animation view and its
 * container. Each constructor runs the same init, so the handles exist however the view is
 * created, from code or from XML. update sets a transparent container background and a static
 * drawable on the Lottie view. action has no body, and detaching from the window only writes a
 * debug log.
 */
package com.dallevex.niko.homepage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.apkfuns.logutils.LogUtils;
import com.dallevex.niko.R;

public class NikoMainFollowView extends FrameLayout {
    private LottieAnimationView followLottieView;
    private ViewGroup followLottieViewContainer;

    public NikoMainFollowView(@NonNull Context context) {
        super(context);
        init();
    }

    public NikoMainFollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public NikoMainFollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true adds the layout under this view and returns this, so
        // the lookups search this view's own children.
        View mainContent = LayoutInflater.from(getContext()).inflate(R.layout.niko_main_follow_view, this, true);
        followLottieView = mainContent.findViewById(R.id.followLottieView);
        followLottieViewContainer = mainContent.findViewById(R.id.followLottieViewContainer);
    }

    public void action() {
    }

    /**
     * The same state is applied on every call whatever isActive is: the container is made
     * transparent and the animation view shows a fixed drawable image.
     */
    public void update(boolean isActive) {
        followLottieViewContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        followLottieView.setImageResource(R.drawable.niko_main_follow_write);//写状态
    }


    @Override
    protected void onDetachedFromWindow() {
        // Only a log entry is written; the animation view and container are not released here.
        super.onDetachedFromWindow();
        LogUtils.d("NikoMainFollowView 释放");
    }
}

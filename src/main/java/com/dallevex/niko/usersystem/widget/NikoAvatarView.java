/*
 * Stacks two ImageViews in a FrameLayout. The avatar is inset on each side and loaded as a circle.
 * The frame is full size and added second, so it draws on top. Each layer is set from a url
 * through ImageLoadManager or from a resource id, independently of the other.
 */
package com.dallevex.niko.usersystem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import huya.com.image.manager.ImageLoadManager;

/**
 * A round avatar with an optional frame (the "widget") drawn over it.
 */
public class NikoAvatarView extends FrameLayout {
    private final ImageView mIvAvatar;
    private final ImageView mIvWidget;

    public NikoAvatarView(Context context) {
        this(context, null);
    }

    public NikoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIvAvatar = new ImageView(context);
        mIvAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // densityDpi / 40 equals densityDpi / 160 * 4, so the inset is about 4 dp at any density:
        // 480 dpi gives 12 px and 160 gives 4; integer division rounds down, so 213 dpi gives 5.
        int inset = getResources().getDisplayMetrics().densityDpi / 40;
        // The margins leave room for the frame, which fills the whole view, to show around the
        // avatar.
        LayoutParams avatarParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        avatarParams.setMargins(inset, inset, inset, inset);
        addView(mIvAvatar, avatarParams);
        mIvWidget = new ImageView(context);
        // FIT_XY stretches the frame image to the view's exact bounds, so it lines up with the
        // view's edges whatever its own proportions.
        mIvWidget.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvWidget, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAvatarUrl(String url) {
        // asCircle crops the loaded image round, and the CENTER_CROP set above fills the inset
        // area.
        ImageLoadManager.getInstance().with(getContext()).url(url).asCircle().into(mIvAvatar);
    }

    public void setAvatarResId(int resId) {
        mIvAvatar.setImageResource(resId);
    }

    /** A null or empty url removes the frame. */
    public void setWidgetUrl(String url) {
        // Cleared directly, so a null or empty url never reaches the loader.
        if (url == null || url.isEmpty()) {
            mIvWidget.setImageDrawable(null);
            return;
        }
        ImageLoadManager.getInstance().with(getContext()).url(url).into(mIvWidget);
    }

    /** 0 removes the frame. */
    public void setWidgetResId(int resId) {
        mIvWidget.setImageResource(resId);
    }
}

/*
 * Rebuilds a horizontal row of square, center-cropped images, one per URL, each loaded into its
 * view by the image loader.
 */
package com.dallevex.niko.usersystem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import huya.com.image.manager.ImageLoadManager;

import java.util.List;

/**
 * The first photos of a user's album, side by side, on the homepage.
 */
public class NikoUserHomepageAlbumInfoLayout extends LinearLayout {

    public NikoUserHomepageAlbumInfoLayout(Context context) {
        this(context, null);
    }

    public NikoUserHomepageAlbumInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<String> imageUrls) {
        // Clears the previous row, so repeated calls replace the images rather than append to
        // them. An empty list leaves the row empty.
        removeAllViews();
        // Each image is 72dp square. At density 2.0 that is 144px, with a 12px end margin, a
        // twelfth of the size.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (String url : imageUrls) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginEnd(size / 12);
            addView(iv, params);
            ImageLoadManager.getInstance().with(getContext()).url(url).into(iv);
        }
    }
}

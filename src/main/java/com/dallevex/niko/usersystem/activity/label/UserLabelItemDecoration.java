/*
 * Adds 12dp of space after and below each label in a RecyclerView, moving the horizontal gap to
 * the other side for right-to-left layouts.
 */
package com.dallevex.niko.usersystem.activity.label;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;

public class UserLabelItemDecoration extends RecyclerView.ItemDecoration {
    private int space = CommonUtil.dp2px(12);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // In right-to-left text the next item sits to the left, so the gap goes on the left
        // instead of the right; top stays zero either way.
        if(LanguageUtil.isRTL()) {
            outRect.top = 0;
            outRect.left = space;
            outRect.right =0;
            outRect.bottom = space;
        } else {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}

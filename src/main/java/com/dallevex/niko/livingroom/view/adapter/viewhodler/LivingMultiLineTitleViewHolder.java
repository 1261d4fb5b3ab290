/*
 * Holds the title row of a multi-line list, looking up its text view once at construction so
 * binding code can set the heading text.
 */
package com.dallevex.niko.livingroom.view.adapter.viewhodler;

import android.view.View;
import android.widget.TextView;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.AbsViewHolder;

public class LivingMultiLineTitleViewHolder extends AbsViewHolder {

    public TextView mTvTitle;

    public LivingMultiLineTitleViewHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.living_multiline_title);
    }
}

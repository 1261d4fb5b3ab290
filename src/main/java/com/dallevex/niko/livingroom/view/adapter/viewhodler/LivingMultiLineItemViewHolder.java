/*
 * Holds one row of a multi-line list, looking up its text view once at construction so binding
 * code can set the row's text.
 */
package com.dallevex.niko.livingroom.view.adapter.viewhodler;

import android.view.View;
import android.widget.TextView;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.AbsViewHolder;

public class LivingMultiLineItemViewHolder extends AbsViewHolder {

    public TextView mTvItem;

    public LivingMultiLineItemViewHolder(View itemView) {
        super(itemView);
        mTvItem = itemView.findViewById(R.id.living_multiline_item);
    }
}

/*
 * Lists PK fans as one white TextView row each, in the order given, on a background color set at
 * construction. setData rebuilds every row, and a tap on a row passes that row's PkFanScore to the
 * current listener.
 */
package com.dallevex.niko.crossroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.taf.PkFanScore;

import huya.com.libcommon.utils.DensityUtil;

import java.util.List;

/**
 * One side's PK list: a row per fan, name and score; a tap hands the fan to the listener.
 */
public class NikoLivingRoomCRPKRankView extends LinearLayout {
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(PkFanScore item);
    }

    public NikoLivingRoomCRPKRankView(Context context, int color) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(color);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<PkFanScore> items) {
        // Old rows are removed first, so calling setData again replaces the list; an empty list
        // leaves the view empty.
        removeAllViews();
        int pad = DensityUtil.dip2px(getContext(), 12);
        for (int i = 0; i < items.size(); i++) {
            PkFanScore item = items.get(i);
            TextView row = new TextView(getContext());
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // Rank is the 1-based index, so the first item reads "1  name  score".
            row.setText((i + 1) + "  " + item.sName + "  " + item.iScore);
            row.setOnClickListener(v -> {
                // The listener is read at click time, so one set after setData still receives
                // taps.
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            });
            addView(row);
        }
    }
}

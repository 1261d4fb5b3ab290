/*
 * Shows BaseRcvAdapter's mDataList as a flat list: isKey entries are bold headers on a fixed
 * background color, the rest are country rows showing the name and "+code". Both kinds are plain
 * TextViews built in code, and the view type picks padding and style. Tapping any row, headers
 * included, hands its data and position to mItemClickListener when one is set.
 */
package com.dallevex.niko.usersystem.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;
import com.dallevex.niko.usersystem.bean.AreaCode;

/**
 * Countries with their area codes ("Indonesia  +62"), under letter headers.
 */
public class AreaCodeAdapter extends BaseRcvAdapter<AreaCode.Data, AreaCodeAdapter.Holder> {
    private static final int TYPE_KEY = 1;
    private static final int TYPE_CODE = 2;

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).isKey ? TYPE_KEY : TYPE_CODE;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // Headers get 6dp and country rows 14dp, with horizontal padding doubled, so country rows
        // are taller and more indented than headers.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, viewType == TYPE_KEY ? 6 : 14,
                parent.getResources().getDisplayMetrics());
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_KEY) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setBackgroundColor(0xFFF2F2F2);
        }
        return new Holder(tv);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final Holder holder, int position) {
        final AreaCode.Data data = mDataList.get(position);
        holder.text.setText(data.isKey ? data.name : data.name + "  +" + data.code);
        holder.text.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // getAdapterPosition is read at click time, so the position reported stays current
                // after the list shifts.
                mItemClickListener.onItemClick(v, data, holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}

/*
 * Shows report reasons in a RecyclerView, one text row per reason, backed by the list and item
 * click listener of the base adapter. A tap on a row passes the clicked view, the reason bean and
 * the row position to the listener, if one is set.
 */
package com.dallevex.niko.livingroom.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.bean.ReportReasonBean;
import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;

public class ReportRoomAdapter extends BaseRcvAdapter<ReportReasonBean, ReportRoomAdapter.ReasonViewHolder> {


    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReasonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.living_item_report_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        holder.tvContent.setText(mDataList.get(position).getText());
        // The position used by the listener is the one from this bind, so it matches the reason's
        // index only while the list is unchanged since the row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v,mDataList.get(position), position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public ReasonViewHolder(View v) {
            super(v);
            tvContent = v.findViewById(R.id.tv_report_reason);
        }
    }
}

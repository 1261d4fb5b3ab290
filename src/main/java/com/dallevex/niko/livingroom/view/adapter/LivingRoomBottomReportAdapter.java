/*
 * Shows report reasons in a RecyclerView, using the data list and item click listener inherited
 * from BaseRcvAdapter. Each row shows the bean's text. A click hands the view, the bean and its
 * position to the listener.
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

public class LivingRoomBottomReportAdapter extends BaseRcvAdapter<ReportReasonBean, LivingRoomBottomReportAdapter.ReasonViewHolder> {

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.living_item_vertical_report_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, final int position) {
        holder.tvContent.setText(mDataList.get(position).getText());
        // The listener is looked up at click time, so a listener set after binding still receives
        // clicks. The bean is read again from mDataList by the bind-time position, so the list
        // must not change without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, mDataList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Finds the reason text view once at construction, so binding does not repeat the lookup.
     */
    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_vertical_report_reason);
        }
    }
}

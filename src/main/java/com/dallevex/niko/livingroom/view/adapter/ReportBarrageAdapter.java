/*
 * Lists chat messages that can be reported, one row each with a checkbox and a report button, and
 * keeps a single selected row in selectPos. Tapping a row makes it the selection and redraws the
 * list. Only the selected, not yet reported row shows the active report button, and pressing the
 * button hands the row's message notice and position to the item click listener from the base
 * adapter. Rows whose notice is marked reported stay checked and disabled.
 */
package com.dallevex.niko.livingroom.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;

import huya.com.libcommon.utils.ResourceUtils;

public class ReportBarrageAdapter extends BaseRcvAdapter<LivingRoomMessageEvent, ReportBarrageAdapter.BarrageViewHolder> {

    /**
     * Index of the tapped row; -1 means no row is selected.
     */
    private int selectPos = -1;

    @Override
    public BarrageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.living_item_report_barrage, parent, false);
        return new BarrageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BarrageViewHolder holder, int position) {
        holder.tvContent.setText(mDataList.get(position).messageNotice.sContent);

        // The selected case also requires the notice to be unreported, so a reported row gets the
        // reported style even when it is the selection.
        if (selectPos == position && !mDataList.get(position).messageNotice.reported) {
            holder.cbCheck.setEnabled(true);
            holder.itemView.setEnabled(true);
            holder.cbCheck.setChecked(true);
            holder.tvReport.setVisibility(View.VISIBLE);
            holder.tvReport.setTextColor(ResourceUtils.getColor(R.color.common_font_yellow));
            holder.tvReport.setText(ResourceUtils.getString(R.string.report));
            holder.tvReport.setBackgroundResource(R.drawable.bg_living_button_report);
            holder.tvReport.setClickable(true);

        } else if (mDataList.get(position).messageNotice.reported) {
            holder.cbCheck.setChecked(true);
            // A disabled itemView does not deliver clicks, so a reported row cannot become the
            // selection again.
            holder.cbCheck.setEnabled(false);
            holder.itemView.setEnabled(false);
            holder.tvReport.setVisibility(View.VISIBLE);
            holder.tvReport.setTextColor(ResourceUtils.getColor(R.color.common_font_color_reported));
            holder.tvReport.setText(ResourceUtils.getString(R.string.reported));
            holder.tvReport.setBackgroundResource(R.drawable.bg_living_button_reported);
            holder.tvReport.setClickable(false);
        } else {
            // Unselected rows hide the button with GONE and re-enable the row, undoing the
            // disabled state a reused holder may carry.
            holder.cbCheck.setChecked(false);
            holder.cbCheck.setEnabled(true);
            holder.itemView.setEnabled(true);
            holder.tvReport.setVisibility(View.GONE);
            holder.itemView.setClickable(true);
        }
        // Setting selectPos and redrawing all rows also returns the previously selected row to the
        // plain state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                notifyDataSetChanged();
            }
        });
        holder.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the message notice rather than the whole event, with the position
                    // captured at this bind.
                    mItemClickListener.onItemClick(v, mDataList.get(position).messageNotice, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class BarrageViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvReport;
        CheckBox cbCheck;

        public BarrageViewHolder(View v) {
            super(v);
            tvContent = v.findViewById(R.id.tv_barrage_content);
            tvReport = v.findViewById(R.id.tv_barrage_report);
            cbCheck = v.findViewById(R.id.cb_check);
        }
    }
}

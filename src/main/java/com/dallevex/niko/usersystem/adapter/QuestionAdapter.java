/*
 * Lists help questions as plain padded TextViews, with one question's text per row. Each tap goes
 * to the base class's item listener with the view, the bound bean and the row's current position.
 * The rows keep no selection or other state of their own.
 */
package com.dallevex.niko.usersystem.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;
import com.dallevex.niko.usersystem.bean.QuestionDataBean;

/**
 * Help questions, one per row.
 */
public class QuestionAdapter extends BaseRcvAdapter<QuestionDataBean, QuestionAdapter.Holder> {
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // 14 dp turned into pixels for the device density, so the padding looks alike on every
        // screen, e.g. 28 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final Holder holder, int position) {
        // mDataList comes from the base class; position runs from 0 to getItemCount() - 1, so the
        // list must only change together with a notify call.
        final QuestionDataBean data = mDataList.get(position);
        holder.text.setText(data.getContent());
        holder.text.setOnClickListener(v -> {
            // The current adapter position is used because the row may have shifted since it was
            // bound.
            int pos = holder.getAdapterPosition();
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, data, pos);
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

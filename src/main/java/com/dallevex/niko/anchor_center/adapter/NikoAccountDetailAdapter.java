/*
 * Keeps its own list of DetailsBean entries, which setData fills for each page, and binds each
 * entry to a row of three text views held by Holder.
 */
package com.dallevex.niko.anchor_center.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.payment.balance.data.bean.DetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's account journal: what each entry was, when, and the amount as the entry signs it.
 */
public class NikoAccountDetailAdapter extends RecyclerView.Adapter<NikoAccountDetailAdapter.Holder> {
    private final List<DetailsBean> mData = new ArrayList<>();

    /** Replaces the entries, or adds them after the shown ones when append is true. */
    public void setData(List<? extends DetailsBean> data, boolean append) {
        // With append false and null data, the list is emptied. With append true and null data,
        // nothing changes, but the rows are still rebound.
        if (!append) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        // Refreshes every row, the old ones and the new ones alike.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_account_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DetailsBean bean = mData.get(position);
        holder.description.setText(bean.getDescription());
        holder.time.setText(bean.getDealTime());
        // Amount and unit are joined by a space as given; for example, -20 and "coins" show "-20
        // coins". No sign or number format is added here.
        holder.amount.setText(bean.getAmount() + " " + bean.getUnit());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView description;
        final TextView time;
        final TextView amount;

        Holder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.txt_detail_description);
            time = itemView.findViewById(R.id.txt_detail_time);
            amount = itemView.findViewById(R.id.txt_detail_amount);
        }
    }
}

/*
 * Shows popular live rooms as a list of a single view type, with each row a NikoLiveRoomWidget
 * built in code at full width. setData replaces the list by reference and redraws it. Each bind
 * hands the room to the widget and sets a click that passes the view and that room to the
 * listener, if one is set.
 */
package com.dallevex.niko.homepage.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.dynamic.view.custom_ui.NikoLiveRoomWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoPopularLiveListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;

import java.util.ArrayList;

/**
 * The popular lives grid; a tap goes to the listener with the room.
 */
public class NikoPopularLiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private ArrayList<NikoRoomCardBean> mData = new ArrayList<>();
    private NikoPopularLiveListWidget.OnItemClickListener mListener;

    public NikoPopularLiveListAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<NikoRoomCardBean> data) {
        // Keeps the caller's list itself, not a copy. It must be non-null, because getItemCount
        // calls size on it, and changes to it need another setData call to be redrawn.
        mData = data;
        notifyDataSetChanged();
    }

    public void setListener(NikoPopularLiveListWidget.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NikoLiveRoomWidget widget = new NikoLiveRoomWidget(mContext);
        widget.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(widget) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NikoRoomCardBean room = mData.get(position);
        ((NikoLiveRoomWidget) holder.itemView).bindView(room);
        // The listener field is read at click time, so setListener also takes effect on rows
        // already shown.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, room);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

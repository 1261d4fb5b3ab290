/*
 * Shows viewers as rows of nickname text and passes a tap on a row to an optional listener.
 * setData copies the given list into the adapter's own list and redraws everything. A null list
 * leaves the adapter empty.
 */
package com.dallevex.niko.livingroom.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.Show.RoomListUserInfo;
import com.dallevex.niko.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The top viewers shown in the room's top bar, first rank first.
 */
public class NikoLivingRoomTopViewFansAdapter extends RecyclerView.Adapter<NikoLivingRoomTopViewFansAdapter.Holder> {
    private final List<RoomListUserInfo> mData = new ArrayList<>();
    /**
     * May be null, or set after rows are bound. It is read when a click happens, so a listener set
     * later still gets clicks on rows already on screen.
     */
    private OnViewerItemClickListener mListener;

    public interface OnViewerItemClickListener {
        void onItemClick(RoomListUserInfo fansTop);
    }

    public void setOnViewerItemClickListener(OnViewerItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<RoomListUserInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_living_top_viewer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RoomListUserInfo info = mData.get(position);
        ((TextView) holder.itemView).setText(info.sNickName);
        // The click captures the viewer bound at this position. When a recycled holder is bound
        // again, its handler is replaced, so a tap never reports a viewer from an earlier bind.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}

/*
 * Generic RecyclerView adapter base holding a mutable item list and optional click and long-click
 * listeners. Subclasses supply view holders, binding and the item count, while the list methods
 * here change the data and send the matching change notification.
 */
package com.dallevex.niko.usersystem.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRcvAdapter<T, V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<V> {

    protected List<T> mDataList = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;

    @Override
    public abstract V onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract int getItemCount();

    /**
     * Appending 3 items to a list of 5 sends notifyItemRangeInserted(5, 3); when the list was
     * empty or nothing was added, a full refresh is sent instead. A null list throws at
     * list.size().
     */
    public void append(List<T> list) {
        int startPosition = mDataList.size();
        int insertCount = list.size();
        mDataList.addAll(list);
        if (startPosition > 0 && insertCount > 0) {
            notifyItemRangeInserted(startPosition, insertCount);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list.
     */
    public void setData(List<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index; otherwise List.remove throws before any notification is
     * sent.
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

    @Override
    public abstract void onBindViewHolder(V holder, int position);

    public interface OnItemClickListener<T>{
        void onItemClick(View view, T bean, int position);
    }

    public interface OnItemLongClickListener<T>{
        boolean onItemLongClick(View view, T bean, int position);
    }

}

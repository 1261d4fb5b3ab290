/*
 * Keeps one AdapterDelegate per view type and forwards an adapter's three calls to the right one.
 * getItemViewType picks a type by asking the delegates in turn; onCreateViewHolder and
 * onBindViewHolder then look the delegate up by that type. Delegates must all be added before the
 * adapter asks for types.
 */
package com.dallevex.niko.common.widget.adapterdelegate;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Hands each row of an adapter to the delegate registered for its view type. */
public class AdapterDelegatesManager<T> {
    /**
     * SparseArray keeps keys sorted, so delegates are asked in ascending view-type order, not in
     * the order they were added.
     */
    private final SparseArray<AdapterDelegate<T>> mDelegates = new SparseArray<>();

    public AdapterDelegatesManager<T> addDelegate(int viewType, AdapterDelegate<T> delegate) {
        // Adding a second delegate for the same view type replaces the first.
        mDelegates.put(viewType, delegate);
        return this;
    }

    public boolean hasDelegate(int viewType) {
        return mDelegates.get(viewType) != null;
    }

    /** The view type of the first delegate that takes the position. */
    public int getItemViewType(T items, int position) {
        // If two delegates accept a position, the one with the lower view type wins.
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.valueAt(i).isForViewType(items, position)) {
                return mDelegates.keyAt(i);
            }
        }
        // Every position must be accepted by some delegate; otherwise the adapter fails here.
        throw new IllegalArgumentException("No delegate for position " + position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be a registered one, such as those returned by getItemViewType; for other
        // values get gives null.
        return mDelegates.get(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Uses the type the holder was created with instead of asking the delegates again.
        mDelegates.get(holder.getItemViewType()).onBindViewHolder(items, position, holder, payloads);
    }
}

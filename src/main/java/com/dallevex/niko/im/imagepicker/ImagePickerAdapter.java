/*
 * Shows the images of mItems in a grid and tracks one checked position in mChecked, where -1 means
 * none. A checkbox tap toggles the tapped position or moves the check to it, redraws that row, and
 * reports the previously checked position through OnImageCheckListener. refreshDatas replaces the
 * items and clears the check. getCheckImageBean returns the checked item or null.
 */
package com.dallevex.niko.im.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.im.rvcadpter.holder.RcvHolder;

import huya.com.image.manager.ImageLoadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid; one picture can be checked at a time (checking another unchecks it).
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RcvHolder> {

    private final Context mContext;
    /**
     * This is the caller's own list instance, so refreshDatas clears and refills it in place.
     */
    private final List<ImageItem> mItems;
    private final OnImageCheckListener mListener;
    private int mChecked = -1;

    public ImagePickerAdapter(Context context, List<ImageItem> items, OnImageCheckListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    public void refreshDatas(List<ImageItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mChecked = -1;
        notifyDataSetChanged();
    }

    public ImageItem getCheckImageBean() {
        // The bounds check covers -1 and a position past the end after the list shrinks.
        return mChecked >= 0 && mChecked < mItems.size() ? mItems.get(mChecked) : null;
    }

    @NonNull
    @Override
    public RcvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RcvHolder(LayoutInflater.from(mContext).inflate(R.layout.niko_item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RcvHolder holder, int position) {
        ImageLoadManager.getInstance().with(mContext).file(new File(mItems.get(position).path))
                .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
        boolean checked = position == mChecked;
        holder.setChecked(R.id.cb_image_check, checked);
        holder.setVisibility(R.id.image_mask, checked ? View.VISIBLE : View.GONE);
        ((CheckBox) holder.itemView.findViewById(R.id.cb_image_check)).setOnClickListener(v -> {
            // The position is read at tap time instead of using the bound one, since rows can move
            // after binding.
            int pos = holder.getAdapterPosition();
            int old = mChecked;
            // For example, with 2 checked, tapping 2 leaves none checked, and tapping 5 checks 5
            // and reports 2 to the listener.
            mChecked = pos == mChecked ? -1 : pos;
            if (old >= 0 && old != pos) {
                mListener.unCheckImage(old);
            }
            notifyItemChanged(pos);
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnImageCheckListener {
        void unCheckImage(int position);
    }
}

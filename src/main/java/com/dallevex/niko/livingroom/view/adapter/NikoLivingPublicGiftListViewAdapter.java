/*
 * At construction the adapter installs itself and a vertical LinearLayoutManager on the given
 * RecyclerView. append puts each gift at index 0 and scrolls there while mToTop is set; setToTop
 * lets the owner turn that off while the user looks further down. Each row shows the sender, the
 * gift name and the count in one formatted string.
 */
package com.dallevex.niko.livingroom.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftListEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift list, newest first; while the list is scrolled to the top it stays there as
 * gifts arrive.
 */
public class NikoLivingPublicGiftListViewAdapter extends RecyclerView.Adapter<NikoLivingPublicGiftListViewAdapter.Holder> {
    private final RecyclerView mRecyclerView;
    private final List<NikoPublicGiftListEvent> mGifts = new ArrayList<>();
    /**
     * Starts true, so the first gifts scroll into view before the owner changes it.
     */
    private boolean mToTop = true;

    public NikoLivingPublicGiftListViewAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
    }

    public void append(NikoPublicGiftListEvent event) {
        // Inserting at 0 keeps the newest gift first, and notifyItemInserted animates one row
        // instead of redrawing all of them.
        mGifts.add(0, event);
        notifyItemInserted(0);
        // After an insert at 0, the old first row stays anchored and the new gift sits just above
        // the view. Scrolling to 0 brings the new gift into view.
        if (mToTop) {
            scroll2Top();
        }
    }

    public void setToTop(boolean toTop) {
        mToTop = toTop;
    }

    public void scroll2Top() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_normal_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NikoPublicGiftListEvent gift = mGifts.get(position);
        ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(R.string.niko_living_gift_banner,
                gift.senderName, gift.giftName, gift.count));
    }

    @Override
    public int getItemCount() {
        return mGifts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}

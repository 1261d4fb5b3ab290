/*
 * Lays out rows of three NikoLiveCardWidget slots, one row per NikoThreeCardBean. Each holder is
 * built once with three equal-weight cards wired to a shared inner listener. Binding fills the
 * slots from the bean's three room beans and hides the empty ones. A tap on a card body, and the
 * card's own cover and avatar callbacks, all end in one forward to the outer listener with that
 * card's room.
 */
package com.dallevex.niko.homepage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.dynamic.view.custom_ui.NikoLiveCardWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoThreeCardListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoThreeCardBean;

import java.util.ArrayList;

/**
 * Pages of three live cards; a tap on a card goes to the listener with that card's room.
 */
public class NikoThreeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private ArrayList<NikoThreeCardBean> mData = new ArrayList<>();
    private NikoThreeCardListWidget.OnItemClickListener mListener;

    /** The card's cover and avatar both open the room. */
    private final NikoLiveCardWidget.OnItemClickListener mCardListener = new NikoLiveCardWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View view, NikoRoomCardBean bean) {
            if (mListener != null) {
                mListener.onItemClick(view, bean);
            }
        }

        @Override
        public void onItemUserClick(View view, NikoRoomCardBean bean) {
            // A tap on the user is handled the same as a cover tap and reaches the outer listener
            // as onItemClick.
            onItemClick(view, bean);
        }
    };

    public NikoThreeCardAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference and must be non-null, since getItemCount calls size on it.
     */
    public void setData(ArrayList<NikoThreeCardBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setListener(NikoThreeCardListWidget.OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.HORIZONTAL);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 3; i++) {
            NikoLiveCardWidget card = new NikoLiveCardWidget(mContext);
            card.setListener(mCardListener);
            // Width 0 with weight 1 splits the row into equal thirds whatever the screen width.
            page.addView(card, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NikoThreeCardBean bean = mData.get(position);
        holder.itemView.setTag(bean);
        NikoRoomCardBean[] cards = {bean.getRoomCardBean1(), bean.getRoomCardBean2(), bean.getRoomCardBean3()};
        LinearLayout page = (LinearLayout) holder.itemView;
        for (int i = 0; i < 3; i++) {
            NikoLiveCardWidget card = (NikoLiveCardWidget) page.getChildAt(i);
            NikoRoomCardBean room = cards[i];
            // A missing room or a user id of 0 marks an empty slot. INVISIBLE rather than GONE
            // keeps that slot's third of the width, so a bean with two rooms shows two cards and a
            // blank third instead of two stretched cards. VISIBLE is set again below because
            // holders are reused.
            if (room == null || room.mUId == 0) {
                card.setVisibility(View.INVISIBLE);
                continue;
            }
            card.setVisibility(View.VISIBLE);
            card.bindView(room);
            // Set on every bind so the captured room matches the current bean, not the one a
            // recycled holder showed before.
            card.setOnClickListener(v -> mCardListener.onItemClick(v, room));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

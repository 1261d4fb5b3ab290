/*
 * Shows one page of gifts as a four-column grid and makes the tapped gift the selected one.
 * setGiftList copies the caller's list into mGifts, which the inner adapter reads for every cell.
 * A tap calls select, which writes the gift into both gift managers. Each cell works out its
 * highlight from the selected gift held by GiftDataMgr, so after the selection changes
 * updateSelectedUI rebinds the cells.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.Show.PropsItem;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;

import huya.com.image.manager.ImageLoadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift panel: the gifts in a grid; tapping one selects it.
 */
public class GiftGridView extends GridView {
    /**
     * The page's own copy of its gifts. The adapter's count, items and ids all come from it, and
     * it changes only through setGiftList.
     */
    private final List<PropsItem> mGifts = new ArrayList<>();
    private final GiftAdapter mAdapter = new GiftAdapter();

    public GiftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(mAdapter);
        // The position indexes mGifts directly, which matches the adapter because both read the
        // same list.
        setOnItemClickListener((parent, view, position, id) -> select(mGifts.get(position)));
    }

    /**
     * Replaces the page's contents, and a null list leaves the page empty. The notify call makes
     * the grid redraw with the new count.
     */
    public void setGiftList(List<PropsItem> gifts) {
        mGifts.clear();
        if (gifts != null) {
            mGifts.addAll(gifts);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so any page can select. It records the gift both in GiftDataMgr, which the cells
     * read, and in NikoGiftViewMgr's selected property.
     */
    static void select(PropsItem item) {
        GiftDataMgr.getInstance().setSelectedGift(item);
        NikoGiftViewMgr.getInstance().getGiftSelectedProps().setPropertiesValue(item);
    }

    /**
     * Rebinds every visible cell so the highlight moves to the gift now selected.
     */
    public void updateSelectedUI() {
        mAdapter.notifyDataSetChanged();
    }

    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mGifts.size();
        }

        @Override
        public PropsItem getItem(int position) {
            return mGifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the gift's iPropsId, so two items with the same gift id share an id.
            return mGifts.get(position).iPropsId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one; only a new cell is inflated.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_gift_grid, parent, false);
            PropsItem item = getItem(position);
            PropsItem selected = GiftDataMgr.getInstance().getSelectedGift().getPropertiesValue();
            // The highlight matches by id, not by object: a selected gift with iPropsId 12
            // highlights any cell whose item has id 12, and no selection highlights none.
            view.setSelected(selected != null && selected.iPropsId == item.iPropsId);
            ((TextView) view.findViewById(R.id.tv_gift_name)).setText(item.sPropsName);
            ((TextView) view.findViewById(R.id.tv_gift_price)).setText(String.valueOf((int) item.fCostGold));
            // The price above is cast to int, so a cost of 9.9 shows as 9. The icon is requested
            // only when the gift carries phone resources.
            if (item.tPhoneResource != null) {
                ImageLoadManager.getInstance().with(parent.getContext()).url(item.tPhoneResource.sIcon)
                        .into((ImageView) view.findViewById(R.id.iv_gift_icon));
            }
            return view;
        }
    }
}

/*
 * Feeds the home page list from a flat list of DataWrapper entries, each holding a type code and a
 * payload. For each position the type picks the route: types with a registered delegate are
 * created and bound through AdapterDelegatesManager, and the rest are inflated or built and bound
 * here by a switch on the view type. Horizontal rows nest a fresh adapter of this same class that
 * holds only delegate-drawn room entries and passes on the click listener. The mResumed flag, set
 * by onResume and onPause, gates picture loading and is read at bind time, which is why onResume
 * rebinds every row.
 */
package com.dallevex.niko.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.adapterdelegate.AdapterDelegatesManager;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.homepage.data.bean.NikoBannerTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoRoomColumnTarsBean;
import com.dallevex.niko.homepage.ui.adapter.delegate.LiveRoomDelegate;
import com.dallevex.niko.homepage.ui.adapter.delegate.RecommendDelegate;
import com.duowan.Show.MomentInfo;

import huya.com.image.manager.ImageLoadManager;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home list. Live rooms (type 2) and hot pictures (536870915) are drawn by their delegates;
 * the adapter draws column titles (536870911), banners (536870912), horizontal room rows
 * (536870913), the "more lives" bottom entry (536870914, 536870916) and hot posts (536870917).
 * Banner, title and bottom views carry their bean as tag for the click listener.
 */
public class NikoHomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes handled by the switches in onCreateViewHolder and onBindViewHolder. They
     * must differ from the delegate codes registered in the constructor (2 and 536870915), because
     * hasDelegate is checked first and would claim a matching code.
     */
    private static final int TYPE_TITLE = 536870911;
    private static final int TYPE_BANNER = 536870912;
    private static final int TYPE_HOR_LIST = 536870913;
    private static final int TYPE_NO_FOR_YOU = 536870914;
    private static final int TYPE_MORE = 536870916;
    private static final int TYPE_HOT_POST = 536870917;

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Holds the two delegates keyed by item type. The whole mData list is handed to it together
     * with a position, so delegates read their item from the shared list.
     */
    private final AdapterDelegatesManager<List<DataWrapper>> mDelegates = new AdapterDelegatesManager<>();
    /**
     * The adapter's own list: setHomeData copies the caller's entries into it rather than keeping
     * the caller's list, so later changes to that list do not reach the adapter until it is set
     * again.
     */
    private final List<DataWrapper> mData = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Starts true, so a list bound before any onResume call still loads its pictures.
     */
    private boolean mResumed = true;

    public NikoHomeRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Each delegate is keyed by the item type it draws, and any item whose type is one of
        // these keys never reaches the switch statements below.
        mDelegates.addDelegate(2, new LiveRoomDelegate(this));
        mDelegates.addDelegate(536870915, new RecommendDelegate(this));
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public OnItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Replaces the whole list and redraws every row. A null argument is treated as empty and just
     * clears the list.
     */
    public void setHomeData(List<DataWrapper> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds entries at the end and reports only the new range. For example, with 10 rows and 5
     * appended it notifies positions 10 to 14. Null or empty input returns without any notify.
     */
    public void appendHomeData(List<DataWrapper> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Banners and rows load their pictures only while the home screen is resumed.
     */
    public void onResume() {
        // Rebinding every row is what makes banners and hot posts that were bound while paused
        // load their pictures now.
        mResumed = true;
        notifyDataSetChanged();
    }

    /**
     * Only clears the flag. Rows already shown keep their pictures, and rows bound while paused
     * get none until onResume.
     */
    public void onPause() {
        mResumed = false;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For delegate types the manager supplies the view type; otherwise the raw item type is
        // used as the view type, so the switches below receive the codes they test.
        int type = mData.get(position).type;
        return mDelegates.hasDelegate(type) ? mDelegates.getItemViewType(mData, position) : type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same order as getItemViewType: delegate codes first, then the switch. Any code the
        // switch does not match, including 536870914 and 536870916, gets the bottom "more" layout.
        if (mDelegates.hasDelegate(viewType)) {
            return mDelegates.onCreateViewHolder(parent, viewType);
        }
        switch (viewType) {
            case TYPE_TITLE:
                return new SimpleHolder(mInflater.inflate(R.layout.niko_home_title_item, parent, false));
            case TYPE_BANNER:
                return new SimpleHolder(mInflater.inflate(R.layout.niko_home_banner_item, parent, false));
            case TYPE_HOR_LIST: {
                RecyclerView row = new RecyclerView(mContext);
                row.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SimpleHolder(row);
            }
            case TYPE_HOT_POST: {
                LinearLayout posts = new LinearLayout(mContext);
                posts.setOrientation(LinearLayout.HORIZONTAL);
                posts.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SimpleHolder(posts);
            }
            default:
                return new SimpleHolder(mInflater.inflate(R.layout.niko_home_more_item, parent, false));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (mDelegates.hasDelegate(viewType)) {
            // Delegates get an empty payload list, so each call is a full bind.
            mDelegates.onBindViewHolder(mData, position, holder, Collections.emptyList());
            return;
        }
        DataWrapper wrapper = mData.get(position);
        View itemView = holder.itemView;
        // Set before the switch for every non-delegate type, including rows and hot posts.
        itemView.setTag(wrapper.data);
        switch (viewType) {
            case TYPE_TITLE: {
                NikoRoomColumnTarsBean bean = (NikoRoomColumnTarsBean) wrapper.data;
                ((TextView) itemView.findViewById(R.id.tv_title)).setText(bean.getTitleValueByLcid(UserRegionLanguageMgr.getAppLanguageId()));
                itemView.setOnClickListener(v -> {
                    if (mItemClickListener != null) mItemClickListener.onTitleItemClick(v);
                });
                break;
            }
            case TYPE_BANNER: {
                NikoBannerTarsBean bean = (NikoBannerTarsBean) wrapper.data;
                // The adapter position is written onto the bean on every bind, so it follows the
                // row after inserts or a full reset.
                bean.setViewPosition(position);
                // While paused the image request is skipped; onResume rebinds the row to fill it
                // in.
                if (mResumed) {
                    ImageLoadManager.getInstance().with(mContext).url(bean.mBannerRsp.sImage).into((ImageView) itemView.findViewById(R.id.iv_banner));
                }
                itemView.setOnClickListener(v -> {
                    if (mItemClickListener != null) mItemClickListener.onBannerItemClick(v);
                });
                break;
            }
            case TYPE_HOR_LIST: {
                // Each room in the row payload is rewrapped with type 2, so the nested adapter
                // routes it to LiveRoomDelegate.
                List<DataWrapper> rooms = new ArrayList<>();
                for (NikoLiveRoomTarsBean room : (List<NikoLiveRoomTarsBean>) wrapper.data) {
                    rooms.add(new DataWrapper(2, room));
                }
                // A new nested adapter is made on every bind. It starts with mResumed true
                // whatever this adapter's state, and it copies the listener reference held at bind
                // time, so a later setItemClickListener does not reach rows already bound.
                NikoHomeRecyclerViewAdapter rowAdapter = new NikoHomeRecyclerViewAdapter(mContext);
                rowAdapter.setItemClickListener(mItemClickListener);
                rowAdapter.setHomeData(rooms);
                ((RecyclerView) itemView).setAdapter(rowAdapter);
                break;
            }
            case TYPE_HOT_POST: {
                LinearLayout posts = (LinearLayout) itemView;
                // The holder is reused, so old covers are removed first. One square ImageView per
                // moment is then added, sized by the dp100 dimension.
                posts.removeAllViews();
                for (MomentInfo moment : (List<MomentInfo>) wrapper.data) {
                    ImageView cover = new ImageView(mContext);
                    int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp100);
                    posts.addView(cover, new LinearLayout.LayoutParams(size, size));
                    // Only the first image of a moment is loaded, and only when its image list is
                    // non-null and non-empty and the screen is resumed.
                    if (moment.vImageUrl != null && !moment.vImageUrl.isEmpty() && mResumed) {
                        ImageLoadManager.getInstance().with(mContext).url(moment.vImageUrl.get(0).sImageUrl).into(cover);
                    }
                    cover.setOnClickListener(v -> {
                        // Passes the moment itself rather than the view, unlike the other
                        // callbacks.
                        if (mItemClickListener != null) mItemClickListener.onHotPostItemClick(moment);
                    });
                }
                break;
            }
            default:
                // Bottom entries need nothing bound beyond the tag; a tap goes to
                // onBottomItemClick.
                itemView.setOnClickListener(v -> {
                    if (mItemClickListener != null) mItemClickListener.onBottomItemClick(v);
                });
                break;
        }
    }

    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives taps from the home list. This class calls the banner, title, bottom and hot post
     * methods itself; the other two are not called here.
     */
    public interface OnItemClickListener {
        void onBannerItemClick(View view);

        void onRecommendItemClick(View view);

        void onTitleItemClick(View view);

        void onBottomItemClick(View view);

        void onLiveRoomItemViewClick(View view);

        void onHotPostItemClick(MomentInfo momentInfo);
    }
}

/*
 * Shows a feed of moments under an optional header row of live followed users, and swaps in a
 * single empty row when told there is nothing to show. Callers fill it through setData, append,
 * setLivingData and showEmpty. Every adapter position is the moment index plus headerCount, which
 * is 1 only while the live list is non-empty. Binding wires each view's taps to the one
 * OnItemClickListener, and the updateData overloads find moments by lMomId to redraw them.
 */
package com.dallevex.niko.dynamic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.manager.NikoDynamicHelper;
import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFollowListResponse;
import com.duowan.Show.MomentInfoMore;

import huya.com.image.manager.ImageLoadManager;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments of followed users, under a row of the followed users who are live now. Each moment
 * shows its author, first picture and praise count; taps go to the listener.
 */
public class NikoDynamicFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: the live header, a moment row, and the empty row shown after showEmpty.
     */
    private static final int TYPE_LIVING = 0;
    private static final int TYPE_MOMENT = 1;
    private static final int TYPE_EMPTY = 2;

    private final OnItemClickListener mListener;
    /**
     * Only MomentInfoMore entries are expected here; onBindViewHolder casts each moment position's
     * entry to it.
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Never null: setLivingData falls back to an empty list, which hides the header.
     */
    private List<NikoAnchorFollowInfoBean> mLiving = new ArrayList<>();
    /**
     * Set by showEmpty and cleared only by setData; while it is set, one empty row replaces the
     * moment rows.
     */
    private boolean mEmpty;

    public NikoDynamicFollowAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<Object> data) {
        mEmpty = false;
        mItems.clear();
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Leaves mEmpty untouched; while it is set, the appended items are held but not shown.
     */
    public void append(List<Object> data) {
        mItems.addAll(data);
        notifyDataSetChanged();
    }

    public void setLivingData(NikoFollowListResponse rsp) {
        // A null at any step of the response chain yields an empty list, so the header row
        // disappears.
        mLiving = rsp != null && rsp.getData() != null && rsp.getData().getList() != null
                ? rsp.getData().getList() : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void showEmpty() {
        mEmpty = true;
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces every entry with the same lMomId, not only the first, and shifts the index past the
     * header; for example, with live users shown, index 2 is redrawn at position 3.
     */
    public void updateData(NikoDynamicHelper.DynamicItemUpdateModel model) {
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (item instanceof MomentInfoMore
                    && ((MomentInfoMore) item).momentInfo.lMomId == model.momentInfoMore.momentInfo.lMomId) {
                mItems.set(i, model.momentInfoMore);
                notifyItemChanged(i + headerCount());
            }
        }
    }

    /**
     * A moment was shared; its row is drawn again.
     */
    public void updateData(long momId, long statVal) {
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            // Only redraws; the row re-reads whatever counts its MomentInfoMore already holds.
            if (item instanceof MomentInfoMore && ((MomentInfoMore) item).momentInfo.lMomId == momId) {
                notifyItemChanged(i + headerCount());
            }
        }
    }

    private int headerCount() {
        return mLiving.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // With live users shown and mEmpty set, this is 2: the header plus the single empty row.
        return headerCount() + (mEmpty ? 1 : mItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_LIVING;
        }
        return mEmpty ? TYPE_EMPTY : TYPE_MOMENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty row reuses niko_item_room_list, whose tv_name shows the no-more text.
        int layout = viewType == TYPE_MOMENT ? R.layout.niko_item_dynamic_follow
                : viewType == TYPE_LIVING ? R.layout.niko_item_dynamic_follow_living : R.layout.niko_item_room_list;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_LIVING) {
            view.findViewById(R.id.tv_title).setOnClickListener(v -> mListener.onFollowLivingTitleClick());
            ViewGroup row = view.findViewById(R.id.layout_living);
            // Clears anchors from an earlier bind, since recycled header views keep their old
            // children.
            row.removeAllViews();
            for (int i = 0; i < mLiving.size(); i++) {
                NikoAnchorFollowInfoBean bean = mLiving.get(i);
                // Stat positions are 1-based in row order.
                bean.setStatPosition(i + 1);
                TextView anchor = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.niko_item_room_list, row, false);
                anchor.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                anchor.setText(bean.getNickname());
                anchor.setOnClickListener(v -> mListener.OnFollowLivingClick(bean));
                row.addView(anchor);
            }
            return;
        }
        if (type == TYPE_EMPTY) {
            ((TextView) view.findViewById(R.id.tv_name)).setText(R.string.niko_no_more);
            return;
        }
        // Subtracts the header, so position 1 maps to the first moment when live users are shown.
        MomentInfoMore data = (MomentInfoMore) mItems.get(position - headerCount());
        view.setTag(data);
        TextView user = view.findViewById(R.id.tv_user);
        user.setText(data.momentInfo.userInfo != null ? data.momentInfo.userInfo.sNickName : "");
        user.setOnClickListener(v -> mListener.onUserHeaderClick(data));
        ImageView image = view.findViewById(R.id.iv_image);
        // A video with a non-empty URL wins over pictures; the image view is hidden only when
        // neither exists.
        boolean hasVideo = data.momentInfo.tVideoInfo != null && !TextUtils.isEmpty(data.momentInfo.tVideoInfo.sVideoUrl);
        boolean hasImage = data.momentInfo.vImageUrl != null && !data.momentInfo.vImageUrl.isEmpty();
        image.setVisibility(hasImage || hasVideo ? View.VISIBLE : View.GONE);
        if (hasVideo) {
            // a video shows its cover; a tap plays it
            ImageLoadManager.getInstance().with(view.getContext()).url(data.momentInfo.tVideoInfo.sImageUrl).into(image);
            image.setOnClickListener(v -> mListener.onVideoClick(data));
        } else if (hasImage) {
            ImageLoadManager.getInstance().with(view.getContext()).url(data.momentInfo.vImageUrl.get(0).sImageUrl).into(image);
            // one picture opens over the page, several in the viewer from the first
            int pos = holder.getAdapterPosition();
            image.setOnClickListener(v -> {
                if (data.momentInfo.vImageUrl.size() <= 1) {
                    mListener.onImageClick(pos, true, image, data);
                } else {
                    mListener.onImageClick2(0, data);
                }
            });
        }
        TextView praise = view.findViewById(R.id.tv_praise);
        praise.setText(String.valueOf(data.momentInfo.iFavorCount));
        // Any non-zero iOpt marks the praise as already given.
        praise.setSelected(data.momentInfo.iOpt != 0);
        praise.setOnClickListener(v -> mListener.onPraiseClick(data));
        view.findViewById(R.id.tv_comment).setOnClickListener(v -> mListener.onCommentClick(data));
        view.findViewById(R.id.tv_share).setOnClickListener(v -> mListener.onSharedClick(data));
        view.setOnClickListener(v -> mListener.onContentClick(data));
    }

    /**
     * Implemented by the screen that owns the list; the adapter calls it from click listeners set
     * during binding.
     */
    public interface OnItemClickListener {
        Subject<Boolean> getScrollSubject();

        void onTopicClick(MomentInfoMore data);

        void OnFollowLivingClick(NikoAnchorFollowInfoBean livingInfo);

        void onFollowLivingTitleClick();

        void onUserHeaderClick(MomentInfoMore data);

        void onContentClick(MomentInfoMore data);

        void onImageClick(int pos, boolean isRefreshed, ImageView imageView, MomentInfoMore data);

        void onImageClick2(int pos, MomentInfoMore data);

        void onActionClick(int pos, MomentInfoMore data);

        void onVideoClick(MomentInfoMore data);

        void onPraiseClick(MomentInfoMore data);

        void onCommentClick(MomentInfoMore data);

        void onSharedClick(MomentInfoMore data);
    }
}

/*
 * Supplies the recommended-picture cards of the home list: it claims wrapper items with type
 * 536870915, inflates the recommend layout through the owning adapter, and binds a
 * NikoHotPictureTarsBean. The cover always loads from the picture's URL. The name, fan count,
 * viewer count and live state come from the linked live room when one exists. Clicks are sent to
 * the adapter's recommend click handler with the card view, whose tag holds the bound bean.
 */
package com.dallevex.niko.homepage.ui.adapter.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.UIUtil;
import com.dallevex.niko.common.widget.adapterdelegate.AdapterDelegate;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.homepage.data.bean.NikoHotPictureTarsBean;
import com.dallevex.niko.homepage.ui.adapter.NikoHomeRecyclerViewAdapter;
import com.dallevex.niko.homepage.util.NumberConvertUtil;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.widget.BaseBindViewHolder;

import java.util.List;

public class RecommendDelegate extends AdapterDelegate<List<DataWrapper>> {

    /**
     * Owning adapter; it supplies the inflater and the item click listener, which is read on each
     * click.
     */
    private NikoHomeRecyclerViewAdapter mAdapter;

    public RecommendDelegate(NikoHomeRecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DataWrapper> items, int position) {
        // Returns false for a position at or past the list end instead of throwing.
        if(position>= items.size()) return false;
        // recommend item type
        return items.get(position).type == 536870915;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mAdapter.getInflater().inflate(R.layout.home_recommend_item_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DataWrapper> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        DataWrapper wrapper = items.get(position);
        // Items of this type with another data class are skipped and keep their previous contents.
        if(!(wrapper.data instanceof NikoHotPictureTarsBean)) {
            return;
        }
        NikoHotPictureTarsBean data = (NikoHotPictureTarsBean) wrapper.data;
        // Expects mHotPictureRsp to be set; the same drawable serves as the placeholder while
        // loading and after a failed load.
        ItemViewHolder vh = (ItemViewHolder) holder;
        ImageLoadManager.getInstance().with(vh.recommendCoverIv.getContext())
                .url(data.mHotPictureRsp.sUrl).scale(1)
                .placeHolder(R.drawable.place_holder_recommend).error(R.drawable.place_holder_recommend)
                .into(vh.recommendCoverIv);
        // Without a linked live room, the name and counts are cleared and the state label is
        // hidden, so a recycled holder does not keep earlier values.
        if (data.mHotPictureRsp.getLiveRoom() != null) {
            vh.recommendNameTv.setText(data.mHotPictureRsp.getLiveRoom().sRoomTheme);
            vh.fanCountTv.setText(NumberConvertUtil.formatNumberText(data.mHotPictureRsp.getLiveRoom().ifanCount));
            vh.viewerCountTv.setText(NumberConvertUtil.formatNumberText(data.mHotPictureRsp.getLiveRoom().iViewerNum));
            //显示直播的状态 直播、pk、连麦
            UIUtil.showLiveStateIcon(vh.itemView.getContext(), vh.liveStateTv, UIUtil.getLiveState(data.mHotPictureRsp.getLiveRoom().iLiveType, data.mHotPictureRsp.getLiveRoom().iPkState));
        } else {
            vh.recommendNameTv.setText("");
            vh.fanCountTv.setText("");
            vh.viewerCountTv.setText("");
            vh.liveStateTv.setVisibility(View.GONE);
        }
        // Set whether or not a live room exists, so the click handler always finds the bean on the
        // view.
        vh.itemView.setTag(data);
    }


    public class ItemViewHolder extends BaseBindViewHolder {
        @BindView(R.id.recommend_cover_iv)
        ImageView recommendCoverIv;
        @BindView(R.id.recommend_name)
        TextView recommendNameTv;
        @BindView(R.id.fan_count)
        TextView fanCountTv;
        @BindView(R.id.viewer_count)
        TextView viewerCountTv;
        @BindView(R.id.tv_live_state)
        TextView liveStateTv;


        /**
         * The listener reads the adapter and its click listener at click time, so a click does
         * nothing while either is null.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mAdapter != null && mAdapter.getItemClickListener() != null)
                        mAdapter.getItemClickListener().onRecommendItemClick(view);
                }
            });
        }
    }
}

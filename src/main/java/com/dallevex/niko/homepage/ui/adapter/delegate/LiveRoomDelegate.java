/*
 * Supplies the live-room cards of the home list: it claims wrapper items whose type is 2, inflates
 * the card layout through the owning adapter's inflater, and fills the holder from a
 * NikoLiveRoomTarsBean. Binding either shows the room response or resets every view, and recycling
 * clears the cover's image cache, so reused holders start from a known state. Clicks go back to
 * the adapter's item click listener with the card view, whose tag carries the bound bean.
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
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.common.utils.UIUtil;
import com.dallevex.niko.common.widget.adapterdelegate.AdapterDelegate;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;
import com.dallevex.niko.homepage.ui.adapter.NikoHomeRecyclerViewAdapter;
import com.dallevex.niko.homepage.util.NumberConvertUtil;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.widget.BaseBindViewHolder;

import java.util.List;

public class LiveRoomDelegate extends AdapterDelegate<List<DataWrapper>> {

    /**
     * Owning adapter; it supplies the inflater and, at click time, the item click listener.
     */
    private NikoHomeRecyclerViewAdapter mAdapter;

    public LiveRoomDelegate(NikoHomeRecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DataWrapper> items, int position) {
        // Returns false for a position at or past the list end instead of throwing.
        if(position>= items.size()) return false;
        // live room item type
        return items.get(position).type == 2;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(mAdapter.getInflater().inflate(R.layout.niko_live_room_item2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DataWrapper> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        DataWrapper wrapper = items.get(position);
        // Items of type 2 holding another data class are left unbound, so the holder keeps
        // whatever it showed before.
        if(!(wrapper.data instanceof NikoLiveRoomTarsBean)) {
            return;
        }
        NikoLiveRoomTarsBean data = (NikoLiveRoomTarsBean)wrapper.data;
        // With no room response the holder is cleared, so a recycled holder does not keep the
        // previous room's texts and cover.
        if (data.mLiveRoomRsp != null) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            ImageUtil.loadLiveRoomCoverCornerTars(data, vh.ivCover);
            vh.tvName.setText(data.mLiveRoomRsp.sRoomTheme);
            // The viewer count goes through NumberConvertUtil, while heat is shown as the raw
            // integer text.
            vh.tvViewerCount.setText(NumberConvertUtil.formatNumberText(data.mLiveRoomRsp.iViewerNum));
            vh.tvHeatCount.setText(data.mLiveRoomRsp.iHeat+"");
            /*
             * test module
             */
            vh.tvExtInfo.setText(data.mLiveRoomRsp.sCountryCode+"=="+data.mLiveRoomRsp.iLcid);
            vh.tvTestSex.setText("sex="+data.mLiveRoomRsp.iSex);
            vh.liveTypeTv.setText("liveType="+data.mLiveRoomRsp.iLiveType);
            // The tag carries the bean to the click listener, which only receives the view.
            vh.itemView.setTag(data);

            // A value of 1 shows the treasure box in place of the live state label; any other
            // value hides the box and draws the state from live type and PK state.
            if (data.mLiveRoomRsp.iTreasureBox == 1) {
                vh.ivTreasureBox.setVisibility(View.VISIBLE);
                vh.liveStateTv.setVisibility(View.GONE);
            } else {
                vh.ivTreasureBox.setVisibility(View.GONE);
                vh.liveStateTv.setVisibility(View.VISIBLE);
                UIUtil.showLiveStateIcon(vh.itemView.getContext(), vh.liveStateTv, UIUtil.getLiveState(data.mLiveRoomRsp.iLiveType, data.mLiveRoomRsp.iPkState));
            }
        } else {
            ItemViewHolder vh = (ItemViewHolder) holder;
            ImageLoadManager.getInstance().clearViewCache(vh.ivCover);
            vh.ivCover.setImageDrawable(null);
            vh.tvName.setText("");
            vh.tvViewerCount.setText("");
            vh.tvHeatCount.setText("");
            vh.tvExtInfo.setText("");
            vh.tvTestSex.setText("");
            vh.liveTypeTv.setText("");
            vh.itemView.setTag(null);
            vh.ivTreasureBox.setVisibility(View.GONE);
            vh.liveStateTv.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only this delegate's holder type has a cover to release.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            ImageLoadManager.getInstance().clearViewCache(vh.ivCover);
        }
    }

    public class ItemViewHolder extends BaseBindViewHolder{

        @BindView(R.id.tv_cover)
        ImageView ivCover;
        @BindView(R.id.iv_treasure_box)
        ImageView ivTreasureBox;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_live_state)
        TextView liveStateTv;
        @BindView(R.id.tv_viewer_count)
        TextView tvViewerCount;
        @BindView(R.id.tv_heat_count)
        TextView tvHeatCount;
        @BindView(R.id.tv_ext_info)
        TextView tvExtInfo;
        @BindView(R.id.tv_test_sex)
        TextView tvTestSex;
        @BindView(R.id.tv_live_type)
        TextView liveTypeTv;

        /**
         * The bound fields are read right after super(itemView), so they must be bound by then;
         * the four debug labels are shown only outside the official environment, and that choice
         * stays with the holder for its whole life.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            tvHeatCount.setVisibility(NikoEnv.isOfficial() ? View.GONE : View.VISIBLE);
            tvExtInfo.setVisibility(NikoEnv.isOfficial() ? View.GONE : View.VISIBLE);
            tvTestSex.setVisibility(NikoEnv.isOfficial() ? View.GONE : View.VISIBLE);
            liveTypeTv.setVisibility(NikoEnv.isOfficial() ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter and its listener are looked up on each click, so a listener set
                    // after the holder is built is still used.
                    if(mAdapter != null && mAdapter.getItemClickListener() != null)
                        mAdapter.getItemClickListener().onLiveRoomItemViewClick(view);
                }
            });
        }
    }


}

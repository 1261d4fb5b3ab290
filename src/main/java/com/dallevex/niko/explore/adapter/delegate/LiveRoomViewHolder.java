/*
 * Binds a live room to one card. setData stores the room and its adapter position for callers to
 * read back through getData and position, then fills the name, the formatted viewer count and the
 * cover. The distance label becomes visible only through setNearbyDistance.
 */
package com.dallevex.niko.explore.adapter.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.duowan.Show.LiveRoomRsp;

import huya.com.image.manager.ImageLoadManager;

import java.util.Locale;

/**
 * One live room card (niko_live_room_item2) bound to a LiveRoomRsp.
 */
public class LiveRoomViewHolder extends RecyclerView.ViewHolder {

    private final ImageView mCover;
    private final TextView mName;
    private final TextView mViewerCount;
    private final TextView mDistance;
    private LiveRoomRsp mData;
    private int mPosition;

    public LiveRoomViewHolder(View itemView) {
        super(itemView);
        mCover = itemView.findViewById(R.id.tv_cover);
        mName = itemView.findViewById(R.id.tv_name);
        mViewerCount = itemView.findViewById(R.id.tv_viewer_count);
        mDistance = itemView.findViewById(R.id.tv_nearby_distance);
    }

    public void setData(LiveRoomRsp data, int position) {
        mData = data;
        mPosition = position;
        // A null room is still stored, but the views keep whatever an earlier binding put in them.
        if (data == null) {
            return;
        }
        mName.setText(data.sRoomTheme);
        mViewerCount.setText(NumberConvertUtil.formatNumberText(data.iViewerNum));
        ImageLoadManager.getInstance().with(itemView.getContext()).url(data.sRoomScreenshot).into(mCover);
    }

    public void setNearbyDistance(float km) {
        mDistance.setVisibility(View.VISIBLE);
        // Always one decimal with a dot, whatever the device locale; for example, 12.06 shows as
        // 12.1km.
        mDistance.setText(String.format(Locale.US, "%.1fkm", km));
    }

    public LiveRoomRsp getData() {
        return mData;
    }

    public int position() {
        return mPosition;
    }
}

/*
 * The shared room list screen. initViewsAndEvents finds the title and the list, and loadData calls
 * the subclass's loadRooms. The subclass hands its results to setRooms (beans, replacing or
 * appending) or to setRoomRsps (server rooms, replacing only). Both copy each room into a private
 * Room value, so the adapter keeps none of the caller's objects. When scrolling stops on the last
 * row, a scroll listener calls loadMoreRooms unless showListEnd has set mListEnd. A tap opens the
 * room through OpenLivingRoomUtil.
 */
package com.dallevex.niko.explore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.duowan.Show.LiveRoomRsp;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.base.IBaseActivityView;
import huya.com.libcommon.view.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of live rooms; a tap opens the room. The explore and dynamic room lists build on
 * it and only load their rooms.
 */
public abstract class NikoRoomListBaseActivity<V extends IBaseActivityView, P extends AbsBasePresenter<V>> extends BaseActivity<V, P> {

    /**
     * Null until initViewsAndEvents runs; subclasses write their title into it.
     */
    protected TextView mTitleView;
    private final RoomAdapter mAdapter = new RoomAdapter();
    /**
     * Set by showListEnd and cleared only by a non-append setRooms; setRoomRsps leaves it as it
     * is.
     */
    private boolean mListEnd;

    /** Sets the title and starts loading. */
    protected abstract void loadRooms();

    /** Loads the next page when the list is dragged to its last room, until showListEnd. */
    protected void loadMoreRooms() {
    }

    /** No more page: a drag to the end loads nothing until the next first page. */
    protected void showListEnd() {
        mListEnd = true;
    }

    protected void setRooms(List<? extends NikoLiveRoomBean> rooms, boolean append) {
        if (!append) {
            mAdapter.mRooms.clear();
            mListEnd = false;
        }
        if (rooms != null) {
            for (NikoLiveRoomBean room : rooms) {
                // Beans carry no live type, so 0 is stored, while setRoomRsps keeps the server's
                // iLiveType.
                mAdapter.mRooms.add(new Room(room.getRoomTheme(), room.getId(), room.getAnchorId(), room.getStreamUrl(), 0));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Always replaces the list, and never changes mListEnd.
     */
    protected void setRoomRsps(List<LiveRoomRsp> rooms) {
        mAdapter.mRooms.clear();
        if (rooms != null) {
            for (LiveRoomRsp room : rooms) {
                mAdapter.mRooms.add(new Room(room.sRoomTheme, room.lId, room.lAnchorId, room.sStreamUrl, room.iLiveType));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_room_list;
    }

    @Override
    protected void initViewsAndEvents() {
        mTitleView = findViewById(R.id.tv_title);
        RecyclerView list = findViewById(R.id.rcv_room_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // last is read on every state change but used only when scrolling stops. For
                // example, with 20 rooms, coming to rest with row 19 visible asks for the next
                // page. last is -1 while the list is empty, so an empty list never asks for more.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Only a change of scroll state triggers this, so a list shorter than the screen
                // asks for more only after the user drags it and it settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mListEnd && last >= 0 && last == mAdapter.getItemCount() - 1) {
                    loadMoreRooms();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void loadData() {
        loadRooms();
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.rcv_room_list);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected String getCurrentPage() {
        // Each subclass reports under its own simple name.
        return getClass().getSimpleName();
    }

    /**
     * Holds only what the row and the room screen need.
     */
    private static class Room {
        final String title;
        final long roomId;
        final long anchorId;
        final String streamUrl;
        final int liveType;

        Room(String title, long roomId, long anchorId, String streamUrl, int liveType) {
            this.title = title;
            this.roomId = roomId;
            this.anchorId = anchorId;
            this.streamUrl = streamUrl;
            this.liveType = liveType;
        }
    }

    private static class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Room> mRooms = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.niko_item_room_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The click handler captures this Room, so a tap opens the room bound in this row.
            Room room = mRooms.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(room.title);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), NikoLivingRoomActivity.class);
                intent.putExtra("roomId", room.roomId);
                intent.putExtra("anchorId", room.anchorId);
                intent.putExtra("stream_url", room.streamUrl);
                // liveType is 0 for rooms added through setRooms.
                intent.putExtra("liveType", room.liveType);
                OpenLivingRoomUtil.gotoLivingRoom(v.getContext(), intent);
            });
        }

        @Override
        public int getItemCount() {
            return mRooms.size();
        }
    }
}

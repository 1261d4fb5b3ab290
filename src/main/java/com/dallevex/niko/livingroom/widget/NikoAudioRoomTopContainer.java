/*
 * A horizontal row, built in code, with a weighted RecyclerView of top viewers and a viewer-count
 * TextView. While attached, it listens on the event bus for RoomOnlineUsersChgNotice and, for the
 * current room only, updates the count text and the adapter's list. Taps on the count go to
 * OnTopViewClickListener, and taps on viewer items go to the listener passed through to the
 * adapter.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingRoomTopViewFansAdapter;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The audio room's top row: the top viewers and the viewer count.
 */
public class NikoAudioRoomTopContainer extends LinearLayout {
    private final NikoLivingRoomTopViewFansAdapter mFansAdapter = new NikoLivingRoomTopViewFansAdapter();
    private final TextView mTvViewerCount;
    private OnTopViewClickListener mListener;

    public interface OnTopViewClickListener {
        void onViewerCountClick();
    }

    public NikoAudioRoomTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        RecyclerView fans = new RecyclerView(context);
        fans.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        fans.setAdapter(mFansAdapter);
        // Width 0 with weight 1 gives the list all the space left after the count text, which
        // wraps its content.
        addView(fans, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTvViewerCount = new TextView(context);
        mTvViewerCount.setTextColor(0xFFFFFFFF);
        // Shows 0 until the first notice for this room arrives.
        mTvViewerCount.setText("0");
        mTvViewerCount.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewerCountClick();
            }
        });
        addView(mTvViewerCount);
    }

    public void setIsAnchor(boolean isAnchor) {
        setTag(isAnchor);
    }

    public void setOnTopViewClickListener(OnTopViewClickListener listener) {
        mListener = listener;
    }

    public void setOnViewerItemClickListener(NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener listener) {
        mFansAdapter.setOnViewerItemClickListener(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomOnlineUsersChgNotice(RoomOnlineUsersChgNotice notice) {
        // Notices for other rooms are ignored. The check uses the room id LivingRoomManager holds
        // when the notice is delivered.
        if (notice.lRoomId == LivingRoomManager.getInstance().getRoomId()) {
            // For example, a notice with iUserNum 37 shows "37", and its user list replaces the
            // adapter's data.
            mTvViewerCount.setText(String.valueOf(notice.iUserNum));
            mFansAdapter.setData(notice.vUserList);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so the count keeps its last value while detached and
        // updates on the next matching notice.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.unregister(this);
        super.onDetachedFromWindow();
    }
}

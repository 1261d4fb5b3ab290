package com.dallevex.niko.livingroom.widget.normal_gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;

/**
 * The gift banners over the public screen: "sender: gift xN" in up to {@link #ROWS} rows, each
 * shown for {@link #SHOW_MS}; further gifts wait their turn.
 */
public class NikoNormalGiftViewGroup extends LinearLayout implements IWidgetLifecycle {
    static final int ROWS = 2;
    static final long SHOW_MS = 3000;
    private final LinkedList<LivingRoomMessageEvent> mWaiting = new LinkedList<>();
    private boolean mIsAudioRoom;

    public NikoNormalGiftViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAudioRoom(boolean audioRoom) {
        mIsAudioRoom = audioRoom;
    }

    @Override
    public void init() {
        EventBusManager.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        EventBusManager.unregister(this);
        mWaiting.clear();
        removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent event) {
        if (event.messageType == LivingRoomMessageEvent.TYPE_GIFT && event.giftMessage != null) {
            mWaiting.add(event);
            showNext();
        }
    }

    int getShowingCount() {
        return getChildCount();
    }

    int getWaitingCount() {
        return mWaiting.size();
    }

    private void showNext() {
        if (getChildCount() >= ROWS || mWaiting.isEmpty()) {
            return;
        }
        LivingRoomMessageEvent event = mWaiting.poll();
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(
                mIsAudioRoom ? R.layout.niko_item_normal_gift_audio : R.layout.niko_item_normal_gift, this, false);
        row.setText(getContext().getString(R.string.niko_living_gift_banner, event.giftMessage.sSenderNick,
                event.giftName == null ? "" : event.giftName, event.giftMessage.iItemCount));
        addView(row);
        postDelayed(() -> {
            removeView(row);
            showNext();
        }, SHOW_MS);
    }
}

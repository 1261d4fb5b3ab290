/*
 * A RecyclerView that turns room message events from the event bus into a capped chat list
 * anchored to the bottom. While the view is attached, events arrive through onLivingRoomMessage,
 * pass the isShown filter and are appended by addMessage, which drops the oldest line once the
 * list passes the cap. addHistory puts earlier events in front until the cap is reached. The inner
 * adapter reads the shared mMessages list, picks a view holder by message type and wires the taps
 * set through the listener setters. Role, listeners and anchor name should be set before messages
 * arrive, because isShown and binding read them at that moment.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.livingroom.event.NikoOnSayHiClickEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingRoomChatViewHolder;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.NikoLivingRoomFriendStartLivingViewHolder;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.widget.AbsViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's public screen: chat, gift and system lines as they arrive, newest at the bottom,
 * keeping the last {@link #MAX_MESSAGES}. Viewer-count and stream notices are not lines.
 */
public class LivingRoomPublicMessageView extends RecyclerView {
    /**
     * Cap on stored lines. In addMessage the 201st line pushes the list to 201 and index 0 is
     * removed, leaving 200. addHistory stops prepending once 200 lines are held.
     */
    static final int MAX_MESSAGES = 200;

    /**
     * Lines in display order, oldest first. The adapter reads this list directly, so each change
     * here is followed by notifyDataSetChanged.
     */
    private final List<LivingRoomMessageEvent> mMessages = new ArrayList<>();
    private LivingRoomChatViewHolder.OnSenderClickListener mOnSenderClickListener;
    private NikoLivingRoomFriendStartLivingViewHolder.Listener mOnFriendStartLivingClickListener;
    private View.OnClickListener mOnFriendLivingClickListener;
    /**
     * Read by isShown, so it only affects events filtered after it is set; lines already stored
     * are not filtered again.
     */
    private boolean mIsAnchor;
    private String mAnchorName;

    public LivingRoomPublicMessageView(Context context) {
        this(context, null);
    }

    public LivingRoomPublicMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Stacking from the end keeps a list shorter than the view against its bottom edge,
        // matching the newest-at-bottom order.
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(new MessageAdapter());
    }

    public void setOnSenderClickListener(LivingRoomChatViewHolder.OnSenderClickListener listener) {
        mOnSenderClickListener = listener;
    }

    public void setOnFriendLivingClickListener(View.OnClickListener listener) {
        mOnFriendLivingClickListener = listener;
    }

    public void setOnFriendStartLivingClickListener(NikoLivingRoomFriendStartLivingViewHolder.Listener listener) {
        mOnFriendStartLivingClickListener = listener;
    }

    /**
     * Stores only the role flag, which decides whether friend-living lines pass isShown.
     */
    public void setAnchorInfo(boolean isAnchor, long anchorId) {
        mIsAnchor = isAnchor;
    }

    // A say-hi line without a sender greets the room's anchor by this name.
    public void setAnchorName(String anchorName) {
        mAnchorName = anchorName;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription lives only between attach and detach, so events posted while the view
        // is detached are not added to the list.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * MAIN thread mode delivers on the UI thread, which the list and adapter updates in addMessage
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent event) {
        addMessage(event);
    }

    /**
     * Example: with 200 lines held, a new accepted line makes 201, index 0 is removed, and the
     * view scrolls to index 199. Rejected events change nothing and trigger no refresh.
     */
    void addMessage(LivingRoomMessageEvent event) {
        if (!isShown(event)) {
            return;
        }
        mMessages.add(event);
        if (mMessages.size() > MAX_MESSAGES) {
            mMessages.remove(0);
        }
        getAdapter().notifyDataSetChanged();
        scrollToPosition(mMessages.size() - 1);
    }

    /** The room's earlier lines, before those that arrived since. */
    public void addHistory(List<LivingRoomMessageEvent> events) {
        // Walks the batch from last to first and inserts each event at index 0, so the batch keeps
        // its own order ahead of lines already held. For example, held [x] and batch [a, b] insert
        // b, then a, giving [a, b, x]. Once 200 lines are held, the remaining lower-indexed events
        // are skipped, so history never evicts lines already shown.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (isShown(events.get(i)) && mMessages.size() < MAX_MESSAGES) {
                mMessages.add(0, events.get(i));
            }
        }
        getAdapter().notifyDataSetChanged();
        scrollToPosition(mMessages.size() - 1);
    }

    int getMessageCount() {
        return mMessages.size();
    }

    private boolean isShown(LivingRoomMessageEvent event) {
        // A roomId of 0 skips the room check. Any other id must match the room LivingRoomManager
        // holds when the event is filtered.
        if (event.roomId != 0 && event.roomId != LivingRoomManager.getInstance().getRoomId()) {
            return false;
        }
        switch (event.messageType) {
            // These four types never become lines, whatever their content.
            case LivingRoomMessageEvent.TYPE_ROOM_VIEWER:
            case LivingRoomMessageEvent.TYPE_ROOM_STOP:
            case LivingRoomMessageEvent.TYPE_ROOM_NEW:
            case LivingRoomMessageEvent.TYPE_FLY_GIFT:
                return false;
            case LivingRoomMessageEvent.TYPE_FRIEND_LIVING:
            case LivingRoomMessageEvent.TYPE_FRIEND_START_LIVE:
                // For the anchor: the anchor's screen takes these lines' taps.
                return mIsAnchor || mOnFriendStartLivingClickListener != null;
            // Say-hi lines pass even without a sender, because binding fills in mAnchorName.
            case LivingRoomMessageEvent.TYPE_SAY_HI:
                return true;
            default:
                // Any other type is shown only if it carries a notice, a gift name or a nickname.
                // An event with all three null is dropped.
                return event.messageNotice != null || event.giftName != null || event.nickName != null;
        }
    }

    private class MessageAdapter extends Adapter<AbsViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The message type doubles as the view type, so onCreateViewHolder receives the raw
            // type value.
            return mMessages.get(position).messageType;
        }

        @Override
        public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both holder kinds inflate the same item layout. Only TYPE_FRIEND_START_LIVE gets the
            // friend-start holder; every other type gets the chat holder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_living_chat, parent, false);
            if (viewType == LivingRoomMessageEvent.TYPE_FRIEND_START_LIVE) {
                return new NikoLivingRoomFriendStartLivingViewHolder(view);
            }
            return new LivingRoomChatViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AbsViewHolder holder, int position) {
            LivingRoomMessageEvent event = mMessages.get(position);
            if (holder instanceof NikoLivingRoomFriendStartLivingViewHolder) {
                ((NikoLivingRoomFriendStartLivingViewHolder) holder).bind(event, mOnFriendStartLivingClickListener);
            } else {
                // Writes the anchor name into the stored event itself, so the filled-in name stays
                // on that line even if setAnchorName is called later.
                if (event.messageType == LivingRoomMessageEvent.TYPE_SAY_HI && event.nickName == null) {
                    event.nickName = mAnchorName;
                }
                ((LivingRoomChatViewHolder) holder).bind(event, mOnSenderClickListener);
                // After the chat holder's own bind, friend-living lines replace the content text
                // with a fixed string and send content taps to the friend-living listener. Say-hi
                // content taps post a NikoOnSayHiClickEvent on the bus.
                if (event.messageType == LivingRoomMessageEvent.TYPE_FRIEND_LIVING) {
                    ((TextView) holder.itemView.findViewById(R.id.tv_chat_content)).setText(R.string.niko_living_friend_living);
                    holder.itemView.findViewById(R.id.tv_chat_content).setOnClickListener(mOnFriendLivingClickListener);
                } else if (event.messageType == LivingRoomMessageEvent.TYPE_SAY_HI) {
                    holder.itemView.findViewById(R.id.tv_chat_content).setOnClickListener(v -> EventBusManager.post(new NikoOnSayHiClickEvent()));
                }
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}

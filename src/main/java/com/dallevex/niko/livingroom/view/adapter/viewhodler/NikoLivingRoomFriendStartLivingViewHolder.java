/*
 * Shows a friend-started-live line in the chat text view. A tap passes the friend's name, avatar,
 * room id, anchor id and the event's sender privileges to the listener.
 */
package com.dallevex.niko.livingroom.view.adapter.viewhodler;

import android.view.View;
import android.widget.TextView;

import com.duowan.Show.UserActivityPrivilege;
import com.dallevex.niko.R;
import com.dallevex.niko.common.bean.TransDownFriendLivingRsp;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import huya.com.libcommon.widget.AbsViewHolder;

import java.util.List;

/**
 * For the anchor: a friend anchor has started streaming; tapping invites them to link rooms.
 */
public class NikoLivingRoomFriendStartLivingViewHolder extends AbsViewHolder {
    private final TextView mTvContent;

    public interface Listener {
        void onClick(String nickName, String headIconUrl, long roomId, long anchorUid, List<UserActivityPrivilege> privileges);
    }

    public NikoLivingRoomFriendStartLivingViewHolder(View itemView) {
        super(itemView);
        mTvContent = itemView.findViewById(R.id.tv_chat_content);
    }

    /** The friend is the one the push named (event.friendLivingRsp). */
    public void bind(LivingRoomMessageEvent event, Listener listener) {
        // friendLivingRsp must not be null, because bind reads its fields straight away for the
        // text.
        TransDownFriendLivingRsp friend = event.friendLivingRsp;
        mTvContent.setText(itemView.getContext().getString(R.string.niko_living_friend_start_living, friend.nickName));
        // A null listener sets the click to null, so a recycled row keeps no handler from an
        // earlier event. The values are read from friend when the tap happens.
        mTvContent.setOnClickListener(listener == null ? null : v -> listener.onClick(friend.nickName, friend.avatarUrl,
                friend.roomId, friend.anchorId, event.senderPrivilege));
    }
}

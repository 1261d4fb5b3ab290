/*
 * Binds a LivingRoomMessageEvent to one text view. It uses the message notice's sender and content
 * when there is a notice, and otherwise the event's own nickname, gift name and user id.
 */
package com.dallevex.niko.livingroom.view.adapter.viewhodler;

import android.view.View;
import android.widget.TextView;

import com.duowan.Show.SenderInfo;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import huya.com.libcommon.widget.AbsViewHolder;

/**
 * One public-screen line: "sender: text" for chat, the plain text for system lines. Tapping a
 * sender opens that user's card.
 */
public class LivingRoomChatViewHolder extends AbsViewHolder {
    private final TextView mTvContent;

    public interface OnSenderClickListener {
        void onClick(String nickName, long uid, String picUrl);

        default void onFansMedalClick() {
        }
    }

    public LivingRoomChatViewHolder(View itemView) {
        super(itemView);
        mTvContent = itemView.findViewById(R.id.tv_chat_content);
    }

    public void bind(LivingRoomMessageEvent event, OnSenderClickListener listener) {
        SenderInfo sender = event.messageNotice == null ? null : event.messageNotice.tUserInfo;
        String text = event.messageNotice != null ? event.messageNotice.sContent : event.giftName;
        String name = sender != null ? sender.sNickName : event.nickName;
        // With an empty or null name, only the text shows. With a name and a null text, the line
        // reads "name: ".
        mTvContent.setText(name == null || name.isEmpty() ? text : name + ": " + (text == null ? "" : text));
        long uid = sender != null ? sender.lUid : event.udbUserId;
        // The click is set to null when there is no listener or the uid is 0, so system lines and
        // recycled rows keep no old handler. The avatar always comes from the event, even when the
        // sender comes from the notice.
        mTvContent.setOnClickListener(listener == null || uid == 0 ? null
                : v -> listener.onClick(name, uid, event.avatarUrl));
    }
}

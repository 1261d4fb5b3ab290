/*
 * Renders a message that shares a live room. The message bytes are parsed into IMMsgCommType, and
 * its body is read as a NikoShareBody holding the room and anchor ids. The row shows the title,
 * room id and cover image. A tap either switches the current live room in place or opens the room
 * activity, depending on the construction flag. Rows that cannot be parsed, or that lack either
 * id, are hidden, and subclasses finish the row in setMessage only after all checks pass.
 */
package com.dallevex.niko.im.adapter.binder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.duowan.Show.IMMsgCommType;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.common.utils.ActivityUtil;
import com.dallevex.niko.im.entity.NikoShareBody;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.events.CloseImDialogEvent;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

public abstract class ShareMessageBaseItemBinder extends ChatBaseItemBinder {
    private static String TAG = "ShareMessageBaseItemBinder";

    /**
     * When true, a tap switches rooms in place instead of starting a new room activity.
     */
    private boolean mIsShowInLiving;

    public ShareMessageBaseItemBinder(IImModel.MsgSession session, boolean isShowInLiving) {
        super(session);
        mIsShowInLiving = isShowInLiving;
    }

    @Override
    public void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        IMMsgCommType imMsgCommType = WupHelper.parseJce(msgItem.getDatas(), new IMMsgCommType());
        // Unparsable data hides the row and returns before setMessage, so the subclass never binds
        // it.
        if (imMsgCommType == null) {
            holder.itemView.setVisibility(View.GONE);
            KLog.error(TAG, "commMsg is null");
            return;
        }

        NikoShareBody body = new NikoShareBody(imMsgCommType.sBody);

        // Both ids are needed to enter a room, so a zero in either one hides the row.
        if ((body.getAnchorUdbId() == 0) || (body.getRoomId() == 0)) {
            holder.itemView.setVisibility(View.GONE);
            KLog.error(TAG, "body.getAnchorUdbId() == 0 || body.getRoomId() == 0");
            return;
        }

        // Needed because a recycled row may have been hidden by an earlier bind of a rejected
        // message.
        holder.itemView.setVisibility(View.VISIBLE);

        holder.setText(R.id.tv_user_name, imMsgCommType.sTitle);
        // The room id, not the anchor id, fills the id label's format string.
        holder.setText(R.id.tv_user_id, String.format(ResourceUtils.getString(R.string.mine_center_id), String.valueOf(body.getRoomId())));
        ImageLoadManager.getInstance()
                .with(holder.itemView.getContext())
                .url(imMsgCommType.sUrl, RequestConfig.UrlSize.SMALL)
                .placeHolder(R.drawable.place_holder_live_room)
                .error(R.drawable.place_holder_live_room)
                .into((ImageView) holder.findView(R.id.im_img));

        holder.findView(R.id.im_content_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a share of your own room shows a toast and returns, with no navigation
                // and no tracking event.
                if (body.getAnchorUdbId() == UserMgr.getInstance().getUserUdbId()) {
                    ToastUtil.showShort(R.string.niko_go_self_live_room_toast_text);
                    return;
                }

                if (mIsShowInLiving) {
                    // While the broadcast group activity is in the foreground, switching rooms is
                    // refused with a toast.
                    if (ActivityUtil.isForeground(NikoBroadcastGroupActivity.class)) {
                        ToastUtil.showShort(R.string.niko_anchor_go_other_live_room_toast_text);
                        return;
                    }
                    // A match on either the room id or the anchor id counts as the same room. For
                    // example, if the current room is 100 and a share of room 200 has the current
                    // anchor, the same-room toast still appears.
                    if (LivingRoomManager.getInstance().getRoomId() == body.getRoomId() || LivingRoomManager.getInstance().getAnchorId() == body.getAnchorUdbId()) {
                        ToastUtil.showShort(R.string.niko_user_go_same_live_room_toast_text);
                        return;
                    } else {
                        OpenLivingRoomUtil.switchLivingRoom(body.getRoomId(), body.getAnchorUdbId());
                        // After switching, a CloseImDialogEvent tagged "all_tag" is posted on the
                        // event bus.
                        EventBusManager.post(new CloseImDialogEvent("all_tag"));
                    }
                } else {
                    jumpLivingRoom(holder.itemView.getContext(), body.getRoomId(), body.getAnchorUdbId());
                }

                // Tracked only when a room is entered, because each refused case returns before
                // this line.
                NikoTrackerManager.getInstance().onEvent(EventEnum.IM_ENTER_LIVE_ROOM);
            }
        });

        setMessage(holder, msgItem, imMsgCommType.sBody, position);
    }

    /**
     * Opens the room through OpenLivingRoomUtil, with the extras "from" set to "IM", plus "roomId"
     * and "anchorId".
     */
    private void jumpLivingRoom(Context context, long roomId, long anchorId) {
        Intent intent = new Intent(context, NikoLivingRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "IM");
        bundle.putLong("roomId", roomId);
        bundle.putLong("anchorId", anchorId);
        intent.putExtras(bundle);
        OpenLivingRoomUtil.gotoLivingRoom(context, intent);
    }


    /**
     * Subclass hook that receives the raw share body string. It is called last, once the row has
     * passed all checks and is visible.
     */
    public abstract void setMessage(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, String msgBody, int position);

}

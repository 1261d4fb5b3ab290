/*
 * Binds a shared live-room card sent by the current user. The base class draws the card and
 * handles taps on it; this subclass only shows the logged-in user's avatar and makes it open that
 * user's data card. isShowInLiving goes straight to the base class, where it chooses between
 * switching rooms in place and opening the room activity.
 */
package com.dallevex.niko.im.adapter.binder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.dallevex.niko.R;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;

public class SenderShareMessageItemBinder extends ShareMessageBaseItemBinder {
    public SenderShareMessageItemBinder(IImModel.MsgSession session, boolean isShowInLiving) {
        super(session, isShowInLiving);
    }

    @Override
    public void setMessage(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, String msgBody, int position) {
        // Debounced so that rapid taps open only one card. The raw share body is passed along, and
        // the host must be an AppCompatActivity.
        holder.findView(R.id.avatar_img).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                LivingRoomUtil.showUserDataCardDialog(((AppCompatActivity) CommonViewUtil.getActivity(v)).getSupportFragmentManager(),
                        UserMgr.getInstance().getUserUdbId(), "im_list", false, 6,
                        msgBody, false, false);
            }
        });
    }

    @Override
    protected void setUserData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        displayIMSessionIcon(UserMgr.getInstance().getUserAvatarUrl(), (ImageView)holder.findView(R.id.avatar_img));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.niko_share_self_list_item;
    }
}

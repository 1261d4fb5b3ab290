/*
 * Binds a text message sent by the current user. The base class renders the text. This subclass
 * loads the logged-in user's avatar in setUserData, and in setMessage makes that avatar open the
 * user's own data card with the message text attached.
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

public class SenderTextMessageItemBinder extends TextMessageBaseItemBinder {
    public SenderTextMessageItemBinder(IImModel.MsgSession session){
        super(session);
    }

    @Override
    public void setMessage(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, String msgBody, int position) {
        // This runs only when the base class parsed the message, so an unparsable message leaves
        // the avatar without this listener. msgBody may be null here.
        holder.findView(R.id.avatar_img).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                LivingRoomUtil.showUserDataCardDialog(((AppCompatActivity) CommonViewUtil.getActivity(v)).getSupportFragmentManager(),
                        UserMgr.getInstance().getUserUdbId(), "im_list", false, 4,
                        msgBody, false, false);
            }
        });
    }

    @Override
    protected void setUserData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        displayIMSessionIcon(UserMgr.getInstance().getUserAvatarUrl(), (ImageView) holder.findView(R.id.avatar_img));
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.niko_im_item_send_text;
    }
}

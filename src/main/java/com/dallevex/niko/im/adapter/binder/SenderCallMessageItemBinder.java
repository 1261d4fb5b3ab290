/*
 * Binds a call-record row sent by the current user. setMessage wires the click handlers, and
 * setUserData loads the avatar. Both read the avatar and the user id from UserMgr rather than from
 * the message, so the avatar here is always that of the logged-in user.
 */
package com.dallevex.niko.im.adapter.binder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.dallevex.niko.R;
import com.dallevex.niko.im.adapter.ItemViewOnClickListener;
import com.dallevex.niko.im.entity.NikoCallBody;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;

public class SenderCallMessageItemBinder extends CallMessageBaseItemBinder {
    public static final String TAG = "SenderCallMessageItemBinder";

    public SenderCallMessageItemBinder(IImModel.MsgSession session, ItemViewOnClickListener itemViewOnClickListener) {
        super(session, itemViewOnClickListener);
    }

    @Override
    public void setMessage(@NonNull ViewHolder holder, NikoCallBody nikoCallBody, String msgBody, int position) {
        // DebouncingOnClickListener drops repeat taps in quick succession, so a double tap does
        // not open the card twice. The cast requires the view to sit in an AppCompatActivity. The
        // card opens for the logged-in user's id, with the message body passed along.
        holder.findView(R.id.avatar_img).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                LivingRoomUtil.showUserDataCardDialog(((AppCompatActivity) CommonViewUtil.getActivity(v)).getSupportFragmentManager(),
                        UserMgr.getInstance().getUserUdbId(), "im_list", false, 6,
                        msgBody, false, false);
            }
        });

        holder.findView(R.id.layout_content).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener is optional; when it is null, content taps do nothing. It receives
                // this class's TAG and the id R.id.im_content_text, not the tapped layout_content
                // id, plus the call body, so a handler must match on that pair.
                if (mItemViewOnClickListener != null) {
                    mItemViewOnClickListener.onItemViewClickListener(TAG, R.id.im_content_text, nikoCallBody);
                }
            }
        });
    }

    @Override
    protected void setUserData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        displayIMSessionIcon(UserMgr.getInstance().getUserAvatarUrl(), (ImageView)holder.findView(R.id.avatar_img));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.niko_call_self_list_item;
    }
}

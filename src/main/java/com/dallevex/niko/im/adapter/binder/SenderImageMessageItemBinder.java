/*
 * Binds an image message sent by the current user. When the local copy of the image is still on
 * disk, it is loaded straight from that path, sized for the row and shown; otherwise the base
 * class loads it. setUserData shows the current user's avatar and wires its card. A resend request
 * is handed to the Listener given at construction, together with the local path.
 */
package com.dallevex.niko.im.adapter.binder;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.internal.DebouncingOnClickListener;

import com.bumptech.glide.Glide;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.im.adapter.ItemViewOnClickListener;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class SenderImageMessageItemBinder extends ImageMessageBaseItemBinder {
    public static final String TAG = "SenderImageMessageItemBinder";
    /**
     * Optional resend callback; when it is null, resend requests are ignored.
     */
    private Listener mListener;

    public SenderImageMessageItemBinder(IImModel.MsgSession session, ItemViewOnClickListener itemViewOnClickListener, Listener listener) {
        super(session, itemViewOnClickListener);
        this.mListener = listener;
    }

    @Override
    public void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        // 本地文件不存在时交给父类处理，否则直接显示本地图片
        if (FP.empty(msgItem.getImageMsgLocalPath())
                || !new File(msgItem.getImageMsgLocalPath()).exists()) {
            super.setMessageData(holder, msgItem, position, false);
        } else {
            // The size read from the local file goes through calculate, which may return null. In
            // that case the image view is left as it is and only a debug line is logged.
            Pair<Integer, Integer> pair = calculateFileSize(msgItem.getImageMsgLocalPath());
            pair = calculate(pair.first, pair.second);
            if (pair != null) {
                // A non-positive side falls back to the maximum bound, so a pair of (0, 240) gives
                // a view maxWidth wide and 240 high.
                int w = pair.first > 0 ? pair.first : maxWidth;
                int h = pair.second > 0 ? pair.second : maxHeight;

                // override makes Glide decode at exactly w by h, matching the layout size set just
                // below. dontAnimate shows the bitmap without a crossfade.
                Glide.with(holder.itemView.getContext())
                        .load(msgItem.getImageMsgLocalPath())
                        .asBitmap()
                        .placeholder(R.drawable.place_holder_im_image_msg)
                        .error(R.drawable.place_holder_im_image_msg)
                        .dontAnimate()
                        .override(w, h)
                        .into((ImageView) holder.findView(R.id.im_content_image));

                // The layout params are resized too, because a recycled row may still carry the
                // size of an earlier image.
                ViewGroup.LayoutParams layoutParams = holder.findView(R.id.im_content_image).getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;

                holder.findView(R.id.im_content_image).setLayoutParams(layoutParams);
            } else {
                KLog.debug(TAG, "pair is null");
            }
        }
        // This is set after either branch, so a tap always reports the message from this bind.
        // Setting it replaces any listener left by an earlier bind of the recycled view.
        holder.findView(R.id.im_content_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemViewOnClickListener != null) {
                    mItemViewOnClickListener.onItemViewClickListener(TAG, R.id.im_content_image, msgItem);
                }
            }
        });
    }

    @Override
    protected void setUserData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        displayIMSessionIcon(UserMgr.getInstance().getUserAvatarUrl(), (ImageView) holder.findView(R.id.avatar_img));
        // Unlike the other sender binders here, the card listener is set in setUserData and passes
        // an empty message body.
        holder.findView(R.id.avatar_img).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                LivingRoomUtil.showUserDataCardDialog(((AppCompatActivity) CommonViewUtil.getActivity(v)).getSupportFragmentManager(),
                        UserMgr.getInstance().getUserUdbId(), "im_list", false, 4,
                        "", false, false);
            }
        });
    }

    @Override
    protected void resendMsg(@NotNull IImModel.MsgItem item, long itemViewType) {
        if (mListener != null) {
            mListener.resendImageMsg(item.getImageMsgLocalPath(), item, itemViewType);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.niko_im_item_send_image;
    }

    public interface Listener {
        void resendImageMsg(String compressImagePath, IImModel.MsgItem item, long itemViewType);
    }
}

/*
 * Sorts each chat message to one of six binders by index. getItemViewType returns a position in
 * mBinders, and onCreateViewHolder and onBindViewHolder use that same index, so the switch and the
 * array order must stay in step. Own-side binders are chosen by comparing the sender id with the
 * login user's id. The item list is the caller's, and the caller must notify the adapter after
 * changing it.
 */
package com.dallevex.niko.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.im.adapter.binder.ChatBaseItemBinder;
import com.dallevex.niko.im.adapter.binder.SenderCallMessageItemBinder;
import com.dallevex.niko.im.adapter.binder.SenderImageMessageItemBinder;
import com.dallevex.niko.im.adapter.binder.SenderShareMessageItemBinder;
import com.dallevex.niko.im.adapter.binder.SenderTextMessageItemBinder;
import com.dallevex.niko.im.adapter.binder.SystemNoticeItemBinder;
import com.dallevex.niko.im.adapter.binder.TextMessageBaseItemBinder;
import com.dallevex.niko.im_base.ImComponent;
import com.dallevex.niko.im_base.api.IImModel;

import huya.com.libcommon.udb.UserMgr;

import java.util.List;

/**
 * The messages of a chat, each drawn by the binder of its kind: the login user's texts, pictures,
 * shares and calls, the other side's texts, and system notices.
 */
public class MessageChatAdapter extends RecyclerView.Adapter<ChatBaseItemBinder.ViewHolder> {

    private final List<IImModel.MsgItem> mItems;
    /**
     * The index is the view type: 0 own text, 1 own picture, 2 own share, 3 call, 4 system notice,
     * 5 any message from the other side.
     */
    private final ChatBaseItemBinder[] mBinders;

    public MessageChatAdapter(Context context, List<IImModel.MsgItem> items, IImModel.MsgSession session, boolean isLiving,
                              ItemViewOnClickListener clickListener, SenderImageMessageItemBinder.Listener resendListener) {
        mItems = items;
        mBinders = new ChatBaseItemBinder[]{
                new SenderTextMessageItemBinder(session),
                new SenderImageMessageItemBinder(session, clickListener, resendListener),
                new SenderShareMessageItemBinder(session, isLiving),
                new SenderCallMessageItemBinder(session, clickListener),
                new SystemNoticeItemBinder(session),
                new TextMessageBaseItemBinder(session) {
                    @Override
                    protected int getItemViewLayoutId() {
                        return R.layout.item_im_message;
                    }

                    @Override
                    public void setMessage(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, String msgBody, int position) {
                        displayIMSessionIcon(mSession.getMsgIcon(), holder.findView(R.id.avatar_img));
                    }
                }};
    }

    @Override
    public int getItemViewType(int position) {
        IImModel.MsgItem item = mItems.get(position);
        boolean self = item.getSndrUid() == UserMgr.getInstance().getUserUdbId();
        switch (item.getMsgType()) {
            // Type 1 is drawn as a system notice whoever sent it.
            case 1:
                return 4;
            case 2:
                // A type 2 message sent by the login user uses the picture binder; from the other
                // side it goes to binder 5.
                return self ? 1 : 5;
            case 6:
                return self ? 2 : 5;
            // Call records use binder 3 for either side.
            case ImComponent.CALL_MSG_TYPE:
                return 3;
            default:
                // Any other type is treated as text, e.g. an own message of an unlisted type gets
                // binder 0.
                return self ? 0 : 5;
        }
    }

    @NonNull
    @Override
    public ChatBaseItemBinder.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mBinders[viewType].createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatBaseItemBinder.ViewHolder holder, int position) {
        // Uses the holder's view type rather than recomputing it, so binding always uses the
        // binder that created the holder.
        mBinders[holder.getItemViewType()].bind(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

/*
 * Renders the text of a chat message. The message bytes are parsed into IMMsgCommType, and the
 * body is shown after DefaultSmile.matchText has processed it. Subclasses then finish the row
 * through setMessage, which receives the unprocessed body.
 */
package com.dallevex.niko.im.adapter.binder;

import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.Show.IMMsgCommType;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.niko.R;
import com.dallevex.niko.im.adapter.ItemViewOnClickListener;
import com.dallevex.niko.im_base.api.IImModel;

import huya.com.libcommon.glbarrage.smile.DefaultSmile;

public abstract class TextMessageBaseItemBinder extends ChatBaseItemBinder {
    private static String TAG = "TextMessageBaseItemBinder";

    public TextMessageBaseItemBinder(IImModel.MsgSession session) {
        super(session);
    }

    public TextMessageBaseItemBinder(IImModel.MsgSession session, ItemViewOnClickListener itemViewOnClickListener) {
        super(session, itemViewOnClickListener);
    }

    @Override
    public void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        IMMsgCommType  commMsg = WupHelper.parseJce(msgItem.getDatas(), new IMMsgCommType());
        // A parse failure clears the text and returns before setMessage, so subclasses are not
        // called for this row.
        if (commMsg == null){
            KLog.error(TAG, "commMsg is null");
            holder.setText(R.id.im_content_text, "");
            return;
        }

        if (commMsg.sBody != null) {
            // A null body shows empty text and calls ArkUtils.crashIfDebug, then still goes on to
            // setMessage with that null.
            holder.setText(R.id.im_content_text, DefaultSmile.matchText(BaseApp.gContext, commMsg.sBody));
        }else{
            holder.setText(R.id.im_content_text, "");
            ArkUtils.crashIfDebug("commMsg.sBody is null");
        }

        // Returning true consumes every long press on the text, so no further long-click handling
        // runs for it.
        holder.findView(R.id.im_content_text).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        setMessage(holder, msgItem, commMsg.sBody, position);
    }

    /**
     * Subclass hook. msgBody is the raw sBody from before smiley matching, and it may be null.
     */
    public abstract void setMessage(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, String msgBody, int position);
}

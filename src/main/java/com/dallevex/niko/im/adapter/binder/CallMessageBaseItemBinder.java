/*
 * Decodes a call message's bytes into IMMsgCommType and reads its body text as a NikoCallBody.
 * Writes a video or voice record line into the content view, then passes the body and raw text to
 * the subclass's setMessage.
 */
package com.dallevex.niko.im.adapter.binder;

import androidx.annotation.NonNull;

import com.dallevex.niko.R;
import com.dallevex.niko.im.adapter.ItemViewOnClickListener;
import com.dallevex.niko.im.entity.NikoCallBody;
import com.dallevex.niko.im_base.api.IImModel;
import com.duowan.Show.IMMsgCommType;
import com.duowan.biz.wup.WupHelper;

/**
 * A call record: its body (JSON in IMMsgCommType.sBody) as NikoCallBody, and a line about it.
 */
public abstract class CallMessageBaseItemBinder extends ChatBaseItemBinder {

    public CallMessageBaseItemBinder(IImModel.MsgSession session, ItemViewOnClickListener listener) {
        super(session, listener);
    }

    public abstract void setMessage(@NonNull ViewHolder holder, NikoCallBody body, String msgBody, int position);

    @Override
    public void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        IMMsgCommType comm = WupHelper.parseJce(msgItem.getDatas(), new IMMsgCommType());
        // A failed parse gives a null comm, and fromJson then receives null.
        NikoCallBody body = NikoCallBody.fromJson(comm != null ? comm.sBody : null);
        holder.setText(R.id.im_content_text, holder.itemView.getContext().getString(
                body.video ? R.string.niko_call_video_record : R.string.niko_call_voice_record));
        // When parsing gave no comm, subclasses get an empty body string rather than null.
        setMessage(holder, body, comm != null ? comm.sBody : "", position);
    }
}

package com.dallevex.niko.im.adapter.binder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.homepage.PageDispatcher;
import com.dallevex.niko.im_base.api.IImModel;
import com.duowan.Show.IMMsgSysType;

/**
 * A notice received from the assistant or the system: the session icon beside the notice.
 */
public abstract class AssistReceiveItemBinder extends ChatBaseItemBinder {

    public AssistReceiveItemBinder(IImModel.MsgSession session) {
        super(session);
    }

    @Override
    protected void setUserData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        displayIMSessionIcon(mSession.getMsgIcon(), holder.findView(R.id.avatar_img));
    }

    /** Opens the page of a notice's "see detail". */
    protected void moreClick(Context context, IMMsgSysType sysType) {
        new PageDispatcher.Builder().with(context).addStringParams("url", sysType.sUrl).addStringParams("title", sysType.sTitle)
                .build().launch(WebBrowserActivity.class);
    }
}

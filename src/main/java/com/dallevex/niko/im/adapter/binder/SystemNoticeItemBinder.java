/*
 * Binds a system notice row. The message bytes are parsed into IMMsgSysType, and its title and
 * formatted body are shown. A see-detail button and its divider appear only for a non-zero action
 * type. A notice that cannot be parsed or formatted shows the not_support_upgrade text in place of
 * its body. A tap on the detail button calls moreClick with the parsed notice.
 */
package com.dallevex.niko.im.adapter.binder;

import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.Show.IMMsgSysType;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.niko.R;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.usersystem.util.JceMsgStringFormat;

import huya.com.libcommon.http.exception.MsgContextException;
import huya.com.libcommon.utils.ResourceUtils;

public class SystemNoticeItemBinder extends AssistReceiveItemBinder {
    public SystemNoticeItemBinder(IImModel.MsgSession session) {
        super(session);
    }

    @Override
    public void setMessageData(@NonNull ViewHolder holder, IImModel.MsgItem msgItem, int position) {
        IMMsgSysType sysType = WupHelper.parseJce(msgItem.getDatas(), new IMMsgSysType());
        // For unparsable data, only the fallback text stays visible; the title, divider and detail
        // button are hidden.
        if (sysType == null) {
            holder.findView(R.id.tv_sys_detail_title).setVisibility(View.GONE);
            holder.setText(R.id.tv_sys_detail_body, ResourceUtils.getString(R.string.not_support_upgrade));
            holder.findView(R.id.view_line).setVisibility(View.GONE);
            holder.findView(R.id.tv_sysMsg_see_detail).setVisibility(View.GONE);
            return;
        }
        // The title is set before formatting, but the catch below hides it again if formatting
        // fails.
        holder.setText(R.id.tv_sys_detail_title, sysType.sTitle);
        String showStr;
        try {
            // Shown again because a recycled row may have had its title hidden by an earlier bind.
            holder.findView(R.id.tv_sys_detail_title).setVisibility(View.VISIBLE);
            showStr = JceMsgStringFormat.jceMsgFormat(sysType.getSBody(), sysType.getMAttribute());
        } catch (MsgContextException e) {
            holder.findView(R.id.tv_sys_detail_title).setVisibility(View.GONE);
            showStr = ResourceUtils.getString(R.string.not_support_upgrade);
        }
        holder.setText(R.id.tv_sys_detail_body, showStr);
        // Action type 0 hides the divider and detail button. Any other value shows them and binds
        // the tap.
        if (sysType.iActionType == 0) {
            holder.findView(R.id.view_line).setVisibility(View.GONE);
            holder.findView(R.id.tv_sysMsg_see_detail).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.view_line).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_sysMsg_see_detail).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv_sysMsg_see_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreClick(v.getContext(), sysType);
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.niko_im_item_system_notice_text;
    }
}

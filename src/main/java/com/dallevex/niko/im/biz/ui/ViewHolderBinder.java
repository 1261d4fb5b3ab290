/*
 * Static helpers that fill IM row holders. bindIMConversation sets a conversation row's title,
 * preview text, unread badge, divider and avatar, reading the stored messages to build the
 * preview. Every bind*Message variant goes through bindMsg and differs only in the avatar it
 * passes: other-side rows use the session icon, self rows use the avatar the caller gives. bindMsg
 * sets the time, the avatar, and either a picture or the parsed text body, skipping any view the
 * holder does not have.
 */
package com.dallevex.niko.im.biz.ui;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.dallevex.niko.R;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.duowan.Show.IMMsgCommType;
import com.duowan.Show.ImageInfo;
import com.duowan.ark.util.FP;
import com.duowan.biz.wup.WupHelper;

import huya.com.image.manager.ImageLoadManager;

import java.util.List;

/**
 * Fills the IM rows: a conversation (title, draft or latest message, unread count) and a message
 * (the avatar of its sender, the time when shown, its text or picture).
 */
public class ViewHolderBinder {

    /** A conversation's title; the folded strangers' and notices' rows have their own. */
    public static String conversationTitle(Context context, IImModel.MsgSession session) {
        // Folded stranger rows are checked before folded notice rows, so a session that matches
        // both gets the stranger title.
        if (MsgSessionDao.isCollapseStrangersSession(session)) {
            return context.getString(R.string.niko_im_stranger_title);
        }
        return MsgSessionDao.isCollapseMomNotifySession(session) ? context.getString(R.string.niko_im_notice_title) : session.getMsgTitle();
    }

    public static void bindIMConversation(ViewHolderContainer.IMConversationHolder holder, IImModel.MsgSession session, boolean showDivider) {
        holder.title.setText(conversationTitle(holder.view.getContext(), session));
        // An unsent draft first, else the text of the latest message.
        List<IImModel.MsgItem> latest = MsgItemDao.getsInstance().queryPage(session.getLoginUid(), session.getMsgSessionId(), 0, 1, "desc");
        // A type 2 message gives no preview text here, and with no stored message the body is null
        // as well.
        IMMsgCommType body = latest.isEmpty() || latest.get(0).getMsgType() == 2 ? null : WupHelper.parseJce(latest.get(0).getDatas(), new IMMsgCommType());
        // The draft wins unless it is empty and a body exists; e.g. an empty draft with body "hi"
        // shows "hi", while an empty draft and no body shows the draft as it is.
        holder.content.setText(FP.empty(session.getMsgDraft()) && body != null ? body.sBody : session.getMsgDraft());
        // The badge is hidden at zero or below, but its text is still set so it is current when
        // the badge shows again.
        holder.count.setVisibility(session.getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
        holder.count.setText(String.valueOf(session.getNewMsgCount()));
        holder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        ImageLoadManager.getInstance().with(holder.view.getContext()).url(session.getMsgIcon()).into(holder.avatar);
    }

    private static void bindMsg(Activity activity, ViewHolderContainer.MsgHolder holder, String avatar, IImModel.MsgItem item, boolean showTime) {
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The text is set even when the time is hidden; the pattern gives month-day and 24-hour
        // time.
        holder.time.setText(DateFormat.format("MM-dd HH:mm", item.getTime()));
        // A holder without an avatar view, or a null avatar URL, leaves the avatar view untouched.
        if (holder.avatar != null && avatar != null) {
            ImageLoadManager.getInstance().with(activity).url(avatar).into(holder.avatar);
        }
        // Type 2 is drawn as a picture only when the holder has an image view; otherwise it falls
        // through to the text branch.
        if (item.getMsgType() == 2 && holder.image != null) {
            ImageInfo image = WupHelper.parseJce(item.getDatas(), new ImageInfo());
            // A local file path wins over the server URL parsed from ImageInfo; with neither, the
            // loader gets null.
            String url = item.getImageMsgLocalPath() != null ? item.getImageMsgLocalPath() : image != null ? image.sImageUrl : null;
            ImageLoadManager.getInstance().with(activity).url(url).into(holder.image);
        } else if (holder.content != null) {
            IMMsgCommType body = WupHelper.parseJce(item.getDatas(), new IMMsgCommType());
            // A body that does not parse shows an empty string, so a recycled row does not keep
            // its previous text.
            holder.content.setText(body != null ? body.sBody : "");
        }
    }

    public static void bindIMMessage(Activity a, ViewHolderContainer.IMMessageHolder h, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        // Other-side rows show the session's icon as the avatar.
        bindMsg(a, h, s.getMsgIcon(), item, showTime);
    }

    public static void bindSelfMessage(Activity a, ViewHolderContainer.IMSelfMessageHolder h, String selfAvatar, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        // Self rows take their avatar from the caller rather than from the session.
        bindMsg(a, h, selfAvatar, item, showTime);
    }

    public static void bindIMTipWithLine(ViewHolderContainer.IMTipWithLineHolder h) {
        // Fixed text; this row carries no message data.
        h.content.setText(R.string.niko_im_new_msg_line);
    }

    public static void bindIMTipMessage(ViewHolderContainer.IMTipMsgHolder h, String text) {
        h.content.setText(text);
    }

    public static void bindSystemMessage(Activity a, ViewHolderContainer.SysMsgViewHolder h, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime, boolean isLast) {
        // Bound the same way as a plain other-side message.
        bindMsg(a, h, s.getMsgIcon(), item, showTime);
    }

    public static void bindYomeAssistMessage(Activity a, ViewHolderContainer.AssistantMsgViewHolder h, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime, boolean isLast) {
        bindMsg(a, h, s.getMsgIcon(), item, showTime);
    }

    public static void bindShareOtherMessage(Activity a, ViewHolderContainer.IMShareOtherMessageHolder h, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        bindMsg(a, h, s.getMsgIcon(), item, showTime);
    }

    public static void bindShareSelfMessage(Activity a, ViewHolderContainer.IMShareSelfMessageHolder h, String selfAvatar, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        // Bound the same way as a plain self message, with the caller's avatar.
        bindMsg(a, h, selfAvatar, item, showTime);
    }

    public static void bindPicOtherMessage(Activity a, ViewHolderContainer.IMPicOtherMessageHolder h, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        bindMsg(a, h, s.getMsgIcon(), item, showTime);
    }

    public static void bindPicSelfMessage(Activity a, ViewHolderContainer.IMPicSelfMessageHolder h, String selfAvatar, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        bindMsg(a, h, selfAvatar, item, showTime);
    }

    public static void bindVideoOtherMessage(Activity a, ViewHolderContainer.IMVideoOtherMessageHolder h, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        bindMsg(a, h, s.getMsgIcon(), item, showTime);
    }

    public static void bindVideoSelfMessage(Activity a, ViewHolderContainer.IMVideoSelfMessageHolder h, String selfAvatar, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        bindMsg(a, h, selfAvatar, item, showTime);
    }

    public static void bindSayHiOtherMessage(Activity a, ViewHolderContainer.IMSayHiOtherMessageHolder h, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        bindMsg(a, h, s.getMsgIcon(), item, showTime);
    }

    public static void bindSayHiSelfMessage(Activity a, ViewHolderContainer.IMSayHiSelfMessageHolder h, String selfAvatar, IImModel.MsgItem item, IImModel.MsgSession s, boolean showTime) {
        bindMsg(a, h, selfAvatar, item, showTime);
    }
}

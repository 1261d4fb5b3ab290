/*
 * Holds one MsgSession built from the arguments and uses it for every call to the IM service.
 * Sends, the draft, the read mark and the relation query all take the id, title, icon, relation or
 * level from it. Each send ends in loadMessages, which reads the newest page again and hands it to
 * the view oldest first. The relation answer is written back into the session, so later sends
 * carry it.
 */
package com.dallevex.niko.im.presenter;

import android.os.Bundle;
import android.util.Pair;

import com.dallevex.niko.im.adapter.binder.SenderImageMessageItemBinder;
import com.dallevex.niko.im.view.IImMessageView;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.presenter.AbsBasePresenter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One chat of the live room IM: its conversation (from the "session_*" bundle), its messages,
 * sending, the draft and the relation with the other user.
 */
public class ImMessagePresenter extends AbsBasePresenter<IImMessageView> implements SenderImageMessageItemBinder.Listener {

    /**
     * Filled by setUpData; until then it holds the MsgSession defaults.
     */
    private final IImModel.MsgSession mSession = new IImModel.MsgSession();

    public void setUpData(Bundle args) {
        mSession.setMsgSessionId(args.getLong("session_id"));
        mSession.setMsgTitle(args.getString("session_title"));
        mSession.setMsgIcon(args.getString("session_icon"));
        mSession.setSessionType(args.getInt("session_type"));
        // A missing relation reads as -1, the other missing numbers as 0 and missing strings as
        // null.
        mSession.setUserRelation(args.getInt("session_user_relation", -1));
        mSession.setLevel(args.getInt("session_user_level"));
        mSession.setMsgDraft(args.getString("session_user_draft"));
        mSession.setLatestMsgId(args.getLong("session_latest_msg_id"));
    }

    public IImModel.MsgSession getMsgSession() {
        return mSession;
    }

    public long getMsgSessionId() {
        return mSession.getMsgSessionId();
    }

    public int getUserRelation() {
        return mSession.getUserRelation();
    }

    /** The newest page, read "desc" and shown oldest first, as IMMessageListFragment does. */
    public void loadMessages() {
        // Page 0 in "desc" order is the newest messages.
        ServiceCenter.getService(IImComponent.class).getImMsgItemByPage(mSession.getMsgSessionId(), 0, "desc",
                new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>>() {
                    @Override
                    protected void callBack(int code, Pair<Boolean, List<IImModel.MsgItem>> data) {
                        if (code == 200 && getView() != null) {
                            // Reverses the answered list in place, so the view gets the oldest
                            // message first; a code other than 200, or a detached view, leaves the
                            // screen as it was.
                            Collections.reverse(data.second);
                            getView().showMessages(data.second);
                        }
                    }
                });
    }

    public void queryRelation() {
        ServiceCenter.getService(IRelation.class).getRelation(mSession.getMsgSessionId(), new IImModel.MsgCallBack<Integer>() {
            @Override
            protected void callBack(int code, Integer relation) {
                if (code == 200 && getView() != null) {
                    // Stored before the view hears of it, so any send made after this uses the new
                    // relation.
                    mSession.setUserRelation(relation);
                    getView().onQueryRelation(relation);
                }
            }
        });
    }

    /** Empty input is never sent, as IMMessageListFragment.sendMsg keeps; the caller has already tracked it. */
    public void sendMsg(String text, Map<String, String> extra) {
        // An empty text returns before the service is called, so no tracking event and no reload
        // follow.
        if (FP.empty(text)) {
            return;
        }
        ServiceCenter.getService(IImComponent.class).sendMsg(text, mSession.getMsgSessionId(), mSession.getMsgTitle(),
                mSession.getMsgIcon(), mSession.getUserRelation(), mSession.getLevel(), code -> {
                    // The caller's map is changed: "result" gets the code as text (200 becomes
                    // "200") before the event is tracked.
                    extra.put("result", String.valueOf(code));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.IM_SEND_MESSAGE, extra);
                    // The list is read again on every result, failures included.
                    loadMessages();
                });
    }

    public void sendImage(String path) {
        // There is no empty-path check here; the reload follows whatever code comes back.
        ServiceCenter.getService(IImComponent.class).sendImageMsg(path, mSession.getMsgSessionId(), mSession.getMsgTitle(),
                mSession.getMsgIcon(), mSession.getUserRelation(), mSession.getLevel(), code -> loadMessages());
    }

    /** Marks the chat read up to its latest message, as IMMessageListFragment does when shown; no id, no mark. */
    public void markMessageRead() {
        // The bundle default of 0 also stops here, so a chat opened without a latest id is not
        // marked.
        if (mSession.getLatestMsgId() <= 0) {
            return;
        }
        ServiceCenter.getService(IImComponent.class).markMsgSessionRead(mSession.getLatestMsgId(), mSession.getMsgSessionId(), new IImModel.EmptyMsgCallback<>());
    }

    public void saveDraft(String draft) {
        // The whole session goes with the draft, so the service has the id and type if it must
        // create the stored conversation.
        ServiceCenter.getService(IImComponent.class).updateDraftMsgSession(draft, mSession, new IImModel.EmptyMsgCallback<>());
    }

    /** A picture that failed is kept on the device; its resend is reported and the list read again. */
    @Override
    public void resendImageMsg(String compressImagePath, IImModel.MsgItem item, long itemViewType) {
        // Nothing is sent again here; the method logs the path and reloads the list.
        KLog.info("ImMessagePresenter", "resend picture " + compressImagePath);
        loadMessages();
    }
}

package com.dallevex.niko.im_base.api;

import android.util.Pair;

import com.dallevex.niko.im_base.SendMsgCallBack;
import com.duowan.Show.IMMsgPullNotify;

import java.util.List;

/**
 * The IM service: conversations and messages kept in the local database, sent with WUP and pulled
 * when a push says new messages wait.
 */
public interface IImComponent {

    void onCastPush(int uri, IMMsgPullNotify notify);

    void adjustSyncKey();

    void getImConversationList(long lastSessionId, int page, boolean isFromShare, IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>> callBack);

    void getCommunitySession(int page, IImModel.MsgCallBack<List<IImModel.MsgSession>> callBack);

    void getStrangerMsgSessionList(int page, IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>> callBack);

    void getImConversationById(long sessionId, IImModel.MsgCallBack<IImModel.MsgSession> callBack);

    void getImMsgItemByPage(long sessionId, int page, String order, IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>> callBack);

    void markMsgSessionRead(long latestMsgId, long sessionId, IImModel.MsgCallBack<String> callBack);

    void getMsgNotifySetting(long sessionId, IImModel.MsgCallBack<Integer> callBack);

    void updateDraftMsgSession(String draft, IImModel.MsgSession session, IImModel.MsgCallBack<Boolean> callBack);

    void sendMsg(String text, long sessionId, String title, String icon, int relation, int level, SendMsgCallBack callBack);

    void sendImageMsg(String path, long sessionId, String title, String icon, int relation, int level, SendMsgCallBack callBack);

    void sendCallMsg(boolean video, int type, long channelId, String avatar, long userId, String userName, int level, SendMsgCallBack callBack);

    void insertReceiverCallMsg(boolean video, int type, long channelId, String avatar, long userId, String userName, int level, SendMsgCallBack callBack);

    IHomePageModel getMessageModule();

    ISettingModule getSettingModule();

    interface ISettingModule {
        UnSubscribeSetting getUnSubscribeSetting();
    }

    /**
     * Whether messages from users the login user does not follow are received.
     */
    interface UnSubscribeSetting {
        boolean isUnSubscribeReceive();
    }
}

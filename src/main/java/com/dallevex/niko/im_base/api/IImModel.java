package com.dallevex.niko.im_base.api;

/**
 * The IM data: a message (MsgItem) and a conversation (MsgSession), and the callback that IM
 * calls answer with (code 200 on success).
 */
public interface IImModel {

    class MsgItem {
        private long localMsgId;
        private long msgId;
        private long msgSessionId;
        private long sndrUid;
        private long rcvrUid;
        private int msgType;
        private byte[] datas;
        private long time;
        private String imageMsgLocalPath;

        public long getLocalMsgId() {
            return localMsgId;
        }

        public void setLocalMsgId(long localMsgId) {
            this.localMsgId = localMsgId;
        }

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public long getMsgSessionId() {
            return msgSessionId;
        }

        public void setMsgSessionId(long msgSessionId) {
            this.msgSessionId = msgSessionId;
        }

        public long getSndrUid() {
            return sndrUid;
        }

        public void setSndrUid(long sndrUid) {
            this.sndrUid = sndrUid;
        }

        public long getRcvrUid() {
            return rcvrUid;
        }

        public void setRcvrUid(long rcvrUid) {
            this.rcvrUid = rcvrUid;
        }

        /** The IM data type (EIMMsgDataType); -9999 marks a local tip. */
        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public byte[] getDatas() {
            return datas;
        }

        public void setDatas(byte[] datas) {
            this.datas = datas;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getImageMsgLocalPath() {
            return imageMsgLocalPath;
        }

        public void setImageMsgLocalPath(String imageMsgLocalPath) {
            this.imageMsgLocalPath = imageMsgLocalPath;
        }
    }

    class MsgSession {
        private long loginUid;
        private long msgSessionId;
        private int sessionType;
        private String msgTitle;
        private String msgIcon;
        private int newMsgCount;
        private long latestMsgId;
        private int latestMsgType;
        private long latestMsgTime;
        private int userRelation;
        private int level;
        private int notifySwitch;
        private String msgDraft;

        public long getLoginUid() {
            return loginUid;
        }

        public void setLoginUid(long loginUid) {
            this.loginUid = loginUid;
        }

        public long getMsgSessionId() {
            return msgSessionId;
        }

        public void setMsgSessionId(long msgSessionId) {
            this.msgSessionId = msgSessionId;
        }

        /** 0 chat, 1 assistant, 2 system, 3 follow, 4 to 7 community notices, -1 a folded group. */
        public int getSessionType() {
            return sessionType;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public void setMsgTitle(String msgTitle) {
            this.msgTitle = msgTitle;
        }

        public String getMsgIcon() {
            return msgIcon;
        }

        public void setMsgIcon(String msgIcon) {
            this.msgIcon = msgIcon;
        }

        public int getNewMsgCount() {
            return newMsgCount;
        }

        public void setNewMsgCount(int newMsgCount) {
            this.newMsgCount = newMsgCount;
        }

        public long getLatestMsgId() {
            return latestMsgId;
        }

        public void setLatestMsgId(long latestMsgId) {
            this.latestMsgId = latestMsgId;
        }

        public int getLatestMsgType() {
            return latestMsgType;
        }

        public void setLatestMsgType(int latestMsgType) {
            this.latestMsgType = latestMsgType;
        }

        public long getLatestMsgTime() {
            return latestMsgTime;
        }

        public void setLatestMsgTime(long latestMsgTime) {
            this.latestMsgTime = latestMsgTime;
        }

        public int getUserRelation() {
            return userRelation;
        }

        public void setUserRelation(int userRelation) {
            this.userRelation = userRelation;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getNotifySwitch() {
            return notifySwitch;
        }

        public void setNotifySwitch(int notifySwitch) {
            this.notifySwitch = notifySwitch;
        }

        public String getMsgDraft() {
            return msgDraft;
        }

        public void setMsgDraft(String msgDraft) {
            this.msgDraft = msgDraft;
        }
    }

    abstract class MsgCallBack<T> {
        protected abstract void callBack(int code, T data);

        /** Delivers a result; the IM service answers through this. */
        public final void deliver(int code, T data) {
            callBack(code, data);
        }
    }

    class EmptyMsgCallback<T> extends MsgCallBack<T> {
        @Override
        protected void callBack(int code, T data) {
        }
    }
}

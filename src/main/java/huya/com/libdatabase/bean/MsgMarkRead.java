/*
 * Row pairing a session id with its latest message id, with the row id from IdBean. Both are
 * primitive longs, so unset values read 0, not null.
 */
package huya.com.libdatabase.bean;

public class MsgMarkRead extends IdBean {
    private long sessionId;
    private long latestMsgId;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getLatestMsgId() {
        return latestMsgId;
    }

    public void setLatestMsgId(long latestMsgId) {
        this.latestMsgId = latestMsgId;
    }
}
